/*
 * Interstitial adapter that reads AppID and AdPlaceID from the ration's netset, loads an SDK
 * InterstitialAd and maps its listener callbacks to the superclass's send methods. A ready ad
 * reports success, failure and timeout report failure, and dismissal reports a close.
 * showInterstitialAd displays the loaded ad and reports the show itself.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.os.Handler;

import com.telnenor.adapters.MMUInterstitalAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.AdService;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduInterstitialAdapter extends MMUInterstitalAdapter {


	// 百度广告对象
	private InterstitialAd interAd;

	private String AdPlaceID;
	private Handler handler;

	public BaiduInterstitialAdapter(MMUConfigInterface mMUConfigInterface,
			SDKEntity.Ration ration) throws JSONException {
		super(mMUConfigInterface, ration);
	}

	@Override
	public void handle() {
		
		try {
			// Any exception from super.handle is printed and ends handle with no result sent.
			super.handle();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Activity activity = configCenter.getActivity();
		// Without an activity nothing loads and the timer never starts.
		if (activity != null) {
			try {
				handler = mMUConfigInterface.getHandler();

				// The timer starts before the keys are read; a missing AppID or AdPlaceID throws
				// JSONException into the catch below, which reports failure.
				startFullTimer();

				JSONObject jdata = new JSONObject(this.getRation().netset);
				AdPlaceID = jdata.getString("AdPlaceID");

				String APP_ID = jdata.getString("AppID");
				InterstitialAd.setAppSid(activity, APP_ID);
				// 设置渠道id
				AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID");

				interAd = new InterstitialAd(activity, AdPlaceID);
				interAd.setListener(new InterstitialAdListener() {

					@Override
					public void onAdReady() {
						sendInterstitialRequestSuccess();
					}

					@Override
					public void onAdPresent() {
						MMLog.i(MMLog.ALIMM_TAG,"baidu InterstitialAd onAdPresent");
					}

					@Override
					public void onAdFailed(String msg) {
						MMLog.e(MMLog.ALIMM_TAG,"baidu InterstitialAd onAdFailed :" + msg);

						sendInterstitialRequestResult(false,String.format("ad request fail msg is %s", msg));
					}

					@Override
					public void onAdDismissed() {
						MMLog.i(MMLog.ALIMM_TAG,"baidu InterstitialAd onAdDismissed");
						sendInterstitialCloseed(false);
					}

					@Override
					public void onAdClick(InterstitialAd ad) {
						MMLog.i(MMLog.ALIMM_TAG,"baidu InterstitialAd onAdClick");
						// The click count runs on the config interface's handler; with no handler
						// the click is not counted.
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									sendInterstitialClickCount();
								}
							});
						}

					}
				});
				// The outcome arrives later through onAdReady or onAdFailed.
				interAd.loadAd();
			} catch (Exception e) {
				// 当前广告失败
				MMLog.e(MMLog.ALIMM_TAG,"Bidu fail");
				sendInterstitialRequestResult( false,String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG,"Baidu Time out");
		sendInterstitialRequestResult(false, "ad request timeout");

	}

	@Override
	public void sendAdapterCancel() {

	}

	@Override
	public SDKEntity.Ration click() {
		return null;
	}

	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG,"BaiDu Finished");
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = configCenter.getActivity();
		if (activity != null) {
			try {
				super.showInterstitialAd();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			interAd.showAd(activity);
			// The show is reported right after showAd returns; onAdPresent only logs.
			sendInterstitialShowSucceed();
		}

	}
}
