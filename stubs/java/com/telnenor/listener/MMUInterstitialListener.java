/*
 * Stand-in for the MMU ad SDK, which no registry serves: interstitial ad listener.
 */
package com.telnenor.listener;

public interface MMUInterstitialListener {

	void onShowInterstitialScreen();

	boolean onInterstitialStaleDated();

	void onInterstitialCloseAd(boolean isAutomaticClosing);

	boolean onInterstitialClickCloseButton();

	void onInterstitialClickAd();

	void onInitFinish();

	void onInterstitialReadyed();

	void onInterstitialFailed();
}
