/*
 * Stand-in for the MMU ad SDK, which no registry serves. It has no ad service: attach() runs the
 * adapter the app registered with a placeholder configuration (the AppID and AdPlaceID its Baidu
 * adapters read), so the adapter goes on to the Baidu stand-in, whose "no ad" the app's listener hears.
 */
package com.telnenor.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.adapters.MMUAdapter;
import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.listener.MMUCoreListener;
import com.telnenor.listener.MMUInterstitialListener;
import com.telnenor.listener.MMUListener;
import com.telnenor.listener.MMUWelcomeListener;
import com.telnenor.mobile.sdk.config.BannerProperties;
import com.telnenor.mobile.sdk.config.InsertProperties;
import com.telnenor.mobile.sdk.config.MmuProperties;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.util.MMUFailureMessage;
import com.taobao.newxp.network.SDKEntity;

import java.util.List;

public class MMUSDK {

	/** 自定义Adapter的类型 */
	private static final int CUSTOM_ADAPTER_TYPE = 200;

	public void init(Application application) {
		// 没有广告服务，无需初始化
	}

	/**
	 * 创建应用注册的Adapter并开始请求。没有广告配置，所以Ration的netset只有占位的AppID和AdPlaceID。
	 */
	public void attach(final MmuProperties properties) {
		final Handler handler = new Handler(Looper.getMainLooper());
		MMUConfigInterface configInterface = new MMUConfigInterface() {

			@Override
			public MmuProperties getMMUConfigCenter() {
				return properties;
			}

			@Override
			public Handler getHandler() {
				return handler;
			}

			@Override
			public void addMogoView(View view, ViewGroup.LayoutParams layoutParams) {
				((BannerProperties) properties).getContainer().addView(view, layoutParams);
			}
		};

		MMUCoreListener coreListener = null;
		if (properties instanceof BannerProperties) {
			coreListener = bannerListener(((BannerProperties) properties).getMMUListener());
		} else if (properties instanceof InsertProperties) {
			coreListener = insertListener(((InsertProperties) properties).getMMUInterstitialListener());
		} else if (properties instanceof WelcomeProperties) {
			coreListener = welcomeListener(((WelcomeProperties) properties).getWelcomeListener());
		}

		SDKEntity.Ration ration = new SDKEntity.Ration();
		ration.netset = "{\"AppID\":\"YOUR_BAIDU_APP_ID\",\"AdPlaceID\":\"YOUR_BAIDU_AD_PLACE_ID\"}";
		try {
			MMUAdapter adapter = (MMUAdapter) properties.getCustomAdapter(CUSTOM_ADAPTER_TYPE)
					.getConstructor(MMUConfigInterface.class, SDKEntity.Ration.class)
					.newInstance(configInterface, ration);
			adapter.setMMUCoreListener(coreListener);
			adapter.handle();
		} catch (Exception e) {
			MMLog.e("can't create adapter", e);
			if (coreListener != null) {
				coreListener.requestAdFailAndEnd(new MMUFailureMessage(MMUFailureMessage.TYPE.AdPlatform_Fail, e.toString()));
			}
		}
	}

	public boolean accountServiceHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
		return false;
	}

	private static MMUCoreListener bannerListener(final MMUListener listener) {
		return new MMUCoreListener() {

			@Override
			public void requestAdSuccess(List<MMUAdInfo> adInfos) {
			}

			@Override
			public void requestAdFail(MMUFailureMessage message) {
				listener.onFailedReceiveAd();
			}

			@Override
			public void requestAdFailAndEnd(MMUFailureMessage message) {
				listener.onFailedReceiveAd();
			}

			@Override
			public void onAdShow(ViewGroup adView) {
				listener.onReceiveAd(adView);
			}

			@Override
			public void onClick(SDKEntity.Ration ration) {
				listener.onClickAd();
			}

			@Override
			public void onAdClosed() {
				listener.onCloseAd();
			}
		};
	}

	private static MMUCoreListener insertListener(final MMUInterstitialListener listener) {
		return new MMUCoreListener() {

			@Override
			public void requestAdSuccess(List<MMUAdInfo> adInfos) {
				listener.onInterstitialReadyed();
			}

			@Override
			public void requestAdFail(MMUFailureMessage message) {
				listener.onInterstitialFailed();
			}

			@Override
			public void requestAdFailAndEnd(MMUFailureMessage message) {
				listener.onInterstitialFailed();
			}

			@Override
			public void onAdShow(ViewGroup adView) {
				listener.onShowInterstitialScreen();
			}

			@Override
			public void onClick(SDKEntity.Ration ration) {
				listener.onInterstitialClickAd();
			}

			@Override
			public void onAdClosed() {
				listener.onInterstitialCloseAd(false);
			}
		};
	}

	private static MMUCoreListener welcomeListener(final MMUWelcomeListener listener) {
		return new MMUCoreListener() {
			private boolean clicked = false;

			@Override
			public void requestAdSuccess(List<MMUAdInfo> adInfos) {
				listener.onRequestAdSuccess(adInfos == null || adInfos.isEmpty() ? null : adInfos.get(0));
			}

			// 只有一个Adapter，失败后没有下一个，所以也按结束处理
			@Override
			public void requestAdFail(MMUFailureMessage message) {
				listener.onWelcomeError(message == null ? null : message.getMessage());
			}

			@Override
			public void requestAdFailAndEnd(MMUFailureMessage message) {
				listener.onWelcomeError(message == null ? null : message.getMessage());
			}

			@Override
			public void onAdShow(ViewGroup adView) {
				listener.onWelcomeSucceed();
			}

			@Override
			public void onClick(SDKEntity.Ration ration) {
				if (!clicked) {
					clicked = true;
					listener.onWelcomeClickAd();
				}
				listener.onWelcomeRealClickAd();
			}

			@Override
			public void onAdClosed() {
				listener.onWelcomeClose();
			}
		};
	}
}
