/*
 * Stand-in for the MMU ad SDK, which no registry serves: banner properties, with the container the
 * banner goes into.
 */
package com.telnenor.mobile.sdk.config;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telnenor.listener.MMUListener;

public class BannerProperties extends MmuProperties {

	private final RelativeLayout container;
	private MMUListener mmuListener;

	public BannerProperties(Activity activity, String appid, RelativeLayout container) {
		super(activity, appid);
		this.container = container;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public void setStretch(boolean stretch) {
		// 没有广告，忽略
	}

	public void setManualRefresh(boolean manualRefresh) {
		// 没有广告，忽略
	}

	public void setMMUListener(MMUListener mmuListener) {
		this.mmuListener = mmuListener;
	}

	public MMUListener getMMUListener() {
		return mmuListener;
	}

	public BannerController<BannerProperties> getController() {
		return new BannerController<BannerProperties>();
	}
}
