/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves. There is no ad
 * network, so loadAd reports onAdFailed to the listener on the main thread and showAd shows nothing.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private InterstitialAdListener listener;

	public static void setAppSid(Context context, String appSid) {
	}

	public InterstitialAd(Activity activity, String adPlaceId) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailed("no ad");
				}
			}
		});
	}

	public void showAd(Activity activity) {
	}
}
