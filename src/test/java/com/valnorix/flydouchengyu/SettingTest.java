package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.itcast.service.PreferencesService;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.valnorix.flydousetting.SettingActivity;
import com.valnorix.flydouspeech.util.Speech;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

// Tall enough for all six picker rows to be laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SettingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private SettingActivity openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_activity_main_setting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	// Drags the picker of a row through the window: each move is in items (item = a quarter of its height), up < 0.
	private static void drag(SettingActivity s, int row, float... moves) {
		ListView lv = s.findViewById(R.id.lv_activity_setting);
		PickerView picker = lv.getChildAt(row).findViewById(R.id.choose_activity_setting_fill);
		assertTrue(picker.getHeight() > 0);
		int[] at = new int[2];
		picker.getLocationInWindow(at);
		float x = at[0] + picker.getWidth() / 2f, y = at[1] + picker.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (float m : moves) {
			y += m * picker.getHeight() / 4f;
			s.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		s.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Speed picker and dialog toggle saved on the back key, then read when reading aloud and listening. */
	@Test
	public void settingsSavedOnBackReachSpeech() {
		SettingActivity s = openFromMain();
		drag(s, 4, -3.2f);
		s.findViewById(R.id.btn_activity_setting_show).performClick();
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(s.isFinishing());

		SpeechSynthesizer tts = SpeechSynthesizer.createSynthesizer(app, null);
		Speech.setPlayParam(app, tts);
		tts.startSpeaking("画蛇添足", null);
		TextToSpeech android = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(160, ((Bundle) ReflectionHelpers.getField(android, "mParams")).getInt("rate"));
		assertFalse(Speech.setSpeakParam(app, true, "", "", "", SpeechRecognizer.createRecognizer(app, null)));
	}

	/** Defaults, a save/read round trip, and pickers that move item by item and stop at the list's ends. */
	@Test
	public void defaultsRoundTripAndPickerBounds() {
		PreferencesService service = new PreferencesService(app);
		assertEquals(Map.of("choose", "xiaoyan", "before", "5000", "back", "1000", "language", "mandarin",
				"show", "true", "speed", "50", "pitch", "50", "ilanguage", "0", "ichoose", "0", "pinyin", "true"),
				service.getPreferences());
		service.save("false", "vixf", "3000", "4000", "cantonese", "false", "70", "20", "1", "7");
		assertEquals(Map.of("choose", "vixf", "before", "3000", "back", "4000", "language", "cantonese",
				"show", "false", "speed", "70", "pitch", "20", "ilanguage", "1", "ichoose", "7", "pinyin", "false"),
				service.getPreferences());

		// The screen starts from the saved values.
		SettingActivity s = openFromMain();
		drag(s, 0, -20f);                   // 粤语 → past the last, 英语
		drag(s, 1, -1.5f);                  // 小峰 → 小梅
		drag(s, 2, 20f);                    // 3 → past the first, 1
		drag(s, 3, -0.75f, -0.75f, -0.75f); // 4 → 6
		// rows scrolled away and back are bound again; a touch then keeps what was chosen
		ListView lv = s.findViewById(R.id.lv_activity_setting);
		for (int row = 0; row < 2; row++) {
			lv.getAdapter().getView(row, lv.getChildAt(row), lv);
			drag(s, row);
		}
		s.findViewById(R.id.btn_activity_setting_back).performClick();
		assertTrue(s.isFinishing());
		assertEquals(Map.of("choose", "xiaomei", "before", "1000", "back", "6000", "language", "en_us",
				"show", "false", "speed", "70", "pitch", "20", "ilanguage", "3", "ichoose", "8", "pinyin", "false"),
				service.getPreferences());
	}
}
