/*
 * Runs the app's home screen. It lists the main categories, takes a search phrase that is typed or
 * spoken, and sends each button to another screen. onCreate builds everything through initData,
 * which wires one shared click listener, sets up the speech recognizer and the autocomplete
 * history. After that, onCreate checks the network, the app version and unread feedback, then sets
 * up the insert ad. A search saves the phrase and its encoded query address to the local database
 * when no entry has that title, then opens the search screen. Speech input fills the same text box
 * through Speech.printResult, and onDestroy releases the recognizer objects.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.telnenor.mobile.sdk.config.InsertController;
import com.valnorix.flydouadapter.MainAdapter;
import com.valnorix.flydouadapter.RecordAdapter;
import com.valnorix.flydouchengyu.util.Util;
import com.valnorix.flydoudata.MainInfoData;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydousetting.SettingActivity;
import com.valnorix.flydouspeech.util.MyAdView;
import com.valnorix.flydouspeech.util.Speech;
import com.valnorix.flydouspeech.util.UpdateVersion;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.cloud.ErrorCode;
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
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InflateParams")
public class MainActivity extends Activity {

	private Button btn_activity_main_search = null;
	private AutoCompleteTextView edt_activity_main = null;
	private ListView lv_activity_main_content = null;
	
	private TextView tv_activity_main_setting = null;
	private Button btn_activity_main_speech = null;
	private TextView tv_activity_main_my = null;
	private TextView tv_activity_main_feedback = null;
	private TextView tv_activity_main_correct = null;
	private TextView tv_activity_main_dict = null;
	
	/**
	 * Category entries from MainInfoData. The item click handler reads the clicked position from
	 * this same list, so it must stay in step with the adapter's data.
	 */
	private ArrayList<InfoBeans> list = null;
	/**
	 * Backing list for the autocomplete adapter, created empty in setAutoData.
	 */
	private ArrayList<InfoBeans> listAuto = null;
	private MainAdapter adapter = null;

	private static IFlytekUpdateListener updateListener = null;
	/**
	 * Flag for the two-press exit, set by the first back press and cleared by a timer after 2000
	 * ms. Because it is static, every instance of this activity shares it.
	 */
	private static Boolean isExit = false;

	// 语音听写对象
	private SpeechRecognizer mIat = null;

	private RecognizerDialog mIatDialog = null;

	/**
	 * Speech results, kept in insertion order by the LinkedHashMap. Each dictation clears it
	 * first, and every result callback replaces it with the map Speech.printResult returns.
	 */
	private HashMap<String, String> mSpeakResults = new LinkedHashMap<String, String>();
	/**
	 * Passed into Speech.setSpeakParam and replaced by its return value on every speech press,
	 * which decides whether the dialog or the headless recognizer runs.
	 */
	private boolean isShowDialog = false;
	private int ret = 0;

	/**
	 * Passed unchanged to Speech.setSpeakParam, since nothing in this class assigns them after
	 * this point.
	 */
	private String strBack = "";
	private String strBefore = "";
	private String strLanguage = "";

	private DBDaoUtils mDBDaoUtils = null;

	private Context mContext = null;
	
	private RecordAdapter adapterAuto = null;
	
	/**
	 * Created at the end of onCreate, then shown or hidden by the speech button, activity results
	 * and back presses, and destroyed in onBackPressed.
	 */
	private InsertController<?> mInsertController = null;
	private RelativeLayout rl_insert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mContext = this;

		// The DAO must exist before initData runs, because initData calls tableIsOrNo and hands
		// the DAO to the autocomplete adapter.
		mDBDaoUtils = new DBDaoUtils(mContext);

		initData();

		// With no active or available network this only shows a tip, and startup carries on.
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Speech.showTips(mContext, "网络未打开，如果进行下面操作程序将会自动终止！");
		}
		
		UpdateVersion.updateIFlytekVersion(mContext, updateListener);
		
		FeedbackAPI.init(getApplication() , "YOUR_FEEDBACK_APP_KEY");
		// Opens the feedback screen at once when the unread count is above zero. Errors are
		// ignored.
		FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
			
			@Override
			public void onSuccess(int count) {
				if(count > 0){
					FeedbackAPI.openFeedbackActivity();
				}
			}
			
			@Override
			public void onError(int code, String message) {
				
			}
		});
		
		// rl_insert is looked up in initData, so this call must come after it.
		mInsertController = MyAdView.initInsertAd(mContext, rl_insert,
				mInsertController);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		list = MainInfoData.getMainType();

		lv_activity_main_content = (ListView) this
				.findViewById(R.id.lv_activity_main_content);
		tv_activity_main_setting = (TextView) this.findViewById(R.id.tv_activity_main_setting);
		btn_activity_main_search = (Button) this
				.findViewById(R.id.btn_activity_main_search);
		tv_activity_main_my = (TextView)findViewById(R.id.tv_activity_main_my);
		tv_activity_main_feedback = (TextView)findViewById(R.id.tv_activity_main_feedback);
		tv_activity_main_correct = (TextView)findViewById(R.id.tv_activity_main_correct);
		tv_activity_main_dict = (TextView)findViewById(R.id.tv_activity_main_dict);
		
		edt_activity_main = (AutoCompleteTextView) this
				.findViewById(R.id.edt_activity_main);
		
		btn_activity_main_speech = (Button) this.findViewById(R.id.btn_activity_main_speech);
		
		rl_insert = (RelativeLayout)findViewById(R.id.rl_insert);
		
		// One listener instance serves all seven controls, and ButtonClickListener tells them
		// apart by view id.
		ButtonClickListener buttonClickListener = new ButtonClickListener();
		tv_activity_main_setting.setOnClickListener(buttonClickListener);
		btn_activity_main_search.setOnClickListener(buttonClickListener);
		tv_activity_main_my.setOnClickListener(buttonClickListener);
		tv_activity_main_feedback.setOnClickListener(buttonClickListener);
		tv_activity_main_correct.setOnClickListener(buttonClickListener);
		tv_activity_main_dict.setOnClickListener(buttonClickListener);
		
		btn_activity_main_speech.setOnClickListener(buttonClickListener);

		adapter = new MainAdapter(mContext, list);
		lv_activity_main_content.setAdapter(adapter);
		lv_activity_main_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For position 2, the next screen gets cn set to strCN of list[2], title set to
				// strCN plus a newline plus strTitle, and href set to strContent.
				String strCN = list.get(position).strCN;
				String strEN = list.get(position).strTitle;
				Intent intent = new Intent(mContext, TypeActivity.class);
				intent.putExtra("cn", strCN);
				intent.putExtra("title", strCN + "\n" + strEN);
				intent.putExtra("href", list.get(position).strContent);
				startActivity(intent);
			}

		});

		// 启动时隐藏输入法
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Must run before any speech press, because the click handler uses mIat and mIatDialog
		// without null checks.
		initSpeech();
		mDBDaoUtils.tableIsOrNo();

		setAutoData();
	}

	/**
	 * 设定自动完成数据
	 */
	private void setAutoData() {
		listAuto = new ArrayList<InfoBeans>();
		adapterAuto = new RecordAdapter(mContext, listAuto, mDBDaoUtils, edt_activity_main, true);

		edt_activity_main.setAdapter(adapterAuto);

		edt_activity_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strAuto = edt_activity_main.getText().toString().trim();
				// Only acts when the box is empty or holds only whitespace, since trim turns
				// whitespace-only input into an empty string.
				if (strAuto == null || strAuto.equals("")) {
					edt_activity_main.setText(" ");
					Speech.initAssignment(edt_activity_main);
				}
			}
		});

	}

	// 交给广告SDK处理回调结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if(requestCode == 1){
				MyAdView.showInsertAD(mInsertController, true);
			}
			if (!MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode,
					data, this)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	// 两次点击返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true here, so the default back-key handling does not run from this
		// method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first press sets isExit, hides the insert ad, shows a tip and schedules a reset after
	 * 2000 ms. A second press inside that window finishes the activity and ends the process. Once
	 * the timer fires on its own thread, the flag is cleared and the next press starts over.
	 */
	private void exitBy2Click() {
		Timer exitTimer = null;
		if (isExit == false) {
			isExit = true;
			MyAdView.showInsertAD(mInsertController, false);
			Speech.showTips(mContext, "再按一次退出程序");
			exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	// 初始化语音听写的方法
	private void initSpeech() {
		// 初始化识别无UI对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		SpeechUtility.createUtility(mContext, "appid="
				+ mContext.getString(R.string.app_id));
		// Both the headless recognizer and the dialog report to mInitListener, whose onInit
		// ignores the code.
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);

		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(mContext, mInitListener);
	}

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
			// Each result is merged into mSpeakResults and written into the search box by
			// Speech.printResult. isLast is not checked here.
			mSpeakResults = Speech.printResult(results, edt_activity_main, mSpeakResults);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {

			// Fires on every volume callback, so a tip with the current volume is shown repeatedly
			// while the user speaks.
			Speech.showTips(mContext, "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			mSpeakResults = Speech.printResult(results, edt_activity_main, mSpeakResults);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			Speech.showTips(mContext, error.getPlainDescription(true));
		}
	};

	// 按钮事件
	private final class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_activity_main_setting:
				Util.startAtivity(mContext, SettingActivity.class);
				break;
			case R.id.btn_activity_main_speech:

				// Clears the box and the stored results before dictation, so new speech is not
				// mixed with earlier text.
				MyAdView.showInsertAD(mInsertController, true);

				edt_activity_main.setText(null);// 清空显示内容
				mSpeakResults.clear();

				isShowDialog = Speech.setSpeakParam(mContext, isShowDialog, strBack, strBefore,
						strLanguage, mIat);
				// 显示听写对话框
				if (isShowDialog) {
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
					Speech.showTips(mContext, getString(R.string.text_begin));
				} else {
					// 不显示听写对话框
					ret = mIat.startListening(mRecognizerListener);

					if (ret != ErrorCode.SUCCESS) {
						Speech.showTips(mContext, "听写失败,错误码：" + ret);
					} else {
						Speech.showTips(mContext, getString(R.string.text_begin));
					}
				}
				break;
			case R.id.btn_activity_main_search:
				String searchText = edt_activity_main.getText().toString();
				// Base search address, to which the encoded phrase is appended.
				String strSearchHref = "http://www.leleketang.com/chengyu/results.php?k=";// 搜索网址

				searchText = searchText.trim();

				// trim never returns null, so the empty check is what matters: an input of two
				// spaces trims to "" and only shows the prompt.
				if (searchText == null || searchText.equals("")) {
					Speech.showTips(mContext, "请输入内容后查找！");
				} else {
					try {
						// Non-ASCII characters become percent-encoded UTF-8 bytes, so the phrase
						// is valid as a query parameter.
						String strEncode = URLEncoder.encode(searchText,
								"UTF-8");
						strSearchHref += strEncode;
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();

					}

					String[] arrTitle = { searchText };

					// The phrase is saved to history only when no row with this title exists, so
					// repeated searches add no duplicates.
					int cursorCount = mDBDaoUtils.selectByTitle(arrTitle);
					if (cursorCount <= 0) {
						mDBDaoUtils.insert(searchText, strSearchHref);
					}

					// The next screen gets the trimmed phrase as title and the full encoded
					// address as href.
					Intent intentSearch = new Intent(mContext, SearchActivity.class);
					intentSearch.putExtra("title", searchText);
					intentSearch.putExtra("href", strSearchHref);
					startActivity(intentSearch);
				}

				break;
			case R.id.tv_activity_main_my:
				Util.startAtivity(mContext, CollectActivity.class);// 收藏记录
				break;
			case R.id.tv_activity_main_feedback:
				FeedbackAPI.openFeedbackActivity();
				break;
			case R.id.tv_activity_main_correct:
				Util.startAtivity(mContext, GuessActivity.class);
				break;
			case R.id.tv_activity_main_dict:
				Util.startAtivity(mContext, PuzzleActivity.class);
				break;
			default:
				break;
			}

			// Runs after every branch, including the default one for unknown ids.
			System.gc();
		}
	}

	@Override
	public void onBackPressed() {
		// Releases the ad controller before the normal back handling finishes the activity.
		if(mInsertController != null){
			mInsertController.destroy();
		}
		super.onBackPressed();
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
		// Analytics sessions are paired, starting here and pausing in onPause.
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
