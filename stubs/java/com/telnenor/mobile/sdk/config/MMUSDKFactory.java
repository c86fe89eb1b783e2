/*
 * Stand-in for the MMU ad SDK, which no registry serves: hands out the one MMUSDK and keeps the
 * activities the app registers.
 */
package com.telnenor.mobile.sdk.config;

import com.telnenor.mobile.sdk.MMUSDK;

import java.util.ArrayList;
import java.util.List;

public class MMUSDKFactory {

	private static final MMUSDK mmuSDK = new MMUSDK();
	private static final List<Class<?>> activities = new ArrayList<Class<?>>();

	public static MMUSDK getMMUSDK() {
		return mmuSDK;
	}

	public static void registerAcvitity(Class<?> activityClass) {
		activities.add(activityClass);
	}
}
