// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// dictation callbacks of SpeechRecognizer, delivered on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onVolumeChanged(int volume, byte[] data);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
