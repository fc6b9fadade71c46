/*
 * Activity lifecycle callbacks that a plugin registers with PluginWrapper; onActivityResult
 * answers true when the plugin handled the result.
 */
package com.mitatix.classes;

import android.content.Context;
import android.content.Intent;

public interface PluginListener {

	void onResume();

	void onPause();

	void onDestroy();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void onStop();

	void onRestart();

	void onNewIntent(Context ctx, Intent intent);

	void onStart();
}
