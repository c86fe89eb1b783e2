/*
 * Static helpers around the speech recognizer and synthesizer. setSpeakParam and setPlayParam
 * clear an engine's parameters and then fill them in, taking values from PreferencesService where
 * needed. printResult merges partial recognition results into an EditText, keeping them in a map
 * that the caller owns, keyed by each result's sn field. Pass the same map for every piece of one
 * utterance and a new map for the next utterance. The other methods are small string, array, toast
 * and cursor helpers.
 */
package com.valnorix.flydouspeech.util;

import android.content.Context;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import cn.itcast.service.PreferencesService;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Speech {

	private static String mEngineType = "cloud";
	
	/**
	 *设置语音识别参数
	 */
	public static boolean setSpeakParam(Context context,boolean ifShowDialog, String back,String before,String language,SpeechRecognizer mIat){
		
		 // Returns the caller's flag unless back is blank; in that case back, before, language and
		 // the dialog flag are all replaced by stored preferences.
		 boolean isShowDialog = ifShowDialog;
		 // Setting params to null first clears whatever an earlier call left behind before the new
		 // values go in.
		 mIat.setParameter("params", null);
			// back must not be null, because trim is called on it before the check; a string of
			// only spaces counts as blank.
			if(back.trim().equals("")||back.trim()==null)
			{
				//配置文件中获取初始化数据
				PreferencesService preferencesService = new PreferencesService(context);
				Map<String, String> params = preferencesService.getPreferences();
				back = params.get("back");
				before = params.get("before");
				language = params.get("language");
				// The stored "show" entry must exist, and only the exact string "true" turns the
				// dialog on.
				if(params.get("show").equals("true"))
				{
					isShowDialog = true;
				}
				else
				{
					isShowDialog = false;
				}
			}
			
			// 设置识别引擎
			mIat.setParameter("engine_type", mEngineType);
			mIat.setParameter("result_type", "json");
			// Only "en_us" selects English; any other value is sent as the accent, with the
			// language set to Chinese.
			if(language.equals("en_us"))
			{
				  mIat.setParameter("language", "en_us");
			}
			else
			{
				mIat.setParameter("language", "zh_cn");	
				mIat.setParameter("accent",language);
			}
			// 设置语音前端点
			mIat.setParameter("vad_bos", before);
			// 设置语音后端点
			mIat.setParameter("vad_eos", back);
			// 设置标点符号
			mIat.setParameter("asr_ptt", "0");
		    return isShowDialog;
	}
	
	/**
	 * 参数设置
	 */
	public static void setPlayParam(Context context,SpeechSynthesizer mTts){
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if(mEngineType.equals("cloud")) {
		
			// mEngineType starts as "cloud" and nothing in this class changes it, so speed, pitch
			// and voice come from preferences.
			PreferencesService preferencesService = new PreferencesService(context);
			Map<String, String> params = preferencesService.getPreferences();
			String strSpeed = params.get("speed");
			String strPitch = params.get("pitch");
			String voicer = params.get("choose");
			
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name", voicer);
			//设置合成语速
			mTts.setParameter("speed", strSpeed);
			//设置合成音调
			mTts.setParameter("pitch", strPitch);
			mTts.setParameter("volume", "100");
		}else {
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人
			mTts.setParameter("voice_name","");
		}
		//设置播放器音频流类型
		mTts.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		mTts.setParameter("request_audio_focus", "true");
		// 设置音频保存格式和路径
		mTts.setParameter("audio_format", "wav");
		// The synthesized audio is written to msc/tts.wav under the root of external storage.
		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}
	
	/** 
	 * 语音结果解析 
	 */
	public static HashMap<String, String> printResult(RecognizerResult results,EditText edt,HashMap<String, String> mSpeakResults) {
		
		// JsonParser extracts the text, while sn is read separately from the same raw JSON; if
		// that parse fails, sn stays null and the text is stored under a null key.
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		// A repeated sn replaces the earlier text instead of adding to it.
		mSpeakResults.put(sn, text);
		  
		// Rebuilds the whole text from every stored piece on each call, joined in HashMap
		// iteration order, then replaces the field's contents and moves the cursor to the end.
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mSpeakResults.keySet()) {
			resultBuffer.append(mSpeakResults.get(key));
		}
		//读取的结果拼接到编辑框
		edt.setText(resultBuffer.toString());
		//设置光标
		edt.setSelection(edt.length());
		// Returns the same map it was given, now holding this result as well.
		return mSpeakResults;
	}
	
	/**
	 *显示输出提示 
	 */
	public static void showTips(Context context,String str) {
		Toast mToast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
		mToast.setText(str);
		mToast.show();
	}
    
	/**
	 * 获取first_step"+"之类的字符串
	 */
	public static String getStrType(String type,String str){
		return type+str;
	}
	
	/**
	 * 获取[first_step"]之类的数组
	 */
	public static String[] getArrType(String type,String str){
		String[] arr={getStrType(type,str)};
		return arr;
	}
	
	/**
	 * 获取[strone,strtwo,strthree]之类的数组
	 */
	public static String[] getArrTogether(String strone,String strtwo,String strthree){
		String[] arr={strone,strtwo,strthree};
		return arr;
	}
	
	/**
	 * 获取[strone,strtwo]之类的数组
	 */
	public static String[] getArrTwo(String strone,String strtwo){
		String[] arr={strone,strtwo};
		return arr;
	}
	
	/**
	 * 获取过滤中文
	 */
	public static String getCN(String str){
		//去除简繁体标识符
		String strWill = null;
		// Removes a single leading S or T: "Sabc" gives "abc", "S" gives "", and an empty string
		// or any other start is returned unchanged. A null str throws.
		if(str.length()>=1)
		{
		    strWill = str.substring(0,1);
		    if(strWill.equals("S")||strWill.equals("T"))
		    {
		    	str = str.substring(1);
		    }
		}
		return str;
	}
	
	/**
	 * 初始化光标
	 */
	public static void initAssignment(AutoCompleteTextView auto)
	{
		//初始化光标
		Editable etext = auto.getText();
		// Puts the cursor after the last character of the current text.
		Selection.setSelection(etext, etext.length());
	}
	
}
