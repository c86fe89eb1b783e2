// Stand-in for iFlytek's auto-update SDK (com.iflytek.autoupdate), which no registry serves:
// whether an update is available.
package com.iflytek.autoupdate;

public enum UpdateType {
	NoNeed, Normal
}
