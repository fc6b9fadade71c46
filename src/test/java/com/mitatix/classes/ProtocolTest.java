/*
 * Robolectric tests of JBYProtocol's entry points: WeChat login through the stub WXAPIFactory and
 * a local WeChatTokenServer, Baidu logout and pay, exit, the Wi-Fi and battery queries, and
 * lifecycle forwarding. What reached the engine is read back from the log under EngineShadows.TAG,
 * and SDK calls from BDGameSDK.TAG.
 */
package com.mitatix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.baidu.gamesdk.BDGameSDK;
import com.by.fishgame.baidu.R;
import com.by.fishgame.baidu.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.JUMService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.EngineShadows;
import standin.WeChatTokenServer;

public class ProtocolTest extends GameTest {

	@Test
	public void weChatLoginSendsAuthRequestOrSaysWeChatIsMissing() {
		// No WeChat package is installed yet, so login still answers "0" and a toast says WeChat
		// is missing.
		assertEquals("0", JBYProtocol.login("id"));
		idle();
		assertEquals(activity.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
		// A package under WeChat's name makes isWXAppInstalled true, so the auth request goes out
		// as an intent to that package with scope snsapi_userinfo.
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		assertEquals("0", JBYProtocol.login("id"));
		idle();
		Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, sent.getPackage());
		assertEquals("snsapi_userinfo", sent.getStringExtra(WXAPIFactory.EXTRA_SCOPE));
	}

	private static Intent weChatAnswer(int errCode, String code) {
		// Builds the intent WeChat would send back; handleIntent turns it into a SendAuth.Resp
		// because EXTRA_ERR_CODE is present.
		return new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code);
	}

	/** Idles the main thread until the engine has heard of a login, for five seconds at the most. */
	private static String awaitLoginCallback() throws InterruptedException {
		// 100 rounds with a 50 ms sleep give the five seconds; the sleep lets work that does not
		// run on the main looper finish before the next idle().
		for (int i = 0; i < 100; i++) {
			idle();
			for (String log : logs(EngineShadows.TAG))
				if (log.startsWith("LoginCallback"))
					return log;
			Thread.sleep(50);
		}
		// null makes the caller's check on the login fail.
		return null;
	}

	@Test
	public void weChatAnswerLogsTheGameInWithTheCodesUnionid() throws Exception {
		WeChatTokenServer server = new WeChatTokenServer();
		// Points the token request at the local server so no real WeChat host is contacted.
		ThirdSDKContents.WX_ACCESS_TOKEN_URL = server.url();
		try {
			ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
					weChatAnswer(BaseResp.ErrCode.ERR_OK, "c1")).setup();
			String login = awaitLoginCallback();
			// The uid is the unionid the server derives from the code, a UUID with no spaces,
			// followed by the prefixes buyu and wx.
			assertTrue(login, login.matches("LoginCallback \\S+ buyu wx"));
			assertEquals(Map.of("appid", JUMService._wxKey, "secret", JUMService._wxSec, "code", "c1",
					"grant_type", "authorization_code"), server.lastForm);

			// The server derives the unionid from the code alone, so the same code "c1" answered
			// again must log in with the very same uid.
			ShadowLog.clear();
			entry.newIntent(weChatAnswer(BaseResp.ErrCode.ERR_OK, "c1"));
			assertEquals(login, awaitLoginCallback());
		} finally {
			server.stop();
		}
	}

	@Test
	public void cancelledOrFailedWeChatLoginGivesAnEmptyUid() throws Exception {
		// A cancel is answered at once, before any idle(), with an empty uid: hence two spaces
		// after LoginCallback.
		Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup();
		assertEquals(List.of("LoginCallback  buyu wx"), logs(EngineShadows.TAG));

		WeChatTokenServer server = new WeChatTokenServer();
		try {
			// An error object without unionid, then a 404 from a path that the server lacks.
			for (String url : List.of(server.url(), server.url().replace("access_token", "none"))) {
				ThirdSDKContents.WX_ACCESS_TOKEN_URL = url;
				ShadowLog.clear();
				Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, null)).setup();
				// Both the error object and the 404 must end as an empty uid.
				assertEquals("LoginCallback  buyu wx", awaitLoginCallback());
			}
			// lastForm holds the first round's form, as the 404 path never reaches the handler;
			// the null code left no code key in it.
			assertEquals(Map.of("appid", JUMService._wxKey, "secret", JUMService._wxSec,
					"grant_type", "authorization_code"), server.lastForm);
		} finally {
			server.stop();
		}
	}

	@Test
	public void logoutSignsOutOfBaidu() {
		// Logs in through Baidu first so that logout has a session to end; both the SDK and
		// JNIUtil's flag must then show signed out.
		JNIUtil.getInstance().doThirdLogin();
		idle();
		assertTrue(BDGameSDK.isLogined());
		assertEquals("0", JBYProtocol.logout("id"));
		idle();
		assertFalse(BDGameSDK.isLogined());
		assertFalse(JNIUtil.isHaveLogined);
	}

	@Test
	public void payLogsInFirstAndSendsTheOrderInFen() {
		// The price "6" must go out as 600 fen, with order-1 both as serial and in ext, and some
		// cpUid set.
		JBYProtocol.pay("u1", "gold", "6", "", "order-1");
		idle();
		assertTrue(logs(BDGameSDK.TAG).stream().anyMatch(
				log -> log.matches("pay serial=order-1 product=gold cent=600 .* ext=order-1 cpUid=.+")));
		// The unpaid answer (-31) shows its description after the failure text.
		assertEquals("提示\n支付失败：no billing service", ShadowToast.getTextOfLatestToast());

		// The second order is answered as paid; login ran once over both pays, since the first pay
		// logged in.
		BDGameSDK.payNextOrder();
		JBYProtocol.pay("u1", "gold", "6", "", "order-2");
		idle();
		assertEquals("提示\n支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Collections.frequency(logs(BDGameSDK.TAG), "login"));
	}

	@Test
	public void exitAsksThePlayerThroughTheSdk() {
		// exit answers "1" at once and leaves the choice to the SDK's dialog.
		assertEquals("1", JBYProtocol.exit(""));
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	private static NetworkInfo network(int type, String name, boolean connected) {
		// getTypeName reads mTypeName, which newInstance leaves unset, so it is written by
		// reflection.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@Test
	public void isWifiOnlyForAConnectedWifiNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network with Wi-Fi down must answer "0"; only a connected Wi-Fi
		// answers "1".
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		assertEquals("0", JBYProtocol.isWifi(""));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
		assertEquals("1", JBYProtocol.isWifi(""));
	}

	@Test
	public void batteryLevelIsATruncatedPercent() {
		// With no level or scale extras the answer is expected to be "50".
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals("50", JBYProtocol.getBatteryLevel(""));
		// Level 3 of scale 4 gives 3 * 100 / 4 = 75, a whole percent.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 4));
		assertEquals("75", JBYProtocol.getBatteryLevel(""));
	}

	@Test
	public void lifecycleReachesTheBaiduSdk() {
		// setup() already resumed the activity, so pausing gives the SDK, the ad page and
		// analytics both their resume and pause calls.
		controller.pause();
		List<String> sdk = logs(BDGameSDK.TAG);
		assertTrue(sdk.containsAll(List.of("onResume", "ActivityAdPage.onResume", "ActivityAnalytics.onResume",
				"onPause", "ActivityAdPage.onPause", "ActivityAnalytics.onPause")));
	}
}
