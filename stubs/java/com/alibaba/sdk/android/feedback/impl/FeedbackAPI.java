// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves:
// the feedback service is not rebuilt, so there are never replies and the feedback page only says so.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
	private static Application sApplication;

	public static void init(Application application, String appKey) {
		sApplication = application;
	}

	public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
		callback.onSuccess(0);
	}

	public static void openFeedbackActivity() {
		Toast.makeText(sApplication, "此版本未包含意见反馈服务", Toast.LENGTH_SHORT).show();
	}
}
