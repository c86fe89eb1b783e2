/*
 * Stand-in for the MMU ad SDK, which no registry serves: the base of interstitial adapters.
 */
package com.telnenor.adapters;

import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.InsertProperties;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

public abstract class MMUInterstitalAdapter extends MMUAdapter {

	protected InsertProperties configCenter;
	protected MMUConfigInterface mMUConfigInterface;

	public MMUInterstitalAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
	}

	/**
	 * 取得配置；MMUConfigInterface已被回收时抛出NullPointerException
	 */
	@Override
	public void handle() {
		mMUConfigInterface = mMUConfigInterfaceReference.get();
		configCenter = (InsertProperties) mMUConfigInterface.getMMUConfigCenter();
	}

	public void startFullTimer() {
		startTimer(getReqTimeOut());
	}

	public void sendInterstitialRequestSuccess() {
		sendInterstitialRequestResult(true, null);
	}

	public void sendInterstitialRequestResult(boolean requestResult, String exception) {
		shoutdownTimer();
		if (mmuBaseCoreListener == null) {
			return;
		}
		if (requestResult) {
			mmuBaseCoreListener.requestAdSuccess(null);
		} else {
			mmuBaseCoreListener.requestAdFail(new MMUFailureMessage(MMUFailureMessage.TYPE.AdPlatform_Fail, exception));
		}
	}

	public void sendInterstitialCloseed(boolean isAutomaticClosing) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onAdClosed();
		}
	}

	public void sendInterstitialClickCount() {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onClick(getRation());
		}
	}

	public void sendInterstitialShowSucceed() {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onAdShow(null);
		}
	}

	/** 子类在此展示插屏 */
	public void showInterstitialAd() {
	}

	/** 取消本次请求 */
	public abstract void sendAdapterCancel();
}
