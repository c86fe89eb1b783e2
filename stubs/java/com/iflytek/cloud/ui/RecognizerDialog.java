// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud.ui), which no registry serves:
// a small dialog shown while Android's own recognizer listens (through the stand-in SpeechRecognizer).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
	private final SpeechRecognizer mIat;
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		super(context);
		mIat = SpeechRecognizer.createRecognizer(context, listener);
		// the dialog's own themed context, so the text takes the dialog theme's colours
		TextView tv = new TextView(getContext());
		tv.setText("正在聆听，请说话…");
		tv.setPadding(48, 48, 48, 48);
		setContentView(tv);
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void show() {
		super.show();
		mIat.startListening(new RecognizerListener() {
			@Override
			public void onBeginOfSpeech() {
			}

			@Override
			public void onError(SpeechError error) {
				dismiss();
				mListener.onError(error);
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				dismiss();
				mListener.onResult(results, isLast);
			}

			@Override
			public void onVolumeChanged(int volume, byte[] data) {
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
	}

	// 对话框关闭时释放它的识别器
	@Override
	protected void onStop() {
		mIat.destroy();
	}
}
