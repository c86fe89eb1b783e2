/*
 * Runs once at app start to set up shared state: it saves this Application in a static field that
 * getInstance returns, turns off the ad SDK's debug log, starts the SDK and registers nine
 * activity classes with its factory, sets up the crash handler, and installs a test hook whose
 * four callbacks only log what they receive. getInstance returns null until onCreate has run.
 */
package com.valnorix.flydouspeech.util;

import android.app.Application;

import com.telnenor.mobile.sdk.MMUSDK;
import com.telnenor.mobile.sdk.config.ExchangeConstants;
import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.lab.AlimmFlowTest;
import com.valnorix.flydouchengyu.CollectActivity;
import com.valnorix.flydouchengyu.GuessActivity;
import com.valnorix.flydouchengyu.InfoActivity;
import com.valnorix.flydouchengyu.MainActivity;
import com.valnorix.flydouchengyu.PuzzleActivity;
import com.valnorix.flydouchengyu.SearchActivity;
import com.valnorix.flydouchengyu.TypeActivity;
import com.valnorix.flydouchengyu.WelcomeActivity;
import com.valnorix.flydousetting.SettingActivity;

import java.util.Arrays;

public class ChengyuApplication extends Application {

	private static ChengyuApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Saved right after super.onCreate so that any code running after this line can reach the
		// Application through getInstance.
		sInstance = this;

		MMLog.DEBUG = false;

		MMUSDK mmusdk = MMUSDKFactory.getMMUSDK();

		mmusdk.init(this);
		// These registrations come after mmusdk.init on the same SDK, so the SDK is already set up
		// when the activities are added.
		MMUSDKFactory.registerAcvitity(CollectActivity.class);
		MMUSDKFactory.registerAcvitity(GuessActivity.class);
		MMUSDKFactory.registerAcvitity(PuzzleActivity.class);
		MMUSDKFactory.registerAcvitity(InfoActivity.class);
		MMUSDKFactory.registerAcvitity(MainActivity.class);
		MMUSDKFactory.registerAcvitity(SettingActivity.class);
		MMUSDKFactory.registerAcvitity(TypeActivity.class);
		MMUSDKFactory.registerAcvitity(WelcomeActivity.class);
		MMUSDKFactory.registerAcvitity(SearchActivity.class);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Each callback logs its argument with a "####" prefix through MMLog; the arrays of report
		// URLs are first turned into text with Arrays.toString.
		ExchangeConstants.alimmFlowTest = new AlimmFlowTest() {

			@Override
			public void onConfigDataReady(Object adsMogoConfigData) {
				MMLog.i("#### " + adsMogoConfigData);

			}

			@Override
			public void onRequestDataReady(Object request) {
				MMLog.i("#### " + request);

			}

			@Override
			public void onResponseDataReady(Object response) {
				MMLog.i("#### " + response);

			}

			@Override
			public void onReportDataReady(String[] urls) {
				MMLog.i("#### " + Arrays.toString(urls));

			}
		};
	}

	public static ChengyuApplication getInstance() {
		return sInstance;
	}
}
