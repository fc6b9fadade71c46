package com.mitatix.classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work on the main thread and hands the game activity's lifecycle to every listener.
 */
public class PluginWrapper {

	private static Activity sContext;
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void init(Activity context) {
		sContext = context;
	}

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void onResume() {
		for (PluginListener listener : sListeners)
			listener.onResume();
	}

	public static void onPause() {
		for (PluginListener listener : sListeners)
			listener.onPause();
	}

	public static void onDestroy() {
		for (PluginListener listener : sListeners)
			listener.onDestroy();
	}

	public static void onStart() {
		for (PluginListener listener : sListeners)
			listener.onStart();
	}

	public static void onStop() {
		for (PluginListener listener : sListeners)
			listener.onStop();
	}

	public static void onNewIntent(Intent intent) {
		for (PluginListener listener : sListeners)
			listener.onNewIntent(sContext, intent);
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		for (PluginListener listener : sListeners)
			handled |= listener.onActivityResult(requestCode, resultCode, data);
		return handled;
	}
}
