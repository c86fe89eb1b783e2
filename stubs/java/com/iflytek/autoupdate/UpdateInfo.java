// Stand-in for iFlytek's auto-update SDK (com.iflytek.autoupdate), which no registry serves:
// the answer of an update check.
package com.iflytek.autoupdate;

public class UpdateInfo {
	private final UpdateType mType;

	public UpdateInfo(UpdateType type) {
		mType = type;
	}

	public UpdateType getUpdateType() {
		return mType;
	}
}
