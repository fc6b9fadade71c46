package com.mitatix.classes;

import android.app.Application;

import org.cocos2dx.lua.JUMService;

/**
 * Sets up the third-party SDKs that need the Application rather than the game's activity.
 */
public class ThirdSdkApplication {

	private static ThirdSdkApplication instance;

	public static ThirdSdkApplication getInstance() {
		if (instance == null)
			instance = new ThirdSdkApplication();
		return instance;
	}

	public void doInit(Application app) {
		JUMService.regToWx(app);
	}
}
