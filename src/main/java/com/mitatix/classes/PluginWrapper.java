/*
 * Keeps one static list of listeners plus the activity given to init, and relays each lifecycle
 * call it receives to every listener in the order they were added. onNewIntent hands listeners the
 * stored activity, so init must run before it or they get null.
 */
package com.mitatix.classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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
		// post always queues, so the Runnable runs later on the main looper even when the caller
		// is already on the main thread.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	/**
	 * Listeners run in registration order; one that throws stops the rest from hearing the event.
	 */
	private static void each(Consumer<PluginListener> event) {
		for (PluginListener listener : sListeners)
			event.accept(listener);
	}

	public static void onResume() {
		each(PluginListener::onResume);
	}

	public static void onPause() {
		each(PluginListener::onPause);
	}

	public static void onDestroy() {
		each(PluginListener::onDestroy);
	}

	public static void onStart() {
		each(PluginListener::onStart);
	}

	public static void onStop() {
		each(PluginListener::onStop);
	}

	public static void onNewIntent(Intent intent) {
		each(listener -> listener.onNewIntent(sContext, intent));
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// |= does not short-circuit, so every listener sees the result even after one has handled
		// it; the answer is true if any did, false with no listeners.
		boolean handled = false;
		for (PluginListener listener : sListeners)
			handled |= listener.onActivityResult(requestCode, resultCode, data);
		return handled;
	}
}
