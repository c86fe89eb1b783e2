/*
 * Stand-in for the MMU ad SDK, which no registry serves: the base of banner adapters.
 */
package com.telnenor.adapters;

import android.view.ViewGroup;

import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.BannerProperties;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

public abstract class MMUBannerAdapter extends MMUAdapter {

	protected BannerProperties configCenter;
	protected MMUConfigInterface mMUConfigInterface;
	/** 横幅尺寸(dp) */
	protected int width = 320;
	protected int height = 50;
	protected MMUSize mmuSize = MMUSize.MMUAutomaticScreen;
	private boolean isSendResult = false;

	public MMUBannerAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
	}

	/**
	 * 取得配置；MMUConfigInterface已被回收时抛出NullPointerException
	 */
	@Override
	public void handle() {
		mMUConfigInterface = mMUConfigInterfaceReference.get();
		configCenter = (BannerProperties) mMUConfigInterface.getMMUConfigCenter();
	}

	public void startTimer() {
		startTimer(getReqTimeOut());
	}

	/**
	 * 停止计时，并只报告一次成功或失败
	 */
	public void sendResult(boolean requestResult, ViewGroup adView, String exception) {
		shoutdownTimer();
		if (mmuBaseCoreListener == null || isSendResult) {
			return;
		}
		isSendResult = true;
		if (requestResult) {
			mmuBaseCoreListener.onAdShow(adView);
		} else {
			mmuBaseCoreListener.requestAdFail(new MMUFailureMessage(MMUFailureMessage.TYPE.AdPlatform_Fail, exception));
		}
	}

	public void clearCache() {
		shoutdownTimer();
	}
}
