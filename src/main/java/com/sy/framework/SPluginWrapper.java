/*
 * Gives a host activity static entry points to call from its own lifecycle callbacks. Each method
 * forwards its arguments unchanged to the object returned by PluginManager.getInstance(). The
 * class keeps no state, so it adds no ordering rules beyond those of the manager.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.PluginManager;

public final class SPluginWrapper {
	/**
	 * requestCode, resultCode and data are forwarded exactly as the activity received them.
	 */
	public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static final void onBackPressed() {
		PluginManager.getInstance().onBackPressed();
	}

	public static final void onConfigurationChanged(Configuration newConfig) {
		PluginManager.getInstance().onConfigurationChanged(newConfig);
	}

	public static final void onDestroy() {
		PluginManager.getInstance().onDestroy();
	}

	public static final void onNewIntent(Intent intent) {
		PluginManager.getInstance().onNewIntent(intent);
	}

	public static final void onPause() {
		PluginManager.getInstance().onPause();
	}

	/**
	 * The permissions and grantResults arrays are passed through as the same references.
	 */
	public static final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PluginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public static final void onRestart() {
		PluginManager.getInstance().onRestart();
	}

	public static final void onResume() {
		PluginManager.getInstance().onResume();
	}

	/**
	 * outState is handed to the manager so that it can write into the same Bundle.
	 */
	public static final void onSaveInstanceState(Bundle outState) {
		PluginManager.getInstance().onSaveInstanceState(outState);
	}

	public static final void onStart() {
		PluginManager.getInstance().onStart();
	}

	public static final void onStop() {
		PluginManager.getInstance().onStop();
	}

	public static final void onWindowFocusChanged(boolean hasFocus) {
		PluginManager.getInstance().onWindowFocusChanged(hasFocus);
	}
}
