/*
 * Stand-in for the MMU ad SDK, which no registry serves: the SDK's log, written through
 * android.util.Log. Info and debug lines are written only when DEBUG is on.
 */
package com.telnenor.mobile.sdk.config.system;

import android.util.Log;

public class MMLog {

	public static boolean DEBUG = true;
	public static final String TAG = "MMU";
	public static final String ALIMM_TAG = "[ALIMM]";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}

	public static void e(Throwable tr, String msg) {
		Log.e(TAG, msg, tr);
	}
}
