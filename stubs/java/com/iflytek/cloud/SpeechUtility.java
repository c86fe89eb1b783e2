// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// keeps the app id; Android's own speech services need no registration.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;
	private final String mParams;

	private SpeechUtility(String params) {
		mParams = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility(params);
		return sUtility;
	}
}
