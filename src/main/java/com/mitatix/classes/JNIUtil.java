/*
 * Wraps the Baidu game SDK behind a lazily created singleton whose state is mostly static. DoInit
 * must run first: it stores the activity, initializes PluginWrapper, starts the asynchronous SDK
 * init, creates the ad page and analytics objects, installs two logout listeners and registers
 * lifecycle forwarding. Login results travel as a "loginresult" message through AndroidNDKHelper,
 * carrying the uid and prefixes. Logouts raised by the SDK call the native
 * JBYProtocol.LogoutCallback. Payment converts the price to cents, builds a PayOrderInfo with the
 * uid saved at login, and reports the outcome only through toasts.
 */
package com.mitatix.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class JNIUtil {

	/**
	 * Set on successful login and cleared by doLoginOutNow.
	 */
	public static Boolean isHaveLogined = false;
	/**
	 * Becomes true only in the BDGameSDK.init callback. showBaiduAd does nothing until then.
	 */
	public static Boolean isHaveInited = false;

	public  static String game_roleId = "";
	public  static String game_roleName = "";
	/**
	 * Read by JBYProtocol.pay and passed to doThirdPay as its user level.
	 */
	public  static String game_roleLevel  ="";
	public static Boolean isHaveSdkSended = false;
	/**
	 * One-shot guard: once showBaiduAd gets past its checks, the announcement is never requested
	 * again.
	 */
	public static Boolean isBaiduAdNotified = false;

	/**
	 * One-shot guard for showFloatButton, so the float view is shown after the first successful
	 * login only.
	 */
	public static Boolean showLoginAdNotify = false;

	private static ActivityAdPage mActivityAdPage;
	private static ActivityAnalytics mActivityAnalytics;

	/**
	 * Set from BDGameSDK.getLoginUid on successful login and used as the CP uid of each order. It
	 * is null before any login.
	 */
	private static String uid;

	private static Activity gameActivity = null;

	private static JNIUtil mInstance = null;
	
	/**
	 * Both objects get lifecycle events from the listener in addActivityListener, which checks
	 * them for null before use.
	 */
	private void initBaiDuSdkPauseAndAnalytics()
	{
		mActivityAnalytics = new ActivityAnalytics(getGameActivity());
		mActivityAdPage = new ActivityAdPage(getGameActivity(),
				new ActivityAdPage.Listener() {

					@Override
					public void onClose() {
						
					}

				});
	}
	/**
	 * Engine entry point. It always returns "1", whether or not the announcement is actually
	 * requested.
	 */
	public static String baiduNotifyAd()
	{
		getInstance().showBaiduAd();
		return "1";
	}
	private void showBaiduAd() {
		if (isBaiduAdNotified) {
			return;
		}
		if (isHaveInited == false) {
			return;
		}
		isBaiduAdNotified = true;
		getInstance().getGameActivity().runOnUiThread(new Runnable() {
			public void run() {
				BDGameSDK.getAnnouncementInfo(JNIUtil.getInstance()
						.getGameActivity());
			}
		});
	}
	
	private void setSuspendWindowChangeAccountListener() {
		/**
		 * 游戏内调用换账号接口，必须要在初始化接口回调成功后再调用
		 */

		// 悬浮窗切换账号时通知游戏登出
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {

				// Only result code 0 tells the game to log out, with an empty uid; other codes are
				// ignored.
				switch (resultCode) {
				case 0:
					JBYProtocol.LogoutCallback("");
					break;
				default:
					break;
				}

			}
		});
	}
	
	/**
	 * 登录超时监听
	 */
	private void setSessionInvalidListener() {
		// As with the account-switch listener, only code 0 triggers the logout callback, and
		// resultDesc is not shown.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {

				if (resultCode == 0) {
					// resultDesc为超时的提示,cp可选择是否提示用户
					JBYProtocol.LogoutCallback("");
					
				}
			}
		});
	}

	/**
	 * Never returns null. An empty or null price becomes 0 cents, and a non-numeric price makes
	 * Long.parseLong throw.
	 */
	private static PayOrderInfo buildOrderInfo(String orderid,String price,String desc) {
		// 支付金额 单位为分，为空时按0处理
		String totalPriceCent = TextUtils.isEmpty(price) ? "0" : price;
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(orderid);
		payOrderInfo.setProductName(desc); // 商品名称
		payOrderInfo.setTotalPriceCent(Long.parseLong(totalPriceCent));
		payOrderInfo.setRatio(1); // 汇率
		payOrderInfo.setExtInfo(orderid); // CP使用的扩展信息，传递CP订单号
		payOrderInfo.setCpUid(uid);
		return payOrderInfo;
	}

	public void createRoleInfo(String roleId,String roleName,String roleLevel,String serverId)
	{
		game_roleId = roleId;
		// Unlike updateRoleInfo, the role id is appended to the stored name: name "Hero" with id
		// "42" becomes "Hero42". serverId is not kept.
		game_roleName = roleName + roleId;
		game_roleLevel = roleLevel;
	}

	public void updateRoleInfo(String roleId,String roleName,String roleLevel,String serverId)
	{
		game_roleId = roleId;
		game_roleName = roleName;
		game_roleLevel = roleLevel;
	}

	public void InitThirdSdkInfo()
	{			
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(ThirdSDKContents.BAIDU_APPID);
		mBDGameSDKSetting.setAppKey(ThirdSDKContents.BAIDU_APPKEY);		
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		// Initialization is asynchronous. The setup calls below run before this callback, so
		// isHaveInited may still be false while they run.
		BDGameSDK.init(getGameActivity(), mBDGameSDKSetting, new IResponse<Void>() {
			
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {

				switch (resultCode) {
				case 0:
					isHaveInited = true;
					ToastUtil.showToast("提示", "初始化成功");
					break;
				default:
					isHaveInited = false;
					// resultDesc可展示为错误的提示
					ToastUtil.showToast("提示", "初始化失败");
					break;
				}
			}
		});

		
		initBaiDuSdkPauseAndAnalytics();
		setSuspendWindowChangeAccountListener();
		setSessionInvalidListener();

		/** 查询登录用户的实名认证状态，结果暂不处理 */

		BDGameSDK.queryLoginUserAuthenticateState(gameActivity,
				new IResponse<Integer>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Integer extraData) {

						if (resultCode == 0) {
							switch (extraData) {
							default:
								break;
							}
						}
					}
				});
	}

	
	/**
	 * A JSONException is only printed, and the message is still sent with whatever fields were
	 * added before it.
	 */
	public void loginCallBackWithUid(String user_uid)
	{
		JSONObject loginResult = new JSONObject();
		try {
			loginResult.put("user_uid",user_uid);
			loginResult.put("acc_prefix",ThirdSDKContents.ACC_PREFIX);
			loginResult.put("nick_prefix",ThirdSDKContents.NICK_PREFIX);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters("loginresult", loginResult);
	}
	
	public void doThirdLogin()
	{	
		BDGameSDK.login(new IResponse<Void>() {
			
			@Override
			public void onResponse(int resultCode,
					String resultDesc, Void extraData) {
				Log.d("login","this resultCode is "+resultCode);
				// Code 0 is the only success path. Cancellation (-20) and every other code report
				// an empty uid in the same message.
				switch (resultCode) {
				case 0:
					isHaveLogined = true;
					showFloatButton();
					// Stored before the callback and kept for later orders, because buildOrderInfo
					// reads it as the CP uid.
					uid = BDGameSDK.getLoginUid();
					loginCallBackWithUid(uid);
					break;
				case -20:
					// 用户取消登录
					loginCallBackWithUid("");
					break;
				default:
					loginCallBackWithUid("");
					break;
				}
			}
		});
	
	}

	public void showFloatButton()
	{
		// The flag is tested and set on the main thread, so repeated logins show the float view at
		// most once.
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	// 悬浮窗只显示一次
	        	if(!showLoginAdNotify)
	        	{
	        		showLoginAdNotify = true;
	        	}
	        	else
	        	{
	        		return;
	        	}
	        	BDGameSDK.showFloatView(JNIUtil.getInstance().getGameActivity());
	        }
		});		
	}
	
	public void hideFloatButton()
	{
	  PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	BDGameSDK.closeFloatView(JNIUtil.getInstance().getGameActivity());       
	        }
	    });		

	}

	public void doThirdPay(String userName,String userLevel,String outOrderNum,String price,String des)
	{
		// The price is taken as whole units and multiplied by 100 below, so "6" becomes 600 cents.
		// A non-integer price throws here, before anything else runs.
		int priceFen = Integer.parseInt(price);

		// doThirdLogin only starts the login. The order below is built and sent without waiting
		// for its result.
		if (BDGameSDK.isLogined() == false) {
			// 若是没有登录，则需要先登录才能支付
			doThirdLogin();
		}

		PayOrderInfo mPayOrderInfo = buildOrderInfo(outOrderNum, ""+priceFen * 100, des);
		if (mPayOrderInfo != null) {
			BDGameSDK.pay(mPayOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						PayOrderInfo extraData) {
					// Codes other than 0, -30, -31 and -32 produce no toast, and no payment result
					// is sent back to the game from here.
					switch (resultCode) {
					case -31:
						ToastUtil.showToast("提示", "支付失败："+resultDesc);
						System.out.println(resultDesc+"_______");
						break;
					case 0:
						ToastUtil.showPayToast();
						break;
					case -30:
						ToastUtil.showToast("提示", "取消支付");
						break;
					case -32:
						ToastUtil.showToast("提示", "支付正在处理中...");
						break;
					}
				}
			});
		}
	}

	public void doThirdPayByVivo(String cpOrderId, String tileName, String outOrderNum, String price, String des,String vivoAccessKey)
	{
		if (isHaveLogined == false) {
			// 若是没有登录，则需要先登录才能支付
			doThirdLogin();
		}
	}


	public void doLoginOutNow()
	{
		BDGameSDK.logout();
		// Cleared right after the logout call. doThirdPay checks BDGameSDK.isLogined, not this
		// flag.
		isHaveLogined = false;
	}

	public boolean doExitThirdSdk()
	{
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	BDGameSDK.gameExit(JNIUtil.this.getGameActivity(), m_OnGameExitListener);    
	        }
	    });	
		// Returns true as soon as the exit request is queued, before the SDK responds.
		return true;
	}

	/**
	 * When the SDK calls onGameExit, this ends the engine, finishes the activity and then
	 * terminates the process with System.exit(0).
	 */
	private OnGameExitListener m_OnGameExitListener= new OnGameExitListener()
	{
		
		@Override
		public void onGameExit() {
			AppActivity.endGame();
			JNIUtil.this.getGameActivity().finish();
			System.exit(0);	
			
		}
	};

	/**
	 * Lazily creates the one instance on the first call. The static fields are shared no matter
	 * which instance reads them.
	 */
	public static JNIUtil getInstance(){
		if(mInstance == null){
			mInstance = new JNIUtil();
		}
		return mInstance;
	}

	/**
	 * The activity must be stored first, because the SDK init and the ad page setup read it
	 * through getGameActivity.
	 */
	public  void DoInit(Activity context) {
		gameActivity = context;
		InitPluginWrapper(context);
		InitThirdSdkInfo();
		addActivityListener();
	}

	public void InitPluginWrapper(Activity context) {
		PluginWrapper.init(context);
	}

	/**
	 * Until DoInit has stored the activity, this logs an error and returns null, so any SDK call
	 * made earlier receives null.
	 */
	public Activity getGameActivity() {
		if (gameActivity == null) {
			Log.e("__",
					"____forget to call JNIUtil.DoInit(..) In onCreate function");
			return null;
		} else {
			return gameActivity;
		}
	}

	public static void addActivityListener() {
		PluginWrapper.addListener(new PluginListener() {

			@Override
			public void onResume() {
				// The ad page and analytics are resumed only when both exist. The SDK itself is
				// resumed either way.
				if (JNIUtil.mActivityAdPage != null
						&& JNIUtil.mActivityAnalytics != null) {
					mActivityAdPage.onResume();
					mActivityAnalytics.onResume();
				}
				BDGameSDK.onResume(getInstance().getGameActivity());
			}
			
			@Override
			public void onPause() {
				if (JNIUtil.mActivityAdPage != null
						&& JNIUtil.mActivityAnalytics != null) {

					mActivityAdPage.onPause();
					mActivityAnalytics.onPause();
				}
				BDGameSDK.onPause(getInstance().getGameActivity());

			}

			// Only the ad page handles destroy and stop; analytics receives only resume and pause.
			@Override
			public void onDestroy() {
				if (JNIUtil.mActivityAdPage != null) {
					mActivityAdPage.onDestroy();
				}
			}

			@Override
			public boolean onActivityResult(int requestCode, int resultCode,
					Intent data) {
				// Always reports the result as handled, and nothing is forwarded to the SDK.
				return true;
			}

			@Override
			public void onStop() {
				if (JNIUtil.mActivityAdPage != null) {
					mActivityAdPage.onStop();
				}
			}

			@Override
			public void onRestart() {

			}

			@Override
			public void onNewIntent(Context ctx, Intent intent) {

			}

			@Override
			public void onStart() {

			}
		});
	}
}
