/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves: splash listener.
 */
package com.baidu.mobads;

public interface SplashAdListener {

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdDismissed();

	void onAdClick();
}
