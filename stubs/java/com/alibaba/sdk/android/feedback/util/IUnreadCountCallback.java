// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves:
// answer of FeedbackAPI.getFeedbackUnreadCount.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
	void onSuccess(int count);

	void onError(int code, String message);
}
