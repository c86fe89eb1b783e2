/*
 * Stand-in for the MMU ad SDK, which no registry serves: there is no interstitial ad, so the
 * controller does nothing.
 */
package com.telnenor.mobile.sdk.config;

public class InsertController<T> {

	public void show(boolean isShow) {
	}

	public void destroy() {
	}
}
