/*
 * Runs an idiom search screen with a plain single-field query and an advanced four-field query,
 * either of which can be filled by speech recognition. A query first becomes a title plus a
 * request URL kept in the static strTitle and strHref. A local database is checked for saved
 * results, and only on a miss does GetWebInfo fetch the page in the background and post the parsed
 * list back to mhandler. The handler, the initial-intent path and both search methods all build a
 * SearchAdapter from the same title key and attach it to the pull-to-refresh list. Banner and
 * interstitial ads and analytics hooks wrap the lifecycle.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.InsertController;
import com.ant.liao.GifView;
import com.valnorix.flydouadapter.RecordAdapter;
import com.valnorix.flydouadapter.SearchAdapter;
import com.valnorix.flydouadapter.SearchRecordAdapter;
import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoudatabase.ContentBeans;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;
import com.valnorix.flydouspeech.util.MyAdView;
import com.valnorix.flydouspeech.util.Speech;
import com.valnorix.flydoutips.TipsActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressLint({ "InflateParams", "HandlerLeak", "ShowToast" })
public class SearchActivity extends Activity {
	private Button btn_activity_search_back, btn_activity_search_search,
			btn_activity_search_speak;
	private AutoCompleteTextView edt_activity_search;
	private EditText edt_activity_search_one, edt_activity_search_two,
			edt_activity_search_three, edt_activity_search_four;
	private LinearLayout rl_activity_search_other;
	private TextView tv_activity_search_choose_txt;
	private MyListView lv_activity_search_content;
	// Current result rows; item clicks index into it, so it must stay in step with what the
	// adapter is showing.
	private ArrayList<ContentBeans> list = null;
	// Static, so it outlives a single instance; initData nulls it when opened with extras so the
	// handler builds a fresh adapter instead of notifying a stale one.
	public static SearchAdapter adapter = null;
	private ArrayList<InfoBeans> listAuto = null;
	private RecognizerDialog mIatDialog;
	private SpeechRecognizer mIat;
	// Passed to Speech.printResult and replaced by its return value on every partial result; the
	// insertion order of the linked map is kept across callbacks, and the speak button clears it
	// before each new session.
	private HashMap<String, String> mSpeakResults = new LinkedHashMap<String, String>();
	// Last return code from startListening; any non-zero value is shown to the user as a failure
	// code.
	private int ret = 0;
	private String strBack = "", strBefore = "", strLanguage = "";
	// Decided again by Speech.setSpeakParam on every speak click; it picks the dialog recognizer
	// or the headless one.
	private boolean isShowDialog;
	private Context mContext = null;
	private DBDaoUtils mDBDaoUtils = null;
	private RecordAdapter adapterAuto = null;
	// 阿里妈妈
	private BannerController<?> mBannerController = null;
	private InsertController<?> mInsertController = null;
	private RelativeLayout rl_insert = null, rl_ad;
	private GifView gf_activity_search;

	// Static query state shared by the handler, the refresh task and both search methods; each new
	// search overwrites both fields.
	public static String strTitle = "";
	public static String strHref = "";

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};
	/**
	 * 识别回调。
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			mSpeakResults = Speech.printResult(results, edt_activity_search,
					mSpeakResults);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			Speech.showTips(mContext, error.getPlainDescription(true));
		}

	};

	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			Speech.showTips(mContext, "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			Speech.showTips(mContext, error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			Speech.showTips(mContext, "结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			mSpeakResults = Speech.printResult(results, edt_activity_search,
					mSpeakResults);
		}


		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			Speech.showTips(mContext, "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	/**
	 * 处理搜索结果
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only MSG_RESULT is handled; the web loaders are expected to post the parsed
			// ArrayList<ContentBeans> as msg.obj.
			switch (msg.what) {
			case GetWebInfo.MSG_RESULT:
				list = (ArrayList<ContentBeans>) msg.obj;
				// The loading animation is hidden whether the fetch succeeded or not.
				gf_activity_search.setVisibility(View.GONE);
				// When the loader reports no connection, the tips screen opens instead of the list
				// being updated.
				if (!GetWebInfo.isWebConnect) {
					Intent intent = new Intent(mContext, TipsActivity.class);
					startActivity(intent);
				} else {
					MyAdView.showInsertAD(mInsertController, true);
					if (list != null && list.size() > 0) {
						// The first result batch creates and attaches the adapter, with the first
						// row's strDate passed to the list view; later batches only notify the
						// existing adapter.
						if (adapter == null) {
							adapter = new SearchAdapter(mContext, list,
									mhandler, Speech.getStrType("S", strTitle), 0,Speech.getStrType("S", strTitle));
							String strDate = list.get(0).strDate;
							lv_activity_search_content.setSearchAdapter(
									adapter, strDate);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mContext = this;
		// initData runs initViews, so rl_ad and rl_insert are found before the ad controllers are
		// built from them below.
		initData();
		mBannerController = MyAdView.initBannerAd(mContext, rl_ad,
				mBannerController);
		// 展示Banner广告
		MyAdView.showBannerAD(mBannerController);
		// 初始化插屏广告
		mInsertController = MyAdView.initInsertAd(mContext, rl_insert,
				mInsertController);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		initViews();
		initEvents();
		Bundle bun = SearchActivity.this.getIntent().getExtras();
		list = new ArrayList<ContentBeans>();
		mDBDaoUtils = new DBDaoUtils(mContext);
		// Extras are present when another screen opens this one for a specific title; without them
		// the screen waits for user input.
		if (bun != null) {
			adapter = null;
			strTitle = bun.getString("title");
			strHref = bun.getString("href");
			edt_activity_search.setText(bun.getString("title"));
			// Saved content for the title key is shown straight away; only an empty result
			// triggers the web fetch with the loading animation.
			list = mDBDaoUtils.getContent(Speech.getArrType("S", strTitle));
			if (list != null && list.size() > 0) {
				adapter = new SearchAdapter(mContext, list, mhandler,
						Speech.getStrType("S", strTitle), 0,Speech.getStrType("S", strTitle));
				String strDate = list.get(0).strDate;
				lv_activity_search_content.setSearchAdapter(adapter, strDate);
				MyAdView.showInsertAD(mInsertController, true);
			} else {
				gf_activity_search.setVisibility(View.VISIBLE);
				GetWebInfo.getSearchWebInfo(mContext, strHref, list,
						Speech.getStrType("S", strTitle), mhandler);
			}
		}
		lv_activity_search_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(mContext, InfoActivity.class);
						// Position 1 maps to list index 0, because the list view's positions start
						// one past the data list.
						intent.putExtra("title", list.get(position - 1).strTitle);
						intent.putExtra("href", list.get(position - 1).strHref);
						intent.putExtra("cn", list.get(position - 1).strCN);
						intent.putExtra("date", list.get(position - 1).strDate);
						startActivity(intent);
					}
				});
		lv_activity_search_content
				.setonRefreshListener(new MyListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The refresh fetch runs off the UI thread; onPostExecute then notifies
						// the adapter and ends the pull-to-refresh state on the UI thread.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								GetWebInfo.getRefreshSearchWebInfo(mContext,
										strHref, list,
										Speech.getStrType("S", strTitle),
										mhandler);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								// a search with no hits builds no adapter
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								lv_activity_search_content.onRefreshComplete();
							}
						}.execute(null, null, null);
					}
				});
		setAutoData();
		initSpeech();
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		rl_ad = (RelativeLayout) this.findViewById(R.id.rl_ad);
		btn_activity_search_back = (Button) this
				.findViewById(R.id.btn_activity_search_back);
		edt_activity_search = (AutoCompleteTextView) this
				.findViewById(R.id.edt_activity_search);
		btn_activity_search_search = (Button) this
				.findViewById(R.id.btn_activity_search_search);
		btn_activity_search_speak = (Button) this
				.findViewById(R.id.btn_activity_search_speak);
		rl_activity_search_other = (LinearLayout) this
				.findViewById(R.id.rl_activity_search_other);
		edt_activity_search_one = (EditText) this
				.findViewById(R.id.edt_activity_search_one);
		edt_activity_search_two = (EditText) this
				.findViewById(R.id.edt_activity_search_two);
		edt_activity_search_three = (EditText) this
				.findViewById(R.id.edt_activity_search_three);
		edt_activity_search_four = (EditText) this
				.findViewById(R.id.edt_activity_search_four);
		tv_activity_search_choose_txt = (TextView) this
				.findViewById(R.id.tv_activity_search_choose_txt);
		lv_activity_search_content = (MyListView) this
				.findViewById(R.id.lv_activity_search_content);
		gf_activity_search = (GifView) findViewById(R.id.gf_activity_search);
		gf_activity_search.setGifImage(R.drawable.exp_loading);
	}

	/**
	 * 初始化事件
	 */
	private void initEvents() {
		ButtonClickListener listener = new ButtonClickListener();
		btn_activity_search_search.setOnClickListener(listener);
		btn_activity_search_speak.setOnClickListener(listener);
		btn_activity_search_back.setOnClickListener(listener);
		tv_activity_search_choose_txt.setOnClickListener(listener);
	}

	/**
	 * 设置自动填充数据
	 */
	private void setAutoData() {
		listAuto = new ArrayList<InfoBeans>();
		adapterAuto = new RecordAdapter(mContext, listAuto, mDBDaoUtils,
				edt_activity_search, false);
		edt_activity_search.setAdapter(adapterAuto);
		edt_activity_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strAuto = edt_activity_search.getText().toString()
						.trim();
				// trim turns whitespace-only input into an empty string, so it counts as empty;
				// the field then gets a single space before Speech.initAssignment runs, so it is
				// never truly empty at that point.
				if (strAuto == null || strAuto.equals("")) {
					edt_activity_search.setText(" ");
					Speech.initAssignment(edt_activity_search);
				}
			}
		});
		// 长按搜索框弹出搜索记录
		edt_activity_search.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ListView lv = new ListView(mContext);
				PopupWindow pw = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				lv.setAdapter(new SearchRecordAdapter(mContext, mDBDaoUtils.select(), pw, mDBDaoUtils,
						null, lv, list, gf_activity_search, mhandler, edt_activity_search));
				pw.showAsDropDown(edt_activity_search);
				return true;
			}
		});
	}

	/**
	 * 清理数据
	 */
	private void clearData() {
		list.clear();
	}

	/**
	 * 普通搜索
	 */
	private void initCommonSearch(EditText et) {
		// Builds the request URL as the fixed results prefix plus the URL-encoded title, e.g.
		// input "  abc " is trimmed to "abc" and appended in UTF-8 encoded form.
		strTitle = et.getText().toString();
		SearchActivity.strHref = "http://www.leleketang.com/chengyu/results.php?k=";
		strTitle = strTitle.trim();
		if (strTitle == null || strTitle.equals("")) {
			Speech.showTips(mContext, "请输入内容后查找！");
		} else {
			clearData();
			try {
				// UTF-8 is always supported on Java platforms, so the catch only logs and the
				// prefix stays as it is.
				SearchActivity.strHref += URLEncoder.encode(strTitle, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The database is a cache: a hit replaces list and the adapter at once, and a miss
			// fetches from the web, which later lands in mhandler.
			if (mDBDaoUtils.getContent(Speech.getArrType("S", strTitle)).size() > 0) {
				list = mDBDaoUtils.getContent(Speech.getArrType("S", strTitle));
				if (list != null && list.size() > 0) {
					adapter = new SearchAdapter(mContext, list, mhandler,
							Speech.getStrType("S", strTitle), 0,Speech.getStrType("S", strTitle));
					lv_activity_search_content.setSearchAdapter(adapter,
							list.get(0).strDate);
				}
			} else {
				// mhandler builds a new adapter keyed by this title, so later pages cache under it
				adapter = null;
				gf_activity_search.setVisibility(View.VISIBLE);
				GetWebInfo.getSearchWebInfo(mContext, strHref, list,
						Speech.getStrType("S", strTitle), mhandler);
				// A history record for the title is inserted only when none exists yet, which
				// avoids duplicate rows for repeated searches.
				if (mDBDaoUtils.selectByTitle(Speech.getArrType("", strTitle)) <= 0) {
					mDBDaoUtils.insert(strTitle, strHref);
				}
			}
		}
	}

	/**
	 * 高级检索
	 */
	private void initSpecialSearch(EditText etOne, EditText etTwo,
			EditText etThree, EditText etFour) {
		String strOne = etOne.getText().toString();
		String strTwo = etTwo.getText().toString();
		String strThree = etThree.getText().toString();
		String strFour = etFour.getText().toString();
		strOne = strOne.trim();
		strTwo = strTwo.trim();
		strThree = strThree.trim();
		strFour = strFour.trim();
		// The search runs only if at least one of the four fields is non-blank after trimming.
		if ((strOne.length() < 1) && (strTwo.length() < 1)
				&& (strThree.length() < 1) && (strFour.length() < 1)) {
			Speech.showTips(mContext, "请输入内容后查找！");
		} else {
			strHref = "";
			strTitle = "";
			// Each filled field adds field number, comma, text, comma; e.g. the second field
			// holding "山" and the fourth "水" give "2,山,4,水,", and the trailing comma is cut
			// below to "2,山,4,水".
			if (strTitle != null && !strOne.equals("")) {
				strTitle += "1," + strOne + ",";
			}
			if (strTitle != null && !strTwo.equals("")) {
				strTitle += "2," + strTwo + ",";
			}
			if (strTitle != null && !strThree.equals("")) {
				strTitle += "3," + strThree + ",";
			}
			if (strTitle != null && !strFour.equals("")) {
				strTitle += "4," + strFour + ",";
			}

			// Removes the final comma added by the last branch that added to strTitle.
			strTitle = strTitle.substring(0, strTitle.length() - 1);
			clearData();
			try {
				strHref = "http://www.leleketang.com/chengyu/results.php?k="
						+ URLEncoder.encode(strTitle, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The cache-or-fetch flow matches the plain search, but here insert runs on every
			// cache miss without the selectByTitle check.
			if (mDBDaoUtils.getContent(Speech.getArrType("S", strTitle)).size() > 0) {
				list = mDBDaoUtils.getContent(Speech.getArrType("S", strTitle));
				if (list != null && list.size() > 0) {
					adapter = new SearchAdapter(mContext, list, mhandler,
							Speech.getStrType("S", strTitle), 0,Speech.getStrType("S", strTitle));
					lv_activity_search_content.setSearchAdapter(adapter,
							list.get(0).strDate);
				}
			} else {
				// mhandler builds a new adapter keyed by this title, so later pages cache under it
				adapter = null;
				gf_activity_search.setVisibility(View.VISIBLE);
				GetWebInfo.getSearchWebInfo(mContext, strHref, list,
						Speech.getStrType("S", strTitle), mhandler);
				mDBDaoUtils.insert(strTitle, strHref);
				
			}

		}
	}

	/**
	 * 语音识别
	 */
	private void initSpeech() {
		// The speech utility must be created with the app id resource before either recognizer
		// below is created.
		SpeechUtility.createUtility(mContext, "appid="
				+ mContext.getString(R.string.app_id));
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
		mIatDialog = new RecognizerDialog(mContext, mInitListener);
	}

	/**
	 * 按钮监听类
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_activity_search_search:
				// Panel visibility is the single switch between modes: hidden means plain search
				// on the main field, visible means the four-field advanced search.
				if (rl_activity_search_other.getVisibility() == View.GONE) {
					initCommonSearch(edt_activity_search);
				} else {
					initSpecialSearch(edt_activity_search_one,
							edt_activity_search_two, edt_activity_search_three,
							edt_activity_search_four);
				}
				break;
			case R.id.btn_activity_search_speak:
				MyAdView.showInsertAD(mInsertController, true);
				// Clearing both the text and the result map stops new dictation from being merged
				// with text from the previous session.
				edt_activity_search.setText(null);// 清空显示内容
				mSpeakResults.clear();
				// Takes the current flag plus the language and endpoint settings; its result
				// decides between the dialog below and the headless recognizer.
				isShowDialog = Speech.setSpeakParam(mContext, isShowDialog,
						strBack, strBefore, strLanguage, mIat);
				if (isShowDialog) {
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
					Speech.showTips(mContext, SearchActivity.this.getString(R.string.text_begin));
				} else {
					// The headless path reports through mRecognizerListener, and 0 means listening
					// started.
					ret = mIat.startListening(mRecognizerListener);
					if (ret != 0) {
						Speech.showTips(mContext, "听写失败,错误码：" + ret);
					} else {
						Speech.showTips(mContext, SearchActivity.this.getString(R.string.text_begin));
					}
				}
				break;
			case R.id.btn_activity_search_back:
				SearchActivity.this.finish();
				break;
			case R.id.tv_activity_search_choose_txt:
				// The label names the mode that a click switches to; in advanced mode the main
				// field and the speak button are disabled, so only the four fields feed the
				// search.
				if (tv_activity_search_choose_txt.getText().equals("普通搜索")) {
					rl_activity_search_other.setVisibility(View.GONE);
					btn_activity_search_speak.setClickable(true);
					edt_activity_search.setEnabled(true);
					tv_activity_search_choose_txt.setText("精确搜索");
				} else {
					rl_activity_search_other.setVisibility(View.VISIBLE);
					btn_activity_search_speak.setClickable(false);
					edt_activity_search.setEnabled(false);
					tv_activity_search_choose_txt.setText("普通搜索");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Ad controllers are released or notified before super.onBackPressed finishes the
		// activity.
		if (mInsertController != null) {
			mInsertController.destroy();
		}
		if (mBannerController != null) {
			mBannerController.onBackPressed();
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// The ad SDK gets the result first; when it reports the result as handled, the call
		// returns without reaching the default handling.
		if (MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode,
				data, this)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// 退出时取消并释放听写
		mIat.cancel();
		mIat.destroy();
		mIatDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics onResume and onPause calls come in pairs so each visible period of this screen
		// is timed as one session.
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
