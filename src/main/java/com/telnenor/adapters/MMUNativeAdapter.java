/*
 * Base for native feed adapters. handle reads a sub-template type from the ration's netset JSON,
 * and subclasses report through sendResult, which stops the timer and passes an ad list or a
 * failure to the core listener, once per instance and only while the host activity is alive.
 * sendResultWithFeedViewHeight adds feed_width and feed_height to each ad's content. It does so
 * either at once from defaults, or after a JS height calculation whose callback posts the list to
 * mHandler, which then calls sendResult.
 */
package com.telnenor.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.MMUFeedProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.util.MMUFailureMessage;
import com.telnenor.util.MMUJSTool;
import com.taobao.newxp.network.SDKEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原生展示单元Adapter
 */
public abstract class MMUNativeAdapter extends MMUAdapter {

	protected int modelType = 0;
	/**
	 * 广告请求超时时间(毫秒)
	 */
	protected static int TIMEOUT_TIME = 15 * 1000;
	/**
	 * True until sendResult delivers a result; nothing in this class sets it back, so any later
	 * result is logged and dropped.
	 */
	private boolean isSendRequstSuccessOrFailure = true;
	protected MMUConfigInterface mMUConfigInterface;
	protected MMUFeedProperties configData;
	protected int reqAD;
	

	/**
	 * 原生SDKAdapter构造
	 * 
	 * @param interface1 MMUConfigInterface引用
	 * @param ration 当次请求Ration
	 */
	public MMUNativeAdapter(MMUConfigInterface interface1, SDKEntity.Ration ration) {
		super(interface1, ration);
		mMUConfigInterface = interface1;
		// The config center must be an MMUFeedProperties, otherwise this cast throws
		// ClassCastException from the constructor.
		configData=(MMUFeedProperties) mMUConfigInterface.getMMUConfigCenter();
	}

	@Override
	public void handle() {
		if (configData==null){
			MMLog.e("configData is null!");
		}else {
			setModelType();
		}
	}

	private void setModelType() {
		try {
			// A missing rtid keeps the previous value; an unparseable netset or an rtid that can't
			// be read as an int is logged and also keeps it.
			JSONObject jsonData = new JSONObject(this.getRation().netset);
			if (jsonData.has("rtid")) {
				modelType = jsonData.getInt("rtid");//这里是获取到的modeltype,即子模板类型
			}
			
		} catch (Exception e) {
			MMLog.e("setModelType e "+e.getMessage()) ;
		}
	}

	public Map<String, ?> getCommonParam() {
		Map<String , String> commonParam = new HashMap<String, String>() ;
		try {
			// Keys are read in order: if ctu exists but ctuz is missing, the map holds only _ctu;
			// a parse failure or a missing ctu gives an empty map.
			JSONObject jsonData = new JSONObject(this.getRation().netset);
			commonParam.put("_ctu", jsonData.getString("ctu"));
			commonParam.put("_ctuz", jsonData.getString("ctuz"));
		} catch (Exception e) {
			MMLog.e("setModelType e "+e.getMessage()) ;
		}
		return commonParam ;
	}
	
	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	/**
	 * 只能成功请求结果一次，下次调用此方法无效
	 * @param requestResult boolean
	 * @param exception string
	 */
	public void sendResult(boolean requestResult, List<MMUAdInfo> infos, String exception) {
		shoutdownTimer();

		// If the activity is gone or finishing, nothing is sent and the flag stays true, so a
		// later call can still deliver.
		if (configData != null && configData.getActivity() != null && !configData.getActivity().isFinishing()) {
			if (mmuBaseCoreListener != null && isSendRequstSuccessOrFailure) {
				if (!requestResult) {
					
					MMUFailureMessage failureMessage = new MMUFailureMessage(MMUFailureMessage.TYPE.AdPlatform_Fail, exception);
					mmuBaseCoreListener.requestAdFail(failureMessage);
					
				} else {
					mmuBaseCoreListener.requestAdSuccess(infos);
				}
				isSendRequstSuccessOrFailure = false;
			} else {
				MMLog.e("Do not send,isSendRequstSuccessOrFailure is " + isSendRequstSuccessOrFailure);
			}
		}
	}

	public void sendOnAttachAdView(SDKEntity.Ration ration) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onAdShow(null);
		}
	}

	/**
	 * 第三方adapter内部点击监听，通知客户端
	 * @param clickNumber
	 */
	public void sendonClickAd(SDKEntity.Ration ration, int clickNumber) {
		if (mmuBaseCoreListener != null) {
			mmuBaseCoreListener.onClick(ration);
		}
	}

	@Override
	public abstract void finish();

	@Override
	public abstract void requestTimeOut();

	public void startTimer() {
		MMLog.i("startTimer time:" + getReqTimeOut());
		startTimer(getReqTimeOut());
	}

	@Override
	public SDKEntity.Ration click() {
		return null;
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs the adapter; that thread must have one.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				try {
					if (msg.obj != null && msg.obj instanceof List) {
						sendResult(true, (List<MMUAdInfo>) msg.obj, null);
					}
				}catch (Exception e){
					Log.e("",e.getMessage());
				}

				break;
			}

		};

	};

	public int getReqAD() {
		return reqAD;
	}

	public void setReqAD(int reqAD) {
		this.reqAD = reqAD;
	}
	
	
	public Boolean sendResultWithFeedViewHeight(Context context,final List<MMUAdInfo> infos,String netset,String domain) {

		 final boolean result; 

		// With an empty domain or netset, each ad gets getFeedWidth() and a default height of
		// "200", and success is sent at once; a null list skips the loop and sends success with
		// null. The method returns false.
		if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(netset)) {
			result = false;
			// 请求结束
			for (int i = 0; infos != null && i < infos.size(); i++) {
				MMUAdInfo adInfo = infos.get(i);
				adInfo.getContent().put("feed_width", getFeedWidth());
				adInfo.getContent().put("feed_height", "200"); // 默认高度
			}
			sendResult(true, infos, null);

		} else {
			//计算现在Feed的高度
			result = true;
			// Returns true before any height is known; the result reaches sendResult later,
			// through this callback and mHandler.
			MMUJSTool.loadJsFun(context, domain, netset, new MMUJSTool.JsCallBack() {

				@Override
				public void jsCallBackHeight(String str) {

					if (!TextUtils.isEmpty(str)) {
						// Only the first comma-separated value is used: "180,240" gives
						// feed_height "180" for every ad.
						String[] widths = str.split(",");
						for (int i = 0; i < infos.size(); i++) {

							if (widths.length <= 0)
								break;
							MMUAdInfo adInfo = infos.get(i);
							adInfo.getContent().put("feed_width", getFeedWidth());
							adInfo.getContent().put("feed_height", widths[0]);
						}

						// An empty list is not posted, so no result is sent for it.
						if (infos != null && infos.size() > 0)
							mHandler.obtainMessage(0, infos).sendToTarget();

					} else {
						Log.e("", "Feed计算高度出错");
					}
				}
			});
		}
		return result;
	}
	
	private String getFeedWidth() {

		// An adSize of "320x50" splits to "320" and "50", giving "320"; any other part count, or a
		// null adSize whose NullPointerException is caught, keeps "100".
		String width = "100"; // 默认宽度100;
		try {
			String adSize = configData.getAdSize();
			String[] adSizes = adSize.split("x");
			if (adSizes != null && adSizes.length == 2) {
				width = adSizes[0];
			}
		} catch (Exception e) {
		}

		return width;
	}
}
