/*
 * Banner adapter that builds a RelativeLayout container, sizes it from mmuSize and screen
 * orientation, and lets an SDK AdService place a banner inside. The container is added to the host
 * hidden, through addMogoView. onAdShow makes it visible and reports success, while failure and
 * timeout report failure along with the container. clearCache destroys the AdService.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduJsonAdapter extends MMUBannerAdapter implements AdViewListener {

	private RelativeLayout adViewrelativeLayout;


	// 百度广告对象
	AdView adView;
	AdService mAdService;
	private String AdPlaceID;

	public BaiduJsonAdapter(MMUConfigInterface mMUConfigInterface,
			SDKEntity.Ration ration) throws JSONException {
		super(mMUConfigInterface, ration);
	}

	@Override
	public void handle() {
		MMLog.i(MMLog.ALIMM_TAG+"baidu handle");
		try {
			// Only a NullPointerException from super.handle ends handle silently; any other
			// exception reaches the caller.
			super.handle();
		} catch (NullPointerException e) {
			return;
		}
		Activity activity = configCenter.getActivity();
		if (activity == null) {
			this.sendResult(false, null, "activity is null");
		} else {
			try {
				// The timer starts before the keys are read; a missing key throws into the catch
				// below and is reported as failure.
				this.startTimer();
				JSONObject jdata = new JSONObject(this.getRation().netset);
				AdPlaceID = jdata.getString("AdPlaceID");
				String APP_ID = jdata.getString("AppID");
				AdView.setAppSid(activity, APP_ID);
				// 设置渠道id
				AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID");

				adViewrelativeLayout = new RelativeLayout(activity);

				RelativeLayout.LayoutParams adViewLayoutParams;
				RelativeLayout.LayoutParams adViewLayoutParams2;

				// width and height go through dipToPixels for the fixed-size params.
				int wdpx = (int) CMPluginBridge.dipToPixels(width);
				int htpx = (int) CMPluginBridge.dipToPixels(height);

				// Automatic size in portrait: the ad and the container both match the parent's
				// width with wrapped height. In landscape, and for every other size, the ad takes
				// a fixed wdpx by htpx and the container wraps it.
				if (mmuSize == MMUSize.MMUAutomaticScreen) {
					boolean isPortrait = CMPluginBridge
							.isScreenPortrait();
					if (!isPortrait) {
						adViewLayoutParams = new RelativeLayout.LayoutParams(
								wdpx,
								htpx);
						adViewLayoutParams2 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
					} else {
						adViewLayoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						adViewLayoutParams2 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
					}
				} else {
					adViewLayoutParams = new RelativeLayout.LayoutParams(
							wdpx, 
							htpx);
					adViewLayoutParams2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				}

				adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);// 全部都进行水平、垂直居中处理
				adViewLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				// adViewLayoutParams places the ad inside the container; adViewLayoutParams2
				// places the container in the host.
				mAdService = new AdService(activity, adViewrelativeLayout,
						adViewLayoutParams, this, AdSize.Banner, AdPlaceID);
				// Hidden until onAdShow, so nothing is visible if the ad fails.
				adViewrelativeLayout.setVisibility(View.INVISIBLE);
				mMUConfigInterface.addMogoView(adViewrelativeLayout, adViewLayoutParams2);
			} catch (Exception e) {
				// 当前广告失败
				MMLog.e(MMLog.ALIMM_TAG+"Bidu fail");
				this.sendResult(false, null, String.format("ad request Exception msg is %s", e.getMessage()));
			}
		}
	}

	@Override
	public void clearCache() {
		// mAdService is nulled after destroy so a second clearCache skips it; super.clearCache
		// runs whether or not destroy throws.
		try {
			if (mAdService != null) {
				mAdService.destroy();
				mAdService = null;
			}
		} catch (Exception e) {
			if (adView != null) {
				adView = null;
			}
		}
		super.clearCache();
		MMLog.d(MMLog.ALIMM_TAG+"BaiDu Finished");
	}

	@Override
	public void finish() {
	}

	@Override
	public SDKEntity.Ration click() {
		return null;
	}

	@Override
	public void onAdClick(JSONObject arg0) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onClick(this.getRation());
		}
	}

	@Override
	public void onAdClose(JSONObject arg0) {

	}

	@Override
	public void onAdFailed(String arg0) {
		MMLog.e(MMLog.ALIMM_TAG+"Baidu Fail msg is "+arg0);
		
		// Failure is reported only while the activity exists and isn't finishing; otherwise it is
		// dropped.
		if(configCenter.getActivity()==null ||configCenter.getActivity().isFinishing()){
		}else{
			this.sendResult(false, adViewrelativeLayout,
					String.format("ad request fail msg is %s", arg0));
		}
	}

	@Override
	public void onAdReady(AdView arg0) {

	}

	@Override
	public void onAdShow(JSONObject arg0) {
		MMLog.d(MMLog.ALIMM_TAG+"Baidu Success");
		if(configCenter.getActivity()==null ||configCenter.getActivity().isFinishing()){
		}else{
			// The container is made visible before success is reported.
			if (adViewrelativeLayout != null) {
				adViewrelativeLayout.setVisibility(View.VISIBLE);
			}
			this.sendResult(true, adViewrelativeLayout, null);
		}
	}

	@Override
	public void onAdSwitch() {

	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG+"Baidu Time out");
		this.sendResult(false, adViewrelativeLayout, "ad request timeout");
	}
}
