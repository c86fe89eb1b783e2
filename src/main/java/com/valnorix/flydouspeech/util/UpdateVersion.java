/*
 * Starts an update check: it turns on the update manager's debug mode, sets automatic download on
 * Wi-Fi and dialog-style prompts, then calls autoUpdate with the caller's listener, which receives
 * the result.
 */
package com.valnorix.flydouspeech.util;

import android.content.Context;

import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;

/*
 *  自动升级检测
 */
public class UpdateVersion {
	public static Context context = null;

	public static void updateIFlytekVersion(Context context,IFlytekUpdateListener result) {
		
		// 第一步：检查更新参数设置
		IFlytekUpdate updManager = IFlytekUpdate.getInstance(context);

		// 开启调试模式
		updManager.setDebugMode(true);

		// 设置wifi下自动下载
		updManager.setParameter("update_wifi", "true");

		// 设置更新提示方式为对话框方式
		updManager.setParameter("update_style", "dialog");

		// 第二步：检查更新
		updManager.autoUpdate(context,result);
		

		// onResult shows the update dialog only when errorcode is 0, result is non-null and the
		// update type is not NoNeed; every other case does nothing.
		IFlytekUpdateListener updateListener = new IFlytekUpdateListener() {

			@Override
			public void onResult(int errorcode, UpdateInfo result) {

				if (errorcode == 0 && result != null) {

					if (result.getUpdateType() != UpdateType.NoNeed) {
						updManager.showUpdateInfo(context, result);
					} else {
						// 无更新

					}
				} else {
					// 查询失败
				}
			}
		};
	}

}
