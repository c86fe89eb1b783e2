/*
 * Stand-in for the MMU ad SDK, which no registry serves. The SDK measured feed heights with a
 * script; there is no script engine here, so loadJsFun never calls back.
 */
package com.telnenor.util;

import android.content.Context;

public class MMUJSTool {

	public interface JsCallBack {
		void jsCallBackHeight(String str);
	}

	public static void loadJsFun(Context context, String domain, String netset, JsCallBack callBack) {
	}
}
