/*
 * Stand-in for the MMU ad SDK, which no registry serves: there is no banner ad, so the controller
 * does nothing.
 */
package com.telnenor.mobile.sdk.config;

public class BannerController<T> {

	public void show() {
	}

	public void onBackPressed() {
	}
}
