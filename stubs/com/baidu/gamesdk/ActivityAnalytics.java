package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for the Baidu game SDK's analytics (see BDGameSDK): logs the lifecycle it is given. */
public class ActivityAnalytics {

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		BDGameSDK.log("ActivityAnalytics.onResume");
	}

	public void onPause() {
		BDGameSDK.log("ActivityAnalytics.onPause");
	}
}
