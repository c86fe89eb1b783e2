/*
 * Stand-in for the MMU ad SDK, which no registry serves: native (feed) ad properties.
 */
package com.telnenor.mobile.sdk.config;

import android.app.Activity;

public class MMUFeedProperties extends MmuProperties {

	private final String adSize;

	/**
	 * @param adSize 广告尺寸，如"320x50"
	 */
	public MMUFeedProperties(Activity activity, String appid, String adSize) {
		super(activity, appid);
		this.adSize = adSize;
	}

	public String getAdSize() {
		return adSize;
	}
}
