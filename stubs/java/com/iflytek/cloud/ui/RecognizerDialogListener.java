// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud.ui), which no registry serves:
// result callbacks of RecognizerDialog.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);
}
