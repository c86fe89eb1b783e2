/*
 * Persists ten string settings to the private "setting" SharedPreferences file and reads them back
 * as a map with per-key defaults. save writes every key through one editor and commits.
 * getPreferences fills a fresh HashMap from the same ten keys, so the key strings in both methods
 * must stay identical, or a saved value will read back as its default.
 */
package cn.itcast.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置参数的保存与读取
 */
public class PreferencesService {

	private Context context;

	public PreferencesService(Context context) {
		this.context = context;
	}

	/**
	 * 保存设置
	 */
	public void save(String pinyin, String choose, String before, String back, String language,
			String show, String speed, String pitch, String ilanguage, String ichoose) {
		// All values are stored as strings, so numbers such as speed and pitch are kept as text
		// and callers must parse them.
		Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
		editor.putString("pinyin", pinyin);
		editor.putString("choose", choose);
		editor.putString("before", before);
		editor.putString("back", back);
		editor.putString("language", language);
		editor.putString("show", show);
		editor.putString("speed", speed);
		editor.putString("pitch", pitch);
		editor.putString("ilanguage", ilanguage);
		editor.putString("ichoose", ichoose);
		// commit applies all ten puts together and writes them before returning.
		editor.commit();
	}

	/**
	 * 读取设置，没有保存过时为默认值
	 */
	public Map<String, String> getPreferences() {
		SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// A new map is built on each call, so changing it does not touch the stored settings.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pinyin", preferences.getString("pinyin", "true"));
		params.put("choose", preferences.getString("choose", "xiaoyan"));
		params.put("before", preferences.getString("before", "5000"));
		params.put("back", preferences.getString("back", "1000"));
		params.put("language", preferences.getString("language", "mandarin"));
		params.put("show", preferences.getString("show", "true"));
		params.put("speed", preferences.getString("speed", "50"));
		params.put("pitch", preferences.getString("pitch", "50"));
		params.put("ilanguage", preferences.getString("ilanguage", "0"));
		params.put("ichoose", preferences.getString("ichoose", "0"));
		return params;
	}
}
