// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves:
// a plain stand-in that records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
