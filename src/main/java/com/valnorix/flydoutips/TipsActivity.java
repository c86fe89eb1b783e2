/*
 * Shows the network-failure tip layout, whose single back button finishes the activity and returns
 * to the screen below it; TypeActivity starts it when a category fails to load.
 */
package com.valnorix.flydoutips;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valnorix.flydouchengyu.R;

/**
 * 网络连接失败提示
 */
public class TipsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		Button btn_activity_tips_back = (Button) findViewById(R.id.btn_activity_tips_back);
		btn_activity_tips_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
