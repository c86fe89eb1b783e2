/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves. There is no ad
 * network, so a banner request reports onAdFailed to its listener on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdService {

	public static void setChannelId(String channelId) {
		// 没有广告网络，忽略
	}

	public AdService(Activity activity, RelativeLayout container, RelativeLayout.LayoutParams layoutParams,
			final AdViewListener listener, AdSize adSize, String adPlaceId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}

	public void destroy() {
	}
}
