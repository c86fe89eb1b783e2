/*
 * Shows one article as a refreshable list with read-aloud support, plus banner and interstitial
 * ads. Entries come from the local database when present; otherwise a web fetch is started and its
 * result comes back as a Message to mhandler, which builds the adapter. The list, title, code and
 * link fields are shared between the button listener, the refresh task and the handler. The speech
 * synthesizer is created once in initData, paused and resumed by the call-state listener, and
 * stopped and destroyed in onDestroy.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.InsertController;
import com.ant.liao.GifView;
import com.valnorix.flydouadapter.InfoAdapter;
import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;
import com.valnorix.flydouspeech.util.MyAdView;
import com.valnorix.flydouspeech.util.Speech;
import com.valnorix.flydoutips.TipsActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 文章信息
 */
@SuppressLint({ "HandlerLeak", "InflateParams", "ShowToast" })
public class InfoActivity extends Activity {

	private MyListView lv_activity_info;
	private ArrayList<InfoBeans> list = null;
	private InfoAdapter adapter = null;
	private Context mContext = null;
	private String TAG = InfoActivity.class.getSimpleName();
	private Button btn_activity_info_back, btn_activity_info_save;
	private TextView tv_activity_info_title;
	// 语音合成对象
	private SpeechSynthesizer mTts = null;

	private InitListener mTtsInitListener = null;

	// 语音合成监听器
	private SynthesizerListener mTtsListener = null;
	private GifView gf_activity_info;
	// Set only when a ringing call paused speech, so that going idle resumes only speech the call
	// interrupted.
	private boolean blPhone = false;
	// 来电监听，onDestroy 时注销
	private MyPhoneListener mPhoneListener = new MyPhoneListener();

	private boolean blPlay = false;// 是否自动播放
	private int iPlay = 1000;
	private String strTitle = "", strCN = "", strHref = "";
	private DBDaoUtils dbDaoUtils = null;
	private BannerController<?> mBannerController = null;
	private InsertController<?> mInsertController = null;
	private RelativeLayout rl_insert = null, rl_ad = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		mContext = this;
		initData();
		// Runs after initData because rl_ad and rl_insert are looked up in initViews; earlier they
		// would still be null here.
		mBannerController = MyAdView.initBannerAd(mContext, rl_ad, mBannerController);
		MyAdView.showBannerAD(mBannerController);
		mInsertController = MyAdView.initInsertAd(mContext, rl_insert, mInsertController);
	}

	private void initData() {
		initViews();
		initEvents();
		initSpeak();
		initSpeechSynthesis();
		// Starts empty so the save button's size check works even when no extras arrived and
		// nothing was loaded.
		list = new ArrayList<InfoBeans>();
		dbDaoUtils = new DBDaoUtils(mContext);
		Bundle bun = this.getIntent().getExtras();
		if (bun != null) {
			adapter = null;
			strTitle = bun.getString("title");
			strCN = bun.getString("cn");
			strHref = bun.getString("href");
			String strDate = bun.getString("date");
			tv_activity_info_title.setText(strTitle);
			// Cached rows are looked up by the key built from the "cn" extra; a non-empty result
			// is shown at once with the stored date, skipping the network.
			list = dbDaoUtils.getInfo(Speech.getArrType("C", strCN));
			if (list != null && list.size() > 0) {
				adapter = new InfoAdapter(mContext, list, iPlay, blPlay, adapter, mTts, gf_activity_info,
						mTtsListener, mhandler, lv_activity_info);
				lv_activity_info.setInfoAdapter(adapter, strDate);
			} else {
				// The loading animation stays visible until mhandler hides it on the fetch result.
				gf_activity_info.setVisibility(View.VISIBLE);
				GetWebInfo.GetInfoWebInfo(mContext, strHref, Speech.getStrType("C", strCN), list, mhandler);
			}
		}
		// 刷新处理
		lv_activity_info.setonRefreshListener(new MyListView.OnRefreshListener() {
			// Pull-to-refresh: the fetch runs in doInBackground off the UI thread, and
			// onPostExecute runs on the UI thread to update the list and end the refresh state.
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						GetWebInfo.GetRefreshInfoWebInfo(mContext, strHref, Speech.getStrType("C", strCN), list,
								mhandler);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// The adapter is null when no data has been shown yet, so the notify is
						// skipped and only the refresh indicator is reset.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						lv_activity_info.onRefreshComplete();
					}
				}.execute(null, null, null);
			}
		});
		// 获取来电电话
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Registers for call-state changes so reading can pause during a ringing call; onDestroy
		// unregisters it.
		telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	// 初始化语音合成
	private void initSpeechSynthesis() {
		// 科大讯飞
		mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
	}

	/**
	 * 初始化界面UI
	 */
	private void initViews() {
		rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		lv_activity_info = (MyListView) findViewById(R.id.lv_activity_info);
		btn_activity_info_back = (Button) findViewById(R.id.btn_activity_info_back);
		btn_activity_info_save = (Button) findViewById(R.id.btn_activity_info_save);
		tv_activity_info_title = (TextView) findViewById(R.id.tv_activity_info_title);
		gf_activity_info = (GifView) findViewById(R.id.gf_activity_info);
		gf_activity_info.setGifImage(R.drawable.exp_loading);
		rl_insert = (RelativeLayout) findViewById(R.id.rl_insert);
	}

	// Handles both header buttons; one instance is shared by them in initEvents.
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_activity_info_save:
				String strContent = "";
				MyAdView.showInsertAD(mInsertController, false);
				// Entries before index 2 are left out of the saved text. With 5 entries, items 2,
				// 3 and 4 are joined, each as title + content + newline; with 2 or fewer nothing
				// is saved.
				if (list.size() > 2) {
					for (int i = 2; i < list.size(); i++) {
						strContent += list.get(i).strTitle + list.get(i).strContent + "\n";
					}
					// A result above 0 from insertSave is treated as a saved row.
					if (dbDaoUtils.insertSave(strTitle, strContent) > 0) {
						Speech.showTips(mContext, "保存成功");
					} else {
						Speech.showTips(mContext, "保存失败");
					}
				} else Speech.showTips(mContext, "无可保存内容");
				break;

			case R.id.btn_activity_info_back:
				// Speech is stopped only when auto-play is on; onDestroy still stops and destroys
				// the synthesizer after finish().
				if (blPlay) {
					mTts.stopSpeaking();
					mTts.destroy();
				}
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 监控打电话
	 */
	private final class MyPhoneListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: // 响铃

				// Every ringing call also triggers the interstitial with false, and speech is
				// paused only if it is active and auto-play is on.
				MyAdView.showInsertAD(mInsertController, false);
				// 正在朗读时暂停

				if (mTts.isSpeaking() && blPlay) {
					mTts.pauseSpeaking();
					blPhone = true;
				}

				break;
			case TelephonyManager.CALL_STATE_IDLE:// 挂断
				// Resume requires both the call-pause flag and auto-play, so idle transitions
				// without an earlier pause do nothing.
				if (blPhone == true && blPlay) {
					mTts.resumeSpeaking();
					blPhone = false;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 通话
				break;
			}
		}

	}

	private void initEvents() {
		ButtonClickListener listener = new ButtonClickListener();
		btn_activity_info_back.setOnClickListener(listener);
		btn_activity_info_save.setOnClickListener(listener);
	}

	// Builds the init and playback listeners; the playback listener is handed to each InfoAdapter,
	// and its callbacks show a tip at begin, pause, resume and completion.
	private void initSpeak() {
		mTtsInitListener = new InitListener() {
			@Override
			public void onInit(int code) {
				Log.d(TAG, "InitListener init() code = " + code);
				// A code of 0 means init succeeded; any other code is shown to the user with the
				// text.
				if (code != 0) {
					Speech.showTips(mContext, "初始化失败,错误码：" + code);
				} 
			}
		};

		mTtsListener = new SynthesizerListener() {
			@Override
			public void onBufferProgress(int instantPercent, int beginPercent, int endPercent, String info) {

			}

			@Override
			public void onSpeakPaused() {
				Speech.showTips(mContext, "暂停播放");
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}

			@Override
			public void onSpeakResumed() {
				Speech.showTips(mContext, "继续播放");
			}

			@Override
			public void onSpeakProgress(int instantPercent, int beginPercent, int endPercent) {}

			@Override
			public void onSpeakBegin() {
				Speech.showTips(mContext, "开始播放");
			}

			@Override
			public void onCompleted(SpeechError error) {
				// A null error marks normal completion; otherwise the error's plain description is
				// shown.
				if (error == null) {
					Speech.showTips(mContext, "播放完成");
				} else if (error != null) {
					Speech.showTips(mContext, error.getPlainDescription(true));
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Ad cleanup runs before super.onBackPressed(), which finishes the activity.
		if (mInsertController != null) mInsertController.destroy();
		if (mBannerController != null) mBannerController.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The ad SDK's account service gets the result first; only results it does not consume
		// reach the default handling.
		if (!MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode, data, this)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops and frees the synthesizer whether or not speech was started.
		mTts.stopSpeaking();
		mTts.destroy();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	// Receives fetch results. MSG_RESULT carries the article list in obj and MSG_PLAY is only a
	// status; for both, a lost connection opens TipsActivity instead.
	private Handler mhandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The loading animation is hidden for every message, including unknown codes.
			gf_activity_info.setVisibility(View.GONE);
			switch (msg.what) {
			case GetWebInfo.MSG_RESULT:
				// Replaces the shared list, so later saves and refreshes use the fetched entries.
				list = (ArrayList<InfoBeans>) msg.obj;
				if (!GetWebInfo.isWebConnect) {
					Intent intent = new Intent(mContext, TipsActivity.class);
					startActivity(intent);
				} else {
					MyAdView.showInsertAD(mInsertController, true);
					if (list != null && list.size() > 0) {
						adapter = new InfoAdapter(mContext, list, iPlay, blPlay, adapter, mTts, gf_activity_info,
								mTtsListener, mhandler, lv_activity_info);
						// Fetched data has no stored date, so the current local time is shown as
						// the update time.
						lv_activity_info.setInfoAdapter(adapter, new Date().toLocaleString());
					}
				}
				break;
			case GetWebInfo.MSG_PLAY:
				if (!GetWebInfo.isWebConnect) {
					Intent intent = new Intent(mContext, TipsActivity.class);
					startActivity(intent);
				} else {
					MyAdView.showInsertAD(mInsertController, true);
				}
				break;
			default:
				break;
			}
			System.gc();
			super.handleMessage(msg);
		};
	};

	public void onResume() {
		super.onResume();
		// Pairs with onPause so analytics records the time this screen is in the foreground.
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

}
