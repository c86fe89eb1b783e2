/*
 * Starts an activity of the given class from a context using an explicit intent.
 */
package com.valnorix.flydouchengyu.util;

import android.content.Context;
import android.content.Intent;

public class Util {

	/**
	 * 打开界面
	 */
	public static void startAtivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
}
