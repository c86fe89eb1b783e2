/*
 * Robolectric tests of browsing idioms by category: MainActivity's fifteen-row list, the
 * TypeActivity a tap opens with its sub-category list and paged idiom list, and the InfoActivity
 * intent sent from an idiom row. Loads run asynchronously, so tests wait with SiteSupport.waitFor
 * before asserting, and each test that switches to useDeadProxy restores useSite in finally so
 * later tests reach the site. categoryIntent yields the intent a real tap would send. In the idiom
 * list, position 0 is the refresh header, so idiom rows start at position 1.
 */
package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoutips.TipsActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/** The 15 categories with pinyin; a tap opens TypeActivity with cn, title and href. */
	@Test
	public void mainListsCategoriesAndOpensOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = main.findViewById(R.id.lv_activity_main_content);
		// Row 14 is the last of the fifteen. Its intent carries cat14 in the href, and its title
		// joins the Chinese and pinyin lines with a newline.
		assertEquals(15, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(14, null, lv);
		assertEquals("成语结构", text(row, R.id.tv_main_fill_cn));
		assertEquals("chéng yǔ jié gòu", text(row, R.id.tv_main_fill_en));

		lv.performItemClick(row, 14, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("成语结构", next.getStringExtra("cn"));
		assertEquals("成语结构\nchéng yǔ jié gòu", next.getStringExtra("title"));
		assertEquals("http://www.leleketang.com/chengyu/cat14-1.shtml", next.getStringExtra("href"));
	}

	/** Sub-categories and idioms from the site, date header, type button, sub-category tap, idiom tap. */
	@Test
	public void browseCategory() throws IOException {
		SiteSupport.useSite();
		TypeActivity type = Robolectric.buildActivity(TypeActivity.class, categoryIntent(0)).setup().get();
		ListView types = type.findViewById(R.id.lv_activity_type_type);
		MyListView content = type.findViewById(R.id.lv_activity_type_content);
		// Both adapters are set only once their pages have arrived, so earlier assertions could
		// see null adapters.
		SiteSupport.waitFor(() -> types.getAdapter() != null && content.getAdapter() != null);
		assertEquals("拼音检索成语\npīn yīn jiǎn suǒ chéng yǔ", text(type, R.id.tv_activity_type_title));
		assertEquals(4, types.getAdapter().getCount());
		assertEquals("羊", text(types.getAdapter().getView(2, null, types), R.id.tv_type_fill_title));
		// The six rows are the header plus the five idioms of page one.
		assertEquals(6, content.getAdapter().getCount());
		assertEquals("始终如一    shǐ zhōng rú yī", row(content, 1));
		assertTrue(headerDate(content).matches("最近更新：.*\\d.*"));

		View btnType = type.findViewById(R.id.btn_activity_type_type);
		btnType.performClick();
		assertEquals(View.VISIBLE, types.getVisibility());
		btnType.performClick();
		// The second tap hides the list only after the main looper has run 600 ms of queued time,
		// so the check follows idleFor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, types.getVisibility());

		btnType.performClick();
		types.performItemClick(types.getAdapter().getView(2, null, types), 2, 0);
		assertEquals("羊", text(type, R.id.tv_activity_type_title));
		// while it loads, the list knows the old rows are gone
		assertEquals(content.getAdapter().getCount(), content.getCount());
		// The three rows here are the header and two idioms under 羊, so position 2 is the second
		// idiom.
		SiteSupport.waitFor(() -> content.getAdapter().getCount() == 3);
		assertEquals("羊肠小道    yáng cháng xiǎo dào", row(content, 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, types.getVisibility());

		// Position 1 is the first idiom under 羊. Its intent's href points at idiom_3, and the cn
		// extra drops the pinyin part of the title.
		content.performItemClick(content.getAdapter().getView(1, null, content), 1, 0);
		Intent info = shadowOf(type).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("顺手牵羊    shùn shǒu qiān yáng", info.getStringExtra("title"));
		assertEquals("http://www.leleketang.com/chengyu/idiom_3.shtml", info.getStringExtra("href"));
		assertEquals("顺手牵羊", info.getStringExtra("cn"));
		assertTrue(info.getStringExtra("date").matches(".*\\d.*"));
	}

	/** The last row loads the next page, a pull reloads, the next visit reads the database. */
	@Test
	public void nextPageRefreshAndDatabase() throws IOException {
		SiteSupport.useSite();
		// a phone whose screen was tapped is in touch mode (no row gets selected on data changes)
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Intent intent = categoryIntent(0);
		TypeActivity type = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
		MyListView content = type.findViewById(R.id.lv_activity_type_content);
		SiteSupport.waitFor(() -> content.getAdapter() != null);
		assertEquals(6, content.getCount());

		// drawing the last row asks for page 2 (getCount() counts only what the list was told of)
		((HeaderViewListAdapter) content.getAdapter()).getWrappedAdapter().getView(4, null, content);
		// The eleven rows are the header plus five idioms from each of two pages, so position 6 is
		// the first idiom of page two.
		SiteSupport.waitFor(() -> content.getCount() == 11);
		assertEquals("先发制人    xiān fā zhì rén", row(content, 6));

		TextView state = SiteSupport.pull(content);
		assertEquals("正在刷新…", state.getText().toString());
		// A refresh drops page two, leaving the header and page one, and the header text returns
		// to its resting state.
		SiteSupport.waitFor(() -> content.getCount() == 6 && state.getText().toString().equals("下拉刷新"));

		SiteSupport.useDeadProxy();
		try {
			TypeActivity again = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
			ListView types = again.findViewById(R.id.lv_activity_type_type);
			MyListView cached = again.findViewById(R.id.lv_activity_type_content);
			// Only the main looper is idled here, with no waitFor, so the cached rows must be in
			// place once queued main-thread work has run.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(4, types.getAdapter().getCount());
			assertEquals(6, cached.getAdapter().getCount());
			assertEquals("始终如一    shǐ zhōng rú yī", row(cached, 1));
			assertTrue(headerDate(cached).matches("最近更新：.*\\d.*"));
			// No TipsActivity was started, although the site cannot be reached.
			assertNull(shadowOf(again).getNextStartedActivity());
		} finally {
			SiteSupport.useSite();
		}
	}

	/** With nothing listening at the proxy, opening a category shows TipsActivity. */
	@Test
	public void offlineCategoryShowsTips() throws IOException {
		// The intent comes from MainActivity's list, which loads without the site, and is built
		// before the proxy is switched.
		Intent intent = categoryIntent(14);
		SiteSupport.useDeadProxy();
		try {
			TypeActivity type = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
			// The tip opens only after the failed load, so the test polls; peek leaves the intent
			// in place for getNextStartedActivity below.
			SiteSupport.waitFor(() -> shadowOf(type).peekNextStartedActivity() != null);
			assertEquals(TipsActivity.class.getName(),
					shadowOf(type).getNextStartedActivity().getComponent().getClassName());
		} finally {
			SiteSupport.useSite();
		}
	}

	/** The banner stand-in reports no ad, its container is hidden and the screen still loads. */
	@Test
	public void bannerHiddenWithoutAd() throws IOException {
		SiteSupport.useSite();
		TypeActivity type = Robolectric.buildActivity(TypeActivity.class, categoryIntent(2)).setup().get();
		// Either GONE or INVISIBLE passes.
		assertNotEquals(View.VISIBLE, type.findViewById(R.id.rl_ad).getVisibility());
		MyListView content = type.findViewById(R.id.lv_activity_type_content);
		SiteSupport.waitFor(() -> content.getAdapter() != null);
		assertEquals("顺手牵羊    shùn shǒu qiān yáng", row(content, 1));
		assertFalse(type.isFinishing());
		// the app's banner and interstitial adapters reached the Baidu stand-in
		assertTrue(SiteSupport.logged("Baidu Fail msg is no ad"));
		assertTrue(SiteSupport.logged("baidu InterstitialAd onAdFailed"));
		// No org.json missing-key error was logged while the screen loaded.
		assertFalse(SiteSupport.logged("No value for"));
	}

	/** The intent MainActivity sends for a tap on the given category row. */
	private static Intent categoryIntent(int position) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = main.findViewById(R.id.lv_activity_main_content);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Position 0 of the wrapping adapter is the pull-to-refresh header, which holds the update
	 * date.
	 */
	private static String headerDate(MyListView lv) {
		return text(lv.getAdapter().getView(0, null, lv), R.id.tv_mylistview_head_date);
	}

	private static String row(ListView lv, int position) {
		return text(lv.getAdapter().getView(position, null, lv), R.id.tv_search_fill_title);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
