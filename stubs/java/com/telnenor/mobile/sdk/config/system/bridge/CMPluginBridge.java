/*
 * Stand-in for the MMU ad SDK, which no registry serves: screen helpers, from the system display
 * metrics and configuration.
 */
package com.telnenor.mobile.sdk.config.system.bridge;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

public class CMPluginBridge {

	public static float dipToPixels(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
	}

	public static boolean isScreenPortrait() {
		return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
