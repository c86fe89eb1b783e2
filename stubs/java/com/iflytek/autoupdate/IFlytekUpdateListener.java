// Stand-in for iFlytek's auto-update SDK (com.iflytek.autoupdate), which no registry serves:
// told the result of an update check (0 on success).
package com.iflytek.autoupdate;

public interface IFlytekUpdateListener {
	void onResult(int errorcode, UpdateInfo result);
}
