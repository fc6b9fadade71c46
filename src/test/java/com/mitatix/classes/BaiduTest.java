/*
 * Robolectric tests of JNIUtil's Baidu paths against the stub BDGameSDK, mostly by counting the
 * calls it logged; each test starts from the fresh activity that GameTest launches.
 */
package com.mitatix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.gamesdk.BDGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import standin.EngineShadows;

public class BaiduTest extends GameTest {

	/**
	 * Counts the logged entries equal to this call name exactly, so "pay ..." lines never count as
	 * "login".
	 */
	private static int sdkCalls(String call) {
		return Collections.frequency(logs(BDGameSDK.TAG), call);
	}

	@Test
	public void announcementShowsOnceAndOnlyAfterInit() {
		// With init not done the ad call still answers "1", but no dialog may appear.
		JNIUtil.isHaveInited = false;
		assertEquals("1", JNIUtil.baiduNotifyAd());
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		// After init, two ad calls together must show one dialog: the announcement appears once
		// per run.
		JNIUtil.getInstance().InitThirdSdkInfo();
		idle();
		JNIUtil.baiduNotifyAd();
		JNIUtil.baiduNotifyAd();
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	private static JSONObject loginResult() throws Exception {
		List<String> engine = logs(EngineShadows.TAG);
		// The engine side logs "message " followed by the JSON, so that prefix is cut off before
		// parsing the newest entry.
		JSONObject message = new JSONObject(engine.get(engine.size() - 1).substring("message ".length()));
		assertEquals("loginresult", message.getString("name"));
		return message.getJSONObject("params");
	}

	@Test
	public void baiduLoginSendsTheUidOrAnEmptyOneWhenCancelled() throws Exception {
		JNIUtil.getInstance().doThirdLogin();
		idle();
		JSONObject params = loginResult();
		assertEquals(BDGameSDK.getLoginUid(), params.getString("user_uid"));
		assertEquals("BAIDU", params.getString("acc_prefix"));
		assertEquals("BAIDU", params.getString("nick_prefix"));
		assertEquals(1, sdkCalls("showFloatView"));

		// -20 makes the next Baidu login fail as a player cancel, which must reach the game as an
		// empty uid.
		BDGameSDK.answerNextLogin(-20);
		JNIUtil.getInstance().doThirdLogin();
		idle();
		assertEquals("", loginResult().getString("user_uid"));
	}

	@Test
	public void floatButtonShowsOnceAndHides() {
		JNIUtil.getInstance().showFloatButton();
		JNIUtil.getInstance().showFloatButton();
		// Show and hide are posted to the main thread, so nothing reaches the SDK before idle(),
		// and the second show adds no call.
		JNIUtil.getInstance().hideFloatButton();
		assertEquals(0, sdkCalls("closeFloatView"));
		idle();
		assertEquals(1, sdkCalls("showFloatView"));
		assertEquals(1, sdkCalls("closeFloatView"));
	}

	@Test
	public void createRoleInfoAppendsTheIdToTheName() {
		JNIUtil.getInstance().createRoleInfo("12", "Bob", "3", "s1");
		// createRoleInfo stores name plus id, "Bob" + "12" = "Bob12"; updateRoleInfo stores the
		// name alone.
		assertEquals("Bob12", JNIUtil.game_roleName);
		JNIUtil.getInstance().updateRoleInfo("12", "Bob", "3", "s1");
		assertEquals("Bob", JNIUtil.game_roleName);
	}

	@Test
	public void sdkSideLogoutReachesTheGameOnlyForAnswerZero() {
		// Plays the SDK's own account switch and session time-out; only code 0 may reach the game,
		// each as a logout with an empty uid.
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		BDGameSDK.sessionInvalidListener.onResponse(0, "timed out", null);
		BDGameSDK.changeAccountListener.onResponse(-1, "", null);
		BDGameSDK.sessionInvalidListener.onResponse(-1, "", null);
		assertEquals(List.of("LogoutCallback ", "LogoutCallback "), logs(EngineShadows.TAG));
	}

	@Test
	public void vivoPayLogsInOnlyUntilALoginHappened() {
		// The first pay finds no login and logs in; the second comes after that login and must not
		// log in again.
		JNIUtil.getInstance().doThirdPayByVivo("o1", "gold", "n1", "6", "d", "key");
		idle();
		JNIUtil.getInstance().doThirdPayByVivo("o2", "gold", "n2", "6", "d", "key");
		idle();
		assertEquals(1, sdkCalls("login"));
	}
}
