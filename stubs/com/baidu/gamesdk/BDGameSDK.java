package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here.
 * It answers on the main thread and logs each call under the tag "BDGameSDK". Login signs a player
 * in under a new uid; pay answers unpaid (-31) unless a test's own call to payNextOrder says paid.
 */
public class BDGameSDK {

	public static final String TAG = "BDGameSDK";

	/** Kept so that a run or a test can play the floating window's account switch or a time-out. */
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;

	private static String loginUid;
	private static int nextLoginAnswer = 0;
	private static boolean nextOrderPaid = false;

	static void log(String call) {
		Log.i(TAG, call);
	}

	private static <T> void answer(final IResponse<T> response, final int code, final String desc, final T extra) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				response.onResponse(code, desc, extra);
			}
		});
	}

	/** For a test: the next login answers this code (-20: the player cancelled). */
	public static void answerNextLogin(int code) {
		nextLoginAnswer = code;
	}

	/** For a test: the next order is paid. */
	public static void payNextOrder() {
		nextOrderPaid = true;
	}

	public static void initApplication(Application app) {
		log("initApplication");
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		log("init " + setting);
		answer(response, 0, "init success", null);
	}

	public static void login(IResponse<Void> response) {
		log("login");
		int code = nextLoginAnswer;
		nextLoginAnswer = 0;
		if (code == 0)
			loginUid = UUID.randomUUID().toString();
		answer(response, code, code == 0 ? "login success" : "login failed", null);
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static void logout() {
		log("logout");
		loginUid = null;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		log("pay " + order);
		boolean paid = nextOrderPaid;
		nextOrderPaid = false;
		answer(response, paid ? 0 : -31, paid ? "paid" : "no billing service", order);
	}

	public static void gameExit(Activity activity, final OnGameExitListener listener) {
		log("gameExit");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onGameExit())
				.setNegativeButton("Cancel", null).show();
	}

	public static void getAnnouncementInfo(Activity activity) {
		log("getAnnouncementInfo");
		new AlertDialog.Builder(activity).setTitle("Announcement").setMessage("No announcement today.")
				.setPositiveButton("OK", null).show();
	}

	public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
		log("queryLoginUserAuthenticateState");
		answer(response, 0, "", 0);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void showFloatView(Activity activity) {
		log("showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		log("closeFloatView");
	}

	public static void onResume(Activity activity) {
		log("onResume");
	}

	public static void onPause(Activity activity) {
		log("onPause");
	}
}
