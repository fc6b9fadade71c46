/*
 * Static bridge between the game engine and the Android side. Login, logout, payment and exit
 * requests are posted to the UI thread through the activity stored by sdkInit, and go from there
 * to the WeChat SDK or to the JNIUtil singleton. isWifi and getBatteryLevel answer at once as
 * strings. Lifecycle calls are forwarded to PluginWrapper, where JNIUtil registers its listener.
 * sdkInit must run first, because login, logout, pay, exit and isWifi use _act without a null
 * check.
 */
package com.mitatix.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.widget.Toast;

import com.by.fishgame.baidu.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.JUMService;

@SuppressLint("DefaultLocale")
public class JBYProtocol {

	public static Activity _act;
	final static int USE_BY_PURCHASE=0;

	private static JBYProtocol instance;

	private JBYProtocol() {

	}

	public static JBYProtocol getInstance() {
		if (instance == null)
			instance = new JBYProtocol();
		return instance;
	}

	public static void sdkInit(Activity act) {
		_act = act;
	}

	public static void onPause() {
		PluginWrapper.onPause();
	}

	public static void onResume() {
		PluginWrapper.onResume();
	}

	public static void onDestroy() {
		PluginWrapper.onDestroy();
	}

	public static void onStart() {
		PluginWrapper.onStart();
	}

	public static void onStop() {
		PluginWrapper.onStop();
	}

	public static void onNewIntent(Intent _intent) {
		PluginWrapper.onNewIntent(_intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent _data) {
		PluginWrapper.onActivityResult(requestCode, resultCode, _data);
	}

	/**
	 * Returns "0" at once. The WeChat authorization request, or the not-installed toast, happens
	 * later on the UI thread.
	 */
	public static String login(String loginId) {
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (JUMService.isWXAppInstalled()) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "wechat_sdk_demo";
					JUMService.sendReq(req);
				} else {
					Toast.makeText(AppActivity.appActivity, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
				}
			}
		});	
		return "0";
	}

	public static String logout(String loginId)
	{
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JNIUtil.getInstance().doLoginOutNow();
			}
		});	
		return "0";
	}

	
	
	public static void pay(String userId, String productDesc, String productPrice, String purchaseViewTypes, String otherOrderParams)
	{	
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Argument order maps onto doThirdPay(userName, userLevel, outOrderNum, price,
				// des), so otherOrderParams becomes the order number. productPrice must parse as
				// an integer there, or a NumberFormatException is thrown on the UI thread.
				JNIUtil.getInstance().doThirdPay(userId, JNIUtil.game_roleLevel, otherOrderParams, productPrice, productDesc);
			}
		});		
	}	

	public static String exit(String unused)
	{
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JNIUtil.getInstance().doExitThirdSdk();
			}
		});
		
		// Returns "1" before BDGameSDK.gameExit has even been queued. The process ends only if
		// JNIUtil's exit listener fires.
		return "1";
	}

	public static String isWifi(String unused)
	{	
		ConnectivityManager connectivity = (ConnectivityManager) _act.getSystemService(Context.CONNECTIVITY_SERVICE); 
		
        if (connectivity != null) { 
        	NetworkInfo[] info = connectivity.getAllNetworkInfo();
        	
        	if (info != null) { 
        		for (int i = 0; i < info.length; i++) {
        			// Matches by the type name "WIFI". The first connected entry with that name
        			// gives "1"; otherwise the loop falls through to "0".
        			if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) { 
        				return "1";
        			}
        		}
        	} 
        } 

		return "0";
	}

	public static String getBatteryLevel(String unused)
	{
		String battery = "50";
		
		if(_act == null) { return battery; }
		// Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent
		// without subscribing to later changes.
		Intent batteryInfoIntent = _act.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE , -1);

		if (level == -1 || scale == -1) { return battery; }

		// The percentage is truncated toward zero: level 45 with scale 100 gives "45", and level 7
		// with scale 8 gives 87.5, so "87".
		battery = "" + (int) (((float)level / scale) * 100.0f);

		return battery;
	}

	/**
	 * Implemented in native code. JNIUtil calls LogoutCallback with an empty uid from its
	 * account-switch and session-invalid listeners.
	 */
	public static native void PaymentCallback(final String pOrder, final String status);

	public static native void LoginCallback(String user_uid, String acc_prefix, String nick_prefix);
	public static native void LogoutCallback(String user_uid);
	
}
