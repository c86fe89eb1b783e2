/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves. There is no ad
 * network, so a splash request reports onAdFailed to its listener on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

	public static void setAppSid(Context context, String appSid) {
	}

	public SplashAd(Activity activity, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}
}
