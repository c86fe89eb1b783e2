/*
 * Stand-in for the MMU ad SDK, which no registry serves: the base of all ad adapters. It keeps the
 * Ration and the SDK's core listener, and runs the request timer on the main looper.
 */
package com.telnenor.adapters;

import android.os.Handler;
import android.os.Looper;

import com.telnenor.config.MMUConfigInterface;
import com.telnenor.listener.MMUCoreListener;
import com.taobao.newxp.network.SDKEntity;

import java.lang.ref.WeakReference;

public abstract class MMUAdapter {

	/** 广告请求超时时间(毫秒) */
	private static final int REQ_TIMEOUT = 15 * 1000;

	protected WeakReference<MMUConfigInterface> mMUConfigInterfaceReference;
	protected MMUCoreListener mmuBaseCoreListener;
	private final SDKEntity.Ration ration;

	private final Handler timerHandler = new Handler(Looper.getMainLooper());
	private final Runnable timeOutRunnable = new Runnable() {
		@Override
		public void run() {
			requestTimeOut();
		}
	};

	public MMUAdapter(MMUConfigInterface mMUConfigInterface, SDKEntity.Ration ration) {
		this.mMUConfigInterfaceReference = new WeakReference<MMUConfigInterface>(mMUConfigInterface);
		this.ration = ration;
	}

	public SDKEntity.Ration getRation() {
		return ration;
	}

	public void setMMUCoreListener(MMUCoreListener listener) {
		this.mmuBaseCoreListener = listener;
	}

	/** 开始请求广告 */
	public abstract void handle();

	public abstract void finish();

	/** 请求超时 */
	public abstract void requestTimeOut();

	public abstract SDKEntity.Ration click();

	public int getReqTimeOut() {
		return REQ_TIMEOUT;
	}

	/** 超时后调用requestTimeOut() */
	protected void startTimer(long ms) {
		shoutdownTimer();
		timerHandler.postDelayed(timeOutRunnable, ms);
	}

	protected void shoutdownTimer() {
		timerHandler.removeCallbacks(timeOutRunnable);
	}
}
