/*
 * Splash adapter that reads AppID and AdPlaceID from the ration's netset, shows a full-screen
 * dialog holding the welcome container, then creates an SDK SplashAd inside it. Its listener maps
 * presentation to success plus show, failure to fail-and-close, dismissal to closing the dialog
 * and sendAdClosed, and clicks to sendAdClicked. closeAd dismisses the dialog. It runs from
 * finish, from dismissal and from the overridden sendReqFailAndClose, so each fail-and-close,
 * timeout included, also removes the dialog.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUSplashAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.AdService;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

/**
 * 
 * 百度启动页
 */
public class BaiduSplashAdapter extends MMUSplashAdapter {

	private Dialog umWelcomeDialog;
	private String AdPlaceID;
	private WelcomeProperties configCenter;
	private MMUConfigInterface mMUConfigInterface;

	public BaiduSplashAdapter(MMUConfigInterface mMUConfigInterface,
			SDKEntity.Ration ration) {
		super(mMUConfigInterface, ration);
	}

	@Override
	public void handle() {
		MMLog.d(MMLog.ALIMM_TAG,"baidu splash handle");

		
		// If the config interface can't be obtained, or its config center is null, handle returns
		// with no timer and no result.
		mMUConfigInterface = mMUConfigInterfaceReference.get();
		if (mMUConfigInterface != null) {
			configCenter = ((WelcomeProperties) mMUConfigInterface
					.getMMUConfigCenter());
		} else {
			return;
		}
		
		
		if (configCenter == null) {
			return;
		}

		final Activity activity = configCenter.getActivity();
		if (activity != null) {
			try {
				this.startSplashTimer();
				JSONObject jdata = new JSONObject(this.getRation().netset);
				String APP_ID = jdata.getString("AppID");
				AdPlaceID = jdata.getString("AdPlaceID");
				// Empty keys fail at once; sendReqFailAndClose also stops the timer started above.
				if(TextUtils.isEmpty(AdPlaceID) || TextUtils.isEmpty(APP_ID)){
					sendReqFailAndClose(String.format("ad request fail msg is %s", "baidu key is error"));
					return;
				}
				
				SplashAd.setAppSid(activity, APP_ID);
				// 设置渠道id
				AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID");

			} catch (Exception e) {
				// 当前广告失败
				MMLog.e(MMLog.ALIMM_TAG,"baidu splash err"+e);
				sendReqFailAndClose(String.format(
						"ad request Exception msg is %s", e.getMessage()));
				return;
			}

			SplashAdListener splashAdListener = new SplashAdListener() {
				
				@Override
				public void onAdPresent() {
					MMLog.e(MMLog.ALIMM_TAG,"baidu splash onAdPresent");
					// Success goes out with a null list, followed by the show, which stops the
					// timer.
					sendRequestSuccess(null);
					sendAdShow();
				}
				
				@Override
				public void onAdFailed(String msg) {
					MMLog.e(MMLog.ALIMM_TAG,"baidu splash onAdFailed:  "+msg);
					sendReqFailAndClose(String.format(
							"ad request fail msg is %s", msg));
				}
				
				@Override
				public void onAdDismissed() {
					MMLog.e(MMLog.ALIMM_TAG,"baidu splash onAdDismissed");
					closeAd();
					sendAdClosed();
				}
				
				@Override
				public void onAdClick() {
					MMLog.e(MMLog.ALIMM_TAG,"baidu splash onAdClick");
					sendAdClicked(getRation());
				}
			};

			// Consuming every key press keeps the back key from closing the splash.
			umWelcomeDialog = new Dialog(activity, configCenter.getStyle()) {
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					return true;
				}
			};
			umWelcomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ViewGroup viewGroup = configCenter.getWelcomeContainer();
			ViewGroup view = null;
			// Without a custom container, a new RelativeLayout serves as both the dialog content
			// and the ad's view. Otherwise the ad goes into the child whose id is looked up by the
			// name telnenor_layout_iv in the app's package.
			if (viewGroup == null) {
				viewGroup = new RelativeLayout(activity);
				view = viewGroup;
			} else {
				view = (ViewGroup) viewGroup.findViewById(activity
						.getResources().getIdentifier(
								"telnenor_layout_iv", "id",
								activity.getPackageName()));
			}

			try {
				umWelcomeDialog.setContentView(viewGroup);
			} catch (Exception e) {
				MMLog.e("can't open welcome with customer viewgroup.", e);
			}
			try {
				// If the activity's window is gone, the show fails and is logged, and the SplashAd
				// is still created below.
				umWelcomeDialog.show();
			} catch (WindowManager.BadTokenException e) {
				MMLog.e("can`t open welcome ads,the parent activity has finished.", e);
			}
			
			new SplashAd(activity, view, splashAdListener, AdPlaceID, true);
		}
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG,"baidu splash Time out");
		sendReqFailAndClose("ad request timeout");
	}

	@Override
	public SDKEntity.Ration click() {

		return null;
	}

	@Override
	public void finish() {
		
		MMLog.d(MMLog.ALIMM_TAG,"baidu splash finish");

		shoutdownTimer();
		closeAd();
	}

	@Override
	public void sendReqFailAndClose(String msg) {
		// The dialog is dismissed even when the base class's flags stop the failure from being
		// sent.
		closeAd();
		super.sendReqFailAndClose(msg);
	}

	private void closeAd() {
		try {
			// Dismisses only a showing dialog of a live activity; any exception, such as
			// configCenter being null after an early return in handle, is logged.
			Activity activity = configCenter.getActivity();
			if (activity != null && !activity.isFinishing()) {
				if (umWelcomeDialog != null && umWelcomeDialog.isShowing()) {
					umWelcomeDialog.dismiss();
					umWelcomeDialog = null;
				}
			}
		} catch (Exception e) {
			MMLog.e(e,"");
		}
	}

}
