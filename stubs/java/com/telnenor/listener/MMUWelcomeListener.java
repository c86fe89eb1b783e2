/*
 * Stand-in for the MMU ad SDK, which no registry serves: splash (welcome) ad listener.
 */
package com.telnenor.listener;

import com.telnenor.config.MMUAdInfo;

public interface MMUWelcomeListener {

	void onWelcomeClickAd();

	void onWelcomeRealClickAd();

	void onWelcomeError(String error);

	void onWelcomeSucceed();

	void onWelcomeClose();

	void onRequestAdSuccess(MMUAdInfo adInfo);
}
