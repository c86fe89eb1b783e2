/*
 * Relays splash-page ad events to the core listener, gated by three flags. After a failure is
 * sent, no close, success, show, click or further failure goes out. Success and show each go out
 * at most once, and no failure follows a show. The show and both failure paths stop the request
 * timer first.
 */
package com.telnenor.adapters;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

public abstract class MMUSplashAdapter extends MMUAdapter {
	// 启动页用的
	private boolean isSendReqFail = false;
	private boolean isAdShow = false;
	private boolean isSendReqSuccess = false;

	/**
	 * START PAGE ADAPTER MOTHOD
	 */
	public MMUSplashAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
	}

	public void startSplashTimer() {
		startTimer(getReqTimeOut());
	}

	/**
	 * 当广告关闭时调用此方法
	 */
	public void sendAdClosed() {
		if (mmuBaseCoreListener != null && !isSendReqFail) {
			mmuBaseCoreListener.onAdClosed();
		}
	}

	/**
	 * 当广告请求成功时调用此方法
	 */
	public void sendRequestSuccess(List<MMUAdInfo> adInfos) {
		// The flag is set before the listener call, so a call made from inside the listener is
		// ignored.
		if (mmuBaseCoreListener != null && !isSendReqSuccess && !isSendReqFail) {
			isSendReqSuccess = true;
			mmuBaseCoreListener.requestAdSuccess(adInfos);
		}
	}

	/**
	 * 当广告显示时调用此方法
	 */
	public void sendAdShow() {
		shoutdownTimer();
		if (mmuBaseCoreListener != null && !isSendReqFail && !isAdShow) {
			isAdShow = true;
			mmuBaseCoreListener.onAdShow(null);
		}
	}

	/**
	 * 当广告被点击时调用此方法
	 */
	public void sendAdClicked(SDKEntity.Ration ration) {
		if (mmuBaseCoreListener != null && !isSendReqFail) {
			mmuBaseCoreListener.onClick(ration);
		}
	}

	/**
	 * 当请求失败并关闭广告时调用该方法，非当前视图展示Adapter发起请求失败回调广告并关闭
	 */
	public void sendReqFailAndClose(String msg) {
		shoutdownTimer();
		if (mmuBaseCoreListener != null && !isSendReqFail && !isAdShow) {
			isSendReqFail = true;
			// Ends the splash: the listener gets requestAdFailAndEnd with an AdPlatform_Fail
			// message, whereas sendReqFailAndNext calls requestAdFail with null.
			MMUFailureMessage failureMessage = new MMUFailureMessage(MMUFailureMessage.TYPE.AdPlatform_Fail,msg);
			mmuBaseCoreListener.requestAdFailAndEnd(failureMessage);
		}
	}

	/**
	 * 当请求失败并到下一个Adapter继续展示时调用该方法
	 */
	public void sendReqFailAndNext() {
		shoutdownTimer();
		if (mmuBaseCoreListener != null && !isSendReqFail && !isAdShow) {
			isSendReqFail = true;
			mmuBaseCoreListener.requestAdFail(null);
		}
	}
}
