/*
 * Stand-in for the MMU ad SDK, which no registry serves: the base of the ad-unit properties. It
 * keeps the activity, the ad unit id and the adapters the app registers.
 */
package com.telnenor.mobile.sdk.config;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MmuProperties {

	public enum ACCT {
		VIEW
	}

	private final Activity activity;
	private final String appid;
	private final Map<Integer, Class<?>> customAdapters = new HashMap<Integer, Class<?>>();

	public MmuProperties(Activity activity, String appid) {
		this.activity = activity;
		this.appid = appid;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setAcct(ACCT acct) {
		// 没有广告服务，忽略
	}

	public void addCustomAdapter(int type, Class<?> adapterClass) {
		customAdapters.put(type, adapterClass);
	}

	public Class<?> getCustomAdapter(int type) {
		return customAdapters.get(type);
	}
}
