/*
 * Shows a settings screen where stored speech options are loaded, edited with one scrolling picker
 * per row, and written back on exit. onCreate calls initData, which reads the PreferencesService
 * map, turns stored strings into picker indices, builds the six row maps in listData and binds
 * SimpleAdapter. A picker selection updates that row's "num" and the matching string and index
 * fields. The back button or back key passes all those fields to service.save and then finishes.
 * The lifecycle methods also start a banner ad and report resume and pause to analytics.
 */
package com.valnorix.flydousetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.itcast.service.PreferencesService;

import com.telnenor.mobile.sdk.config.BannerController;
import com.valnorix.flydouchengyu.PickerView;
import com.valnorix.flydouchengyu.R;
import com.valnorix.flydouspeech.util.MyAdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class SettingActivity extends Activity {
	private Button btn_activity_setting_back;
	private Button btn_activity_setting_pinyin;
	private Button btn_activity_setting_show;
	private RelativeLayout rl_ad;
	private ListView lv_activity_setting;
	private SimpleAdapter adapter;
	/**
	 * These strings hold the values in the form they are saved, for example milliseconds for the
	 * timeouts and tens for speed and pitch.
	 */
	private String strPinyin = "";
	private String strBack = "";
	private String strBefore = "";
	private String strLanguage = "";
	private String strChoose = "";
	private String strSpeed = "";
	private String strPitch = "";
	private String strShow = "";
	/**
	 * These are picker positions derived from the saved strings, and initListData copies them into
	 * each row's "num".
	 */
	private int iLanguage = 0;
	private int iChoose = 0;
	private int iBack = 0;
	private int iBefore = 0;
	private int iSpeed = 0;
	private int iPitch = 0;
	/**
	 * One map per list row, with "data" holding the option labels, "num" the selected index and
	 * "title" the row heading.
	 */
	private List<HashMap<String, Object>> listData = null;
	private PreferencesService service = null;
	private BannerController<?> mBannerController = null;
	private Context mContext = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mContext = this;
		initData();
		// initBannerAd needs rl_ad, which initViews assigns inside initData, so the ad setup must
		// come after initData.
		mBannerController = MyAdView.initBannerAd(mContext, rl_ad, mBannerController);
	    MyAdView.showBannerAD(mBannerController);
	}

	private void initData() {
		// Views must be found before listeners are attached and before the show button's
		// background is set from strShow below.
		initViews();
		initEvents();
		service = new PreferencesService(mContext);
		// Every key read here is expected to be present. Integer.parseInt throws
		// NumberFormatException on null or non-numeric text, and strShow.equals throws on null.
		Map<String, String> params = service.getPreferences();
		listData = new ArrayList<HashMap<String, Object>>();
		strPinyin = params.get("pinyin");
		strChoose = params.get("choose");
		strBack = params.get("back");
		strBefore = params.get("before");
		strLanguage = params.get("language");
		strShow = params.get("show");
		strSpeed = params.get("speed");
		strPitch = params.get("pitch");
		iLanguage = Integer.parseInt(params.get("ilanguage"));
		iChoose = Integer.parseInt(params.get("ichoose"));
		if (strShow.equals("true")) {
			btn_activity_setting_show.setBackgroundResource(R.drawable.image_main_open);
		} else {
			btn_activity_setting_show.setBackgroundResource(R.drawable.image_main_close);
		}
		// Convert stored values into picker indices (picker values start at 1)
		iBack = (Integer.parseInt(strBack) / 1000) - 1;
		// Example: a stored back value of "3000" gives 3000/1000 - 1 = 2, which is the position of
		// "3" in the 1..10 list. Values under 1000 give -1 and are clamped to 0.
		if (iBack < 0) {
			iBack = 0;
		}
		// Example: a stored speed of "50" gives 5 - 1 = 4, so the picker shows "5". The onSelect
		// handler reverses this by appending "0".
		iSpeed = (Integer.parseInt(strSpeed) / 10) - 1;
		if (iSpeed < 0) {
			iSpeed = 0;
		}
		iBefore = (Integer.parseInt(strBefore) / 1000) - 1;
		if (iBefore < 0) {
			iBefore = 0;
		}
		iPitch = (Integer.parseInt(strPitch) / 10) - 1;
		if (iPitch < 0) {
			iPitch = 0;
		}
		// Must run after the indices above are computed, because the row maps copy them as their
		// initial "num".
		initListData(listData);
		adapter = new SimpleAdapter(mContext);
	    lv_activity_setting.setAdapter(adapter);
	}

	private void initViews() {
		rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		btn_activity_setting_back = (Button) findViewById(R.id.btn_activity_setting_back);
		btn_activity_setting_show = (Button) findViewById(R.id.btn_activity_setting_show);
		lv_activity_setting = (ListView) findViewById(R.id.lv_activity_setting);
	}

	private void initEvents() {
		ButtonClickListener listener = new ButtonClickListener();
		btn_activity_setting_back.setOnClickListener(listener);
		btn_activity_setting_show.setOnClickListener(listener);
	}

	/**
	 * Each label's position in this list equals the iChoose value chooseVoice assigns to it, so
	 * the saved index and the picker row line up. The trailing comments name the engine value
	 * chosen for each label.
	 */
	private void listVoiceData(List<String> list) {
		list.add("小燕—女青、中英、普通话");// "xiaoyan";
		list.add("小宇—男青、中英、普通话");// "xiaoyu";
		list.add("凯瑟琳—女青、英");// "catherine";
		list.add("亨利—男青、英");// "henry";
		list.add("玛丽—女青、英");// "vimary";
		list.add("小研—女青、中英、普通话");// "vixy";
		list.add("小琪—女青、中英、普通话");// "xiaoqi";
		list.add("小峰—男青、中英、普通话");// "vixf";
		list.add("小梅—女青、中英、粤语");// "xiaomei";
		list.add("小莉—女青、中英、台湾普通话");// "xiaolin";
		list.add("小蓉—女青、中、四川话");// "xiaorong";
		list.add("小芸—女青、中、东北话");// "xiaoqian";
		list.add("小坤—男青、中、河南话");// "xiaokun";
		list.add("小强—男青、中、湖南话");// "xiaoqiang";
		list.add("小莹—女青、中、陕西话");// "vixying";
		list.add("小新—男童、中、普通话");// "xiaoxin";
		list.add("楠楠—女童、中、普通话");// "nannan";
		list.add("老孙—男老、中、普通话");// "vils";
	}

	/**
	 * Maps a picker label from listVoiceData to the engine name and index that are saved. The
	 * default branch is reached only for text not in that list.
	 */
	private void chooseVoice(String s) {
		switch (s) {
		case "小燕—女青、中英、普通话":
			strChoose = "xiaoyan";
			iChoose = 0;
			break;
		case "小宇—男青、中英、普通话":
			strChoose = "xiaoyu";
			iChoose = 1;
			break;
		case "凯瑟琳—女青、英":
			strChoose = "catherine";
			iChoose = 2;
			break;
		case "亨利—男青、英":
			strChoose = "henry";
			iChoose = 3;
			break;
		case "玛丽—女青、英":
			strChoose = "vimary";
			iChoose = 4;
			break;
		case "小研—女青、中英、普通话":
			strChoose = "vixy";
			iChoose = 5;
			break;
		case "小琪—女青、中英、普通话":
			strChoose = "xiaoqi";
			iChoose = 6;
			break;
		case "小峰—男青、中英、普通话":
			strChoose = "vixf";
			iChoose = 7;
			break;
		case "小梅—女青、中英、粤语":
			strChoose = "xiaomei";
			iChoose = 8;
			break;
		case "小莉—女青、中英、台湾普通话":
			strChoose = "xiaolin";
			iChoose = 9;
			break;
		case "小蓉—女青、中、四川话":
			strChoose = "xiaorong";
			iChoose = 10;
			break;
		case "小芸—女青、中、东北话":
			strChoose = "xiaoqian";
			iChoose = 11;
			break;
		case "小坤—男青、中、河南话":
			strChoose = "xiaokun";
			iChoose = 12;
			break;
		case "小强—男青、中、湖南话":
			strChoose = "xiaoqiang";
			iChoose = 13;
			break;
		case "小莹—女青、中、陕西话":
			strChoose = "vixying";
			iChoose = 14;
			break;
		case "小新—男童、中、普通话":
			strChoose = "xiaoxin";
			iChoose = 15;
			break;
		case "楠楠—女童、中、普通话":
			strChoose = "nannan";
			iChoose = 16;
			break;
		case "老孙—男老、中、普通话":
			strChoose = "vils";
			iChoose = 17;
			break;
		default:
			strChoose = "xiaoyan";
			iChoose = 18;
			break;
		}
	}

	/**
	 * Labels match the first row's options in initListData order, and their indices 0 to 3 are the
	 * picker positions. Unknown text falls back to mandarin at index 0.
	 */
	private void chooseLanguage(String s) {
		switch (s) {
		case "普通话":
			strLanguage = "mandarin";
			iLanguage = 0;
			break;
		case "粤语":
			strLanguage = "cantonese";
			iLanguage = 1;
			break;
		case "河南话":
			strLanguage = "henanese";
			iLanguage = 2;
			break;
		case "英语":
			strLanguage = "en_us";
			iLanguage = 3;
			break;
		default:
			strLanguage = "mandarin";
			iLanguage = 0;
			break;
		}
	}

	/**
	 * Rows are added in a fixed order that the onSelect switch in getView relies on. Position 0 is
	 * language, 1 is voice, 2 is before, 3 is back, 4 is speed and 5 is pitch, so reordering here
	 * must be matched there.
	 */
	private void initListData(List<HashMap<String, Object>> listwill) {
		List<String> list = new ArrayList<String>();
		list.add("普通话");
		list.add("粤语");
		list.add("河南话");
		list.add("英语");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("data", list);
		map.put("num", iLanguage);
		map.put("title", "选择语言");
		listwill.add(map);

		List<String> list1 = new ArrayList<String>();
		listVoiceData(list1);
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("data", list1);
		map1.put("num", iChoose);
		map1.put("title", "语音阅读选择");
		listwill.add(map1);

		List<String> list2 = new ArrayList<String>();
		// The same "1" to "10" list instance is shared by the four numeric rows. It is never
		// modified after this loop.
		for (int i = 1; i <= 10; i++) {
			list2.add(i + "");
		}
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("data", list2);
		map2.put("num", iBefore);
		map2.put("title", "超时不说话结束(秒)");
		listwill.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("data", list2);
		map3.put("num", iBack);
		map3.put("title", "不说话后结束(秒)");
		listwill.add(map3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("data", list2);
		map4.put("num", iSpeed);
		map4.put("title", "语速选择");
		listwill.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("data", list2);
		map5.put("num", iPitch);
		map5.put("title", "音调选择");
		listwill.add(map5);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The indices are saved as strings because initData reads them back with
			// Integer.parseInt.
			service.save(strPinyin, strChoose, strBefore, strBack, strLanguage,
					strShow, strSpeed, strPitch, iLanguage + "", iChoose + "");
			finish();
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can measure time spent on this screen.
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A single instance serves both buttons registered in initEvents, and the button id selects
	 * the branch.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_activity_setting_back:
				// Saves the same fields in the same order as the back-key path in onKeyDown.
				service.save(strPinyin, strChoose, strBefore, strBack,
						strLanguage, strShow, strSpeed, strPitch, iLanguage
								+ "", iChoose + "");
				finish();
				break;
			case R.id.btn_activity_setting_show:
				// Flips strShow between "true" and "false" and swaps the drawable to match. The
				// value is saved only when the screen is left.
				if (strShow.equals("true")) {
					strShow = "false";
					btn_activity_setting_show
							.setBackgroundResource(R.drawable.image_main_close);
				} else {
					strShow = "true";
					btn_activity_setting_show
							.setBackgroundResource(R.drawable.image_main_open);
				}
				
				break;
			case R.id.btn_activity_setting_pinyin:
				if (strShow.equals("true")) {
					strShow = "false";
					btn_activity_setting_pinyin
							.setBackgroundResource(R.drawable.image_main_close);
				} else {
					strShow = "true";
					btn_activity_setting_pinyin
							.setBackgroundResource(R.drawable.image_main_open);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Reads listData directly from the activity, so the row count and content follow that list.
	 */
	public class SimpleAdapter extends  BaseAdapter{  
        private LayoutInflater   mInflater;  
        public SimpleAdapter(Context context){   
            this.mInflater = LayoutInflater.from(context); 
        }
    	
		@Override  
        public int getCount() {  
 
            return listData.size();  
        }
		
		@Override  
        public Object getItem(int position) {  
            return null;  
        }  
  
		
        @Override  
        public long getItemId(int position) {  
 
            return 0;  
        }  
  
       
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
        	ViewHolder holder = null;  
            // First use inflates the row and caches its two views in a ViewHolder tag. Recycled
            // rows reuse the cached views instead of calling findViewById again.
            if (convertView == null) {  
                  
                holder=new ViewHolder();    
                convertView = mInflater.inflate(R.layout.setting_fill, null);
                holder.tv_activity_setting_fill = (TextView) convertView.findViewById(R.id.tv_activity_setting_fill);
                holder.choose_activity_setting_fill = (PickerView) convertView.findViewById(R.id.choose_activity_setting_fill);
                convertView.setTag(holder);  
                  
            }else {  
                  
                holder = (ViewHolder)convertView.getTag();  
            }  
            // The picker's options and selection are reapplied on every bind, so a recycled row
            // shows this position's data rather than the data of the row it previously held.
            holder.choose_activity_setting_fill.setData((List)listData.get(position).get("data"), (Integer)listData.get(position).get("num"));  
            holder.tv_activity_setting_fill.setText(listData.get(position).get("title").toString());
            // A new listener is attached on each bind and captures this position, which replaces
            // the listener left by the row's earlier use.
            holder.choose_activity_setting_fill.setOnSelectListener(new PickerView.onSelectListener() {
				
				@Override
				public void onSelect(String text) {
					// getView sets the picker from num when the row is bound again
					listData.get(position).put("num", ((List) listData.get(position).get("data")).indexOf(text));
					// Example: choosing "3" in row 2 sets strBefore to "3000". On the next load,
					// initData turns that back into index 2.
					switch (position) {
					case 0:
						chooseLanguage(text);
						break;
					case 1:
						chooseVoice(text);
						break;
					case 2:
						strBefore = text+"000";
						break;
					case 3:
						strBack = text+"000";
						break;
					case 4:
						// Example: choosing "7" gives "70", which initData later converts to 70/10
						// - 1 = 6, the position of "7".
						strSpeed = text+"0";
						break;
					case 5:
						strPitch = text+"0";
						break;

					default:
						chooseLanguage(text);
						break;
					}
					
				}
			});
            return convertView;  
        }  
  
    }
	
    /**
     * Holds the title text view and the picker for one row so getView can rebind them without
     * searching the layout.
     */
    public final class ViewHolder{
    	private TextView tv_activity_setting_fill;
    	private PickerView choose_activity_setting_fill;
	}
}
