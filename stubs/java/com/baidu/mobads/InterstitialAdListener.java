/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves: interstitial listener.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdReady();

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdDismissed();

	void onAdClick(InterstitialAd ad);
}
