// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// told when a synthesizer or recognizer has started (0 on success).
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
