// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// dictation through Android's own android.speech.SpeechRecognizer instead of iFlytek's cloud.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private android.speech.SpeechRecognizer mRecognizer;

	private SpeechRecognizer(Context context) {
		mContext = context;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer(context);
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return recognizer;
	}

	public void setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
	}

	public int startListening(final RecognizerListener listener) {
		// 系统识别器只能在主线程使用
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mRecognizer == null) {
					mRecognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(mContext);
				}
				mRecognizer.setRecognitionListener(new Listener(listener));
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
						"en_us".equals(mParams.get("language")) ? "en-US" : "zh-CN");
				mRecognizer.startListening(intent);
			}
		});
		return ErrorCode.SUCCESS;
	}

	public void cancel() {
		if (mRecognizer != null) {
			mRecognizer.cancel();
		}
	}

	// 释放系统识别器，再次听写时重新创建
	public boolean destroy() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
		return true;
	}

	// 把识别文字包装成讯飞听写结果的 JSON 格式
	private static String toJson(String text) {
		try {
			JSONArray cw = new JSONArray().put(new JSONObject().put("w", text));
			JSONArray ws = new JSONArray().put(new JSONObject().put("cw", cw));
			return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Listener implements RecognitionListener {
		private final RecognizerListener mListener;

		Listener(RecognizerListener listener) {
			mListener = listener;
		}

		@Override
		public void onReadyForSpeech(Bundle params) {
		}

		@Override
		public void onBeginningOfSpeech() {
			mListener.onBeginOfSpeech();
		}

		@Override
		public void onRmsChanged(float rmsdB) {
			// Passes Android's RMS level in dB, cast to int, and no audio bytes, whereas iFlytek
			// reports a volume from 0 to 30 along with the recorded data.
			mListener.onVolumeChanged((int) rmsdB, null);
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
			mListener.onEndOfSpeech();
		}

		@Override
		public void onError(int error) {
			// The code is one of Android's SpeechRecognizer error constants, not an iFlytek error
			// code.
			mListener.onError(new SpeechError(error));
		}

		@Override
		public void onResults(Bundle results) {
			String text = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION).get(0);
			// Sends only the top hypothesis, as a single final result, whereas iFlytek may split
			// one dictation over several onResult calls before isLast is true.
			mListener.onResult(new RecognizerResult(toJson(text)), true);
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	}
}
