package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitatix.classes.JBYProtocol;
import com.mitatix.classes.JNIUtil;

/**
 * The launcher activity. The engine draws the game; this side sets up the channel's SDKs and hands
 * the activity's lifecycle to JBYProtocol.
 */
public class AppActivity extends Activity {

	public static AppActivity appActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appActivity = this;
		JBYProtocol.sdkInit(this);
		JNIUtil.getInstance().DoInit(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JBYProtocol.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JBYProtocol.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		JBYProtocol.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		JBYProtocol.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JBYProtocol.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JBYProtocol.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		JBYProtocol.onActivityResult(requestCode, resultCode, data);
	}

	/** Ends the game on the engine's side. */
	public static native void endGame();
}
