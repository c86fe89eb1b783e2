/*
 * Stand-in for the MMU ad SDK, which no registry serves: interstitial properties.
 */
package com.telnenor.mobile.sdk.config;

import android.app.Activity;

import com.telnenor.listener.MMUInterstitialListener;

public class InsertProperties extends MmuProperties {

	private MMUInterstitialListener interstitialListener;

	public InsertProperties(Activity activity, String appid) {
		super(activity, appid);
	}

	public void setShowMask(boolean showMask) {
		// 没有广告，忽略
	}

	public void setCanThrough(boolean canThrough) {
		// 没有广告，忽略
	}

	public void setManualRefresh(boolean manualRefresh) {
		// 没有广告，忽略
	}

	public void setMMUInterstitialListener(MMUInterstitialListener interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

	public MMUInterstitialListener getMMUInterstitialListener() {
		return interstitialListener;
	}

	public InsertController<InsertProperties> getController() {
		return new InsertController<InsertProperties>();
	}
}
