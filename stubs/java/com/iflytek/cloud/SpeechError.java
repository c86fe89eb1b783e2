// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// an error from the speech services, carrying their error code.
package com.iflytek.cloud;

public class SpeechError {
	private final int mCode;

	public SpeechError(int code) {
		mCode = code;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? "语音服务出错，错误码：" + mCode : "语音服务出错";
	}
}
