// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// a dictation result as JSON, {"sn":1,"ls":true,"ws":[{"cw":[{"w":"<text>"}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mJson;

	public RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
