/*
 * Stand-in for the MMU ad SDK, which no registry serves: how an adapter reports to the SDK, which
 * passes it on to the app's listener.
 */
package com.telnenor.listener;

import android.view.ViewGroup;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

public interface MMUCoreListener {

	void requestAdSuccess(List<MMUAdInfo> adInfos);

	/** 请求失败，转下一个Adapter */
	void requestAdFail(MMUFailureMessage message);

	/** 请求失败，结束本次广告 */
	void requestAdFailAndEnd(MMUFailureMessage message);

	void onAdShow(ViewGroup adView);

	void onClick(SDKEntity.Ration ration);

	void onAdClosed();
}
