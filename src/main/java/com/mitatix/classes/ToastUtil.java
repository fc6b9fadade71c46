package com.mitatix.classes;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toasts on the game activity's UI thread, since the SDKs answer on any thread.
 */
public class ToastUtil {

	public static void showToast(final String title, final String text) {
		final Activity act = JNIUtil.getInstance().getGameActivity();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, title + "\n" + text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showPayToast() {
		showToast("提示", "支付成功");
	}
}
