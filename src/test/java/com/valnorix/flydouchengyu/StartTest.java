package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The launcher intent goes through the splash (no ad) to MainActivity and its 15 categories. */
	@Test
	public void launcherReachesMainWithCategories() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// the app's splash adapter ran on to the Baidu stand-in, whose "no ad" closed its dialog
		assertTrue(SiteSupport.logged("baidu splash onAdFailed"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView lv = main.findViewById(R.id.lv_activity_main_content);
		assertEquals(15, lv.getAdapter().getCount());
		TextView first = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_main_fill_cn);
		assertEquals("拼音检索成语", first.getText().toString());
	}
}
