// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// speaks through Android's own TextToSpeech instead of iFlytek's cloud voices.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

public class SpeechSynthesizer {
	private static final String SPEAK_ID = "speak";
	private static final String RESUME_ID = "resume";

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private final TextToSpeech mTts;
	private boolean mInitFailed = false;
	private SynthesizerListener mListener;
	private String mLastText;

	private SpeechSynthesizer(Context context, final InitListener listener) {
		mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				mInitFailed = status != TextToSpeech.SUCCESS;
				if (listener != null) {
					listener.onInit(mInitFailed ? ErrorCode.ERROR_COMPONENT_NOT_INSTALLED : ErrorCode.SUCCESS);
				}
			}
		});
		// 朗读进度在引擎线程回调，转到主线程再通知
		mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			// Only begin, resume, pause and completion are reported here; onBufferProgress and
			// onSpeakProgress, which iFlytek fires during synthesis and playback, are never
			// called.
			@Override
			public void onStart(final String utteranceId) {
				post(new Runnable() {
					@Override
					public void run() {
						if (RESUME_ID.equals(utteranceId)) {
							mListener.onSpeakResumed();
						} else {
							mListener.onSpeakBegin();
						}
					}
				});
			}

			@Override
			public void onDone(String utteranceId) {
				post(new Runnable() {
					@Override
					public void run() {
						mListener.onCompleted(null);
					}
				});
			}

			@Override
			public void onError(String utteranceId) {
				onError(utteranceId, TextToSpeech.ERROR);
			}

			@Override
			public void onError(String utteranceId, final int errorCode) {
				post(new Runnable() {
					@Override
					public void run() {
						mListener.onCompleted(new SpeechError(errorCode));
					}
				});
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	public void setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		mListener = listener;
		mLastText = text;
		return speak(SPEAK_ID);
	}

	public boolean isSpeaking() {
		return mTts.isSpeaking();
	}

	public void pauseSpeaking() {
		mTts.stop();
		post(new Runnable() {
			@Override
			public void run() {
				mListener.onSpeakPaused();
			}
		});
	}

	// 系统引擎不能从中断处继续，重新朗读上一段文字
	public void resumeSpeaking() {
		speak(RESUME_ID);
	}

	public void stopSpeaking() {
		mTts.stop();
	}

	public void destroy() {
		mTts.shutdown();
	}

	private int speak(String utteranceId) {
		// speed、pitch 取值 10~100，50 为正常
		mTts.setSpeechRate(percent("speed") / 50f);
		mTts.setPitch(percent("pitch") / 50f);
		if (mTts.speak(mLastText, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.SUCCESS) {
			return ErrorCode.SUCCESS;
		}
		return mInitFailed ? ErrorCode.ERROR_COMPONENT_NOT_INSTALLED : ErrorCode.ERROR_ENGINE_BUSY;
	}

	/**
	 * Reads only speed and pitch, each defaulting to 50, so speed 75 gives a rate of 1.5; volume,
	 * voice_name and any other keys that iFlytek applies are stored but ignored.
	 */
	private int percent(String key) {
		String value = mParams.get(key);
		return value == null ? 50 : Integer.parseInt(value);
	}

	private void post(Runnable r) {
		if (mListener != null) {
			mMainHandler.post(r);
		}
	}
}
