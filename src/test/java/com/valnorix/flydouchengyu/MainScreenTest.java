/*
 * Robolectric tests of input on MainActivity and SearchActivity: voice input with and without the
 * listening dialog, the feedback entry, and exit by pressing back twice. Voice results are fed in
 * by triggering the latest shadow SpeechRecognizer, and the dialog setting is changed by saving a
 * full PreferencesService record. The exit test swaps in a SecurityManager so that System.exit
 * throws instead of ending the test JVM, and it resets MainActivity's static isExit before and
 * after.
 */
package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.itcast.service.PreferencesService;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	// Taps the speech button, checks the dialog per setting, and hands the recognizer the words.
	private static void speak(Activity a, int button, int field, String words, boolean dialog) {
		a.findViewById(button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// getLatestDialog can return an earlier, dismissed dialog, so visibility is judged by
		// isShowing, and null counts as no dialog.
		assertEquals(dialog, d != null && d.isShowing());
		assertEquals("请开始说话…", ShadowToast.getTextOfLatestToast());
		// Runs queued main-thread work before the latest recognizer is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Bundle results = new Bundle();
		// putStringArrayList needs an ArrayList, hence the copy of the immutable List.of.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
		assertEquals(words, ((TextView) a.findViewById(field)).getText().toString());
		// The results close any dialog the tap opened.
		assertFalse(d != null && d.isShowing());
	}

	private static void saveShowDialog(String show) {
		// Only the sixth value, whether to show the dialog, varies between calls; the other values
		// stay fixed.
		new PreferencesService(RuntimeEnvironment.getApplication())
				.save("true", "xiaoyan", "5000", "1000", "mandarin", show, "50", "50", "0", "0");
	}

	/** On the main screen, the voice dialog by default, none once the setting is off. */
	@Test
	public void voiceInputOnMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		speak(main, R.id.btn_activity_main_speech, R.id.edt_activity_main, "画蛇添足", true);
		// The saved setting applies at the next tap without recreating the activity.
		saveShowDialog("false");
		speak(main, R.id.btn_activity_main_speech, R.id.edt_activity_main, "守株待兔", false);
	}

	/** The same on the search screen. */
	@Test
	public void voiceInputOnSearch() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		speak(search, R.id.btn_activity_search_speak, R.id.edt_activity_search, "亡羊补牢", true);
		saveShowDialog("false");
		speak(search, R.id.btn_activity_search_speak, R.id.edt_activity_search, "井底之蛙", false);
	}

	/** No unread replies gives no tip at start; 意见反馈 shows the stand-in's tip. */
	@Test
	public void feedback() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.tv_activity_main_feedback).performClick();
		assertEquals("此版本未包含意见反馈服务", ShadowToast.getTextOfLatestToast());
	}

	/** The first back press gives a tip, a second within 2 s exits; after 2 s it is a first press again. */
	@Test
	public void backTwiceExits() throws Exception {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// isExit is static: start and leave it as a fresh app has it.
		ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			pressBack(main);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			try {
				// The second press within the window calls System.exit, which the manager turns
				// into a SecurityException.
				pressBack(main);
				fail("no exit");
			} catch (SecurityException expected) {
			}
			assertTrue(main.isFinishing());

			// Waits real time past the 2 s window, and ShadowToast.reset makes the next check see
			// only the new press's toast.
			Thread.sleep(2200);
			ShadowToast.reset();
			MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
			pressBack(again);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(again.isFinishing());
		} finally {
			System.setSecurityManager(old);
			ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
		}
	}

	private static void pressBack(Activity a) {
		// Sends key down, then key up, as a real key press delivers them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
