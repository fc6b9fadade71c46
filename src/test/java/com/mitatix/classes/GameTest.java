/*
 * Base of the Robolectric tests: before each test it clears JNIUtil's static flags and the Baidu
 * login, then creates, starts and resumes AppActivity through setup(). idle() runs the work posted
 * to the main looper, and logs() returns the messages logged under one tag.
 */
package com.mitatix.classes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Launches AppActivity as Android does, after the state that a new process starts with. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void launch() {
		// These statics outlive a test in the same JVM, so each test clears them before launching.
		JNIUtil.isHaveInited = false;
		JNIUtil.isHaveLogined = false;
		JNIUtil.isBaiduAdNotified = false;
		JNIUtil.showLoginAdNotify = false;
		BDGameSDK.logout();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
