// Stand-in for iFlytek's auto-update SDK (com.iflytek.autoupdate), which no registry serves:
// the update service is not rebuilt, so nothing newer is ever published and every check answers NoNeed.
package com.iflytek.autoupdate;

import android.content.Context;

public class IFlytekUpdate {
	private static final IFlytekUpdate sInstance = new IFlytekUpdate();

	public static IFlytekUpdate getInstance(Context context) {
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void setParameter(String key, String value) {
	}

	public void autoUpdate(Context context, IFlytekUpdateListener listener) {
		if (listener != null) {
			listener.onResult(0, new UpdateInfo(UpdateType.NoNeed));
		}
	}

	public void showUpdateInfo(Context context, UpdateInfo info) {
	}
}
