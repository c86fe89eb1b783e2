/*
 * Stand-in for the MMU ad SDK, which no registry serves: banner ad listener.
 */
package com.telnenor.listener;

import android.view.ViewGroup;

public interface MMUListener {

	void onRequestAd();

	void onReceiveAd(ViewGroup adView);

	void onInitFinish();

	void onFailedReceiveAd();

	boolean onCloseAd();

	void onClickAd();
}
