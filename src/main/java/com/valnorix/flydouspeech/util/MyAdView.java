/*
 * Static helpers that set up and show banner and interstitial ads. Each init method stores the SDK
 * singleton in the shared mmuSDK field and starts it with the activity's Application. It then
 * builds properties from one of the static slot IDs, adds a listener and a custom adapter under
 * key 200, and attaches the properties. It returns the controller, which the matching show method
 * takes. The Context passed in must be an Activity, because it is cast to one.
 */
package com.valnorix.flydouspeech.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telnenor.listener.MMUInterstitialListener;
import com.telnenor.listener.MMUListener;
import com.telnenor.mobile.sdk.MMUSDK;
import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.BannerProperties;
import com.telnenor.mobile.sdk.config.InsertController;
import com.telnenor.mobile.sdk.config.InsertProperties;
import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.telnenor.mobile.sdk.config.MmuProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.adapters.sdk.BaiduJsonAdapter;
import com.telnenor.adapters.sdk.BaiduInterstitialAdapter;

public class MyAdView {
	public  static String strBannerID = "YOUR_BANNER_ID";
	public  static String strInterstitialID = "YOUR_INTERSTITIAL_ID";
	public  static String strSplashID = "YOUR_SPLASH_ID";
	public static MMUSDK mmuSDK = null;
	
	/**
	 * rl is the banner's container, and its visibility follows the request: it becomes VISIBLE
	 * when an ad arrives and INVISIBLE when the request fails.
	 */
	public static BannerController<?> initBannerAd(Context mContext,final RelativeLayout rl,BannerController<?> mBannerController)
	{
     	mmuSDK = MMUSDKFactory.getMMUSDK();
		mmuSDK.init(((Activity) mContext).getApplication());
		BannerProperties properties = new BannerProperties((Activity)mContext,strBannerID,rl);

		properties.setStretch(true);
		properties.setManualRefresh(false);

		properties.setMMUListener(new MMUListener() {

			@Override
			public void onRequestAd() {
				MMLog.i("横幅广告开始请求");
			}

			@Override
			public void onReceiveAd(final ViewGroup adView) {
				MMLog.i("横幅广告请求成功");
				rl.setVisibility(RelativeLayout.VISIBLE);
			}

			@Override
			public void onInitFinish() {
				MMLog.i("横幅广告初始化完成");
			}

			@Override
			public void onFailedReceiveAd() {
				MMLog.i("横幅广告请求失败");
				rl.setVisibility(RelativeLayout.INVISIBLE);
			}

			// Returning false here leaves the close handling to the SDK.
			@Override
			public boolean onCloseAd() {
				return false;
			}

			@Override
			public void onClickAd() {
				MMLog.i("横幅广告被点击");
			}
		});
		properties.setAcct(MmuProperties.ACCT.VIEW);
		properties.addCustomAdapter(200, BaiduJsonAdapter.class);
		
		mmuSDK.attach(properties);

		// The controller is read from the properties after attach; keep it and pass it to
		// showBannerAD.
		return properties.getController();
	}
	
	/**
	 * A null controller, such as one from an init that never ran, is skipped without error.
	 */
	public static void showBannerAD(BannerController<?> mBannerController)
	{
		if (mBannerController != null) {
			mBannerController.show();
		}		
	}
	
    /**
     * Follows the same init, build, listen and attach steps as initBannerAd, but uses the
     * interstitial slot ID and the interstitial adapter.
     */
    public static InsertController<?> initInsertAd(Context mContext,final RelativeLayout rl,InsertController<?> mInsertController)
	{		
    	     mmuSDK = MMUSDKFactory.getMMUSDK();
		mmuSDK.init(((Activity) mContext).getApplication());
		InsertProperties properties = new InsertProperties((Activity)mContext,strInterstitialID);

		properties.setShowMask(true);
		properties.setCanThrough(false);
		properties.setManualRefresh(false);

		properties.setAcct(MmuProperties.ACCT.VIEW);
		properties.addCustomAdapter(200, BaiduInterstitialAdapter.class);
		properties.setMMUInterstitialListener(new MMUInterstitialListener() {

			@Override
			public void onShowInterstitialScreen() {
				MMLog.i("插屏广告展示在屏幕上");
			}

			@Override
			public boolean onInterstitialStaleDated() {
				return false;
			}

			@Override
			public void onInterstitialCloseAd(boolean isAutomaticClosing) {
				MMLog.i("插屏广告被关闭");
			}
			
		    
			@Override
			public boolean onInterstitialClickCloseButton() {
				return false;
			}

			@Override
			public void onInterstitialClickAd() {
				MMLog.i("插屏广告被点击");
			}

			@Override
			public void onInitFinish() {
				MMLog.i("插屏广告初始化完成");
			}

			@Override
			public void onInterstitialReadyed() {
				MMLog.i("插屏广告预加载成功");
			}

			@Override
			public void onInterstitialFailed() {
				MMLog.i("插屏广告请求失败");
			}
		});
		mmuSDK.attach(properties);
		
		return properties.getController();
		
	}
    
    /**
     * If isRandom is false, the ad is shown whenever the controller is non-null. If it is true,
     * the ad is shown only when a random draw hits one value out of twelve.
     */
    public static void showInsertAD(InsertController<?> mInsertController,boolean isRandom)
    {
    	if (isRandom) {	        
			// Math.random() is in [0,1), so scaling by 12 and truncating gives 0 to 11; for
			// example 0.45 gives 5, which shows the ad, while 0.5 gives 6, which does not.
			int randomNum = (int)(Math.random()*12); 
			if (randomNum == 5) {
				if (mInsertController != null) {
					mInsertController.show(true);
				}					
			}
		}else{
			if (mInsertController != null) {
				mInsertController.show(true);
			}	
		}
    }
}
