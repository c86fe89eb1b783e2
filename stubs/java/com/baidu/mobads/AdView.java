/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves: banner view class,
 * here only the app id setter, which has nothing to configure.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {

	public static void setAppSid(Context context, String appSid) {
	}
}
