/*
 * Stand-in for the MMU ad SDK, which no registry serves: splash (welcome) properties, with the
 * dialog style and the container the splash adapter shows.
 */
package com.telnenor.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.telnenor.listener.MMUWelcomeListener;

public class WelcomeProperties extends MmuProperties {

	private final MMUWelcomeListener welcomeListener;
	private int style;
	private ViewGroup welcomeContainer;

	/**
	 * @param minTime 最短展示时间(毫秒)，没有广告时不用
	 * @param maxTime 最长等待时间(毫秒)，没有广告时不用
	 */
	public WelcomeProperties(Activity activity, String appid, long minTime, long maxTime, MMUWelcomeListener welcomeListener) {
		super(activity, appid);
		this.welcomeListener = welcomeListener;
	}

	public MMUWelcomeListener getWelcomeListener() {
		return welcomeListener;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public void setAnimations(int animations) {
		// 没有广告，忽略
	}

	public void setWelcomeContainer(ViewGroup welcomeContainer) {
		this.welcomeContainer = welcomeContainer;
	}

	public ViewGroup getWelcomeContainer() {
		return welcomeContainer;
	}
}
