/*
 * Drives the main and search screens under Robolectric against the local idiom site that
 * SiteSupport puts behind the JVM proxy, checking how searches are recorded, cached in the
 * database, paged, refreshed and reopened. Each test builds activities, sets text and clicks
 * views, then polls with waitFor, which idles the main looper until background fetches have posted
 * their results. The helpers share one rule: a MyListView's position 0 is its header, so rows()
 * subtracts one and title() is called with data positions counted from 1.
 */
package com.valnorix.flydouchengyu;

import static com.valnorix.flydouchengyu.SiteSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Query prefix of the expected result links; YI and SHAN complete it and are compared with the
	 * hrefs the app gives the words 一 and 山.
	 */
	private static final String K = "http://www.leleketang.com/chengyu/results.php?k=";
	private static final String YI = K + "%E4%B8%80", SHAN = K + "%E5%B1%B1";

	@Before
	public void site() throws Exception {
		// Runs before each test and sets the proxy again, so a dead proxy left by an earlier test
		// never carries over.
		SiteSupport.useSite();
	}

	/** Empty text gives a tip; a word is saved once as a record and opens SearchActivity. */
	@Test
	public void mainSearchSavesRecordAndOpensSearch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View search = main.findViewById(R.id.btn_activity_main_search);
		search.performClick();
		assertEquals("请输入内容后查找！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		((TextView) main.findViewById(R.id.edt_activity_main)).setText(" 一 ");
		// Two clicks with the same padded word: the asserts below expect the spaces trimmed and a
		// single record, so repeating a search must not add a row.
		search.performClick();
		search.performClick();
		ArrayList<InfoBeans> records = new DBDaoUtils(main).select();
		assertEquals(1, records.size());
		assertEquals("一", records.get(0).strTitle);
		assertEquals(YI, records.get(0).strContent);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("一", next.getStringExtra("title"));
		assertEquals(YI, next.getStringExtra("href"));
	}

	/** Opened with a word, the screen lists the site's idioms; a tap opens InfoActivity. */
	@Test
	public void searchScreenListsIdiomsAndOpensOne() {
		SearchActivity act = open("一", YI);
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		waitFor(() -> rows(lv) == 5);
		for (int i = 1; i <= 5; i++) {
			// Only the first space-separated part of a row title has to hold the word; the rest of
			// the title is not checked.
			assertTrue(title(lv, i).split(" ")[0].contains("一"));
		}
		// Position 1 is the first data row, since 0 is the header.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
		Intent info = shadowOf(act).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(title(lv, 1), info.getStringExtra("title"));
		assertTrue(title(lv, 1).startsWith(info.getStringExtra("cn")));
		assertTrue(info.getStringExtra("href").matches("http://www.leleketang.com/chengyu/idiom_\\d+.shtml"));

		// the row's date goes along; opened again (from the database) the detail's header shows it
		String date = new DBDaoUtils(act).getContent(new String[] { "S一" }).get(0).strDate;
		// Search rows are stored under the key S plus the word, and the first one's date must
		// travel in the intent unchanged.
		assertEquals(date, info.getStringExtra("date"));
		ListView first = Robolectric.buildActivity(InfoActivity.class, info).setup().get().findViewById(R.id.lv_activity_info);
		// The first detail screen fetches and stores the idiom; waiting for its adapter lets the
		// second instance, built from the same intent, find it without waitFor.
		waitFor(() -> first.getAdapter() != null);
		ListView again = Robolectric.buildActivity(InfoActivity.class, info).setup().get().findViewById(R.id.lv_activity_info);
		TextView head = again.getAdapter().getView(0, null, again).findViewById(R.id.tv_mylistview_head_date);
		assertEquals("最近更新：" + date, head.getText().toString());
	}

	/** A plain search, its next page at the last row, and the repeat served by the database. */
	@Test
	public void plainSearchPagesAndRepeatsFromDatabase() throws Exception {
		SearchActivity act = open("一", YI);
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		waitFor(() -> rows(lv) == 5);
		search(act, "山");
		assertEquals(5, rows(lv));
		// Building row 5, the last, asks for the next page; once the adapter is notified two more
		// rows give 7.
		whenNotified(lv, () -> title(lv, 5));
		assertEquals(7, rows(lv));

		// With fetches failing, the repeated 山 can only come from the database, and all 7 rows,
		// the second page included, must come back.
		SiteSupport.useDeadProxy();
		try {
			search(act, "山");
			assertEquals(7, rows(lv));
			for (int i = 1; i <= 7; i++) {
				assertTrue(title(lv, i).split(" ")[0].contains("山"));
			}
			// Drains any posted work before checking that the offline repeat started no other
			// screen.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(act).getNextStartedActivity());
		} finally {
			// Restored here rather than only by the next @Before, because the second screen below
			// searches the site.
			SiteSupport.useSite();
		}

		// a second screen opened without a word shows its own search
		SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// A SearchActivity built without extras still searches on its own: 海 gives 3 rows.
		search(other, "海");
		ListView otherList = other.findViewById(R.id.lv_activity_search_content);
		assertEquals(3, rows(otherList));
	}

	/** 精确搜索 shows the four fields; the second holding 山 searches the key "2,山". */
	@Test
	public void advancedSearchByCharacterPosition() {
		SearchActivity act = open("一", YI);
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		waitFor(() -> rows(lv) == 5);
		TextView choose = act.findViewById(R.id.tv_activity_search_choose_txt);
		// The toggle shows the four fields and its text becomes the label for going back to plain
		// search.
		choose.performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.rl_activity_search_other).getVisibility());
		assertEquals("普通搜索", choose.getText().toString());
		((TextView) act.findViewById(R.id.edt_activity_search_two)).setText("山");
		clickSearch(act);
		assertEquals(4, rows(lv));
		for (int i = 1; i <= 4; i++) {
			// charAt(1) is the second character, the position the second field fixes.
			assertEquals('山', title(lv, i).charAt(1));
		}
		// The advanced key is the first record, so opening the screen from an intent recorded
		// nothing.
		assertEquals("2,山", new DBDaoUtils(act).select().get(0).strTitle);

		// two fields: second 山 and fourth 水
		((TextView) act.findViewById(R.id.edt_activity_search_four)).setText("水");
		clickSearch(act);
		assertEquals(2, rows(lv));
		assertEquals("高山流水", title(lv, 1).split(" ")[0]);
		assertEquals("跋山涉水", title(lv, 2).split(" ")[0]);
		assertEquals("2,山,4,水", new DBDaoUtils(act).select().get(1).strTitle);
		((TextView) act.findViewById(R.id.edt_activity_search_four)).setText("");

		// no idiom has 龟 second: the list empties, and a pull on it ends normally
		((TextView) act.findViewById(R.id.edt_activity_search_two)).setText("龟");
		clickSearch(act);
		assertEquals(0, rows(lv));
		TextView state = SiteSupport.pull(lv);
		// The header's resting text marks the end of the refresh.
		waitFor(() -> state.getText().toString().equals("下拉刷新"));
		assertEquals(0, rows(lv));

		choose.performClick();
		assertEquals(View.GONE, act.findViewById(R.id.rl_activity_search_other).getVisibility());
	}

	/** Cached rows are shown at once; pulling the list down reloads them from the site. */
	@Test
	public void pullToRefreshReloadsFromSite() {
		DBDaoUtils db = new DBDaoUtils(RuntimeEnvironment.getApplication());
		// Seeds one row under the key S一 before the screen opens, so it can be shown without a
		// fetch.
		db.insertContent("旧词", "", "旧词", "", "", "", "S一", "", "昨天");
		SearchActivity act = open("一", YI);
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		// One row right after setup, with no waitFor, shows the cache is read before the site
		// answers.
		assertEquals(1, rows(lv));
		assertEquals("旧词", title(lv, 1));

		TextView state = SiteSupport.pull(lv);
		// The refreshing label is set during the pull itself, before any fetch returns.
		assertEquals("正在刷新…", state.getText().toString());
		waitFor(() -> state.getText().toString().equals("下拉刷新"));
		assertEquals(5, rows(lv));
		assertTrue(title(lv, 1).contains("一"));
		// 5 rows under the key, not 6, so the refresh replaced the seeded row instead of adding to
		// it.
		assertEquals(5, db.getContent(new String[] { "S一" }).size());
	}

	/** Typing offers the records that start with it; delete removes one; a title opens search. */
	@Test
	public void mainFieldOffersRecords() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AutoCompleteTextView edt = main.findViewById(R.id.edt_activity_main);
		// Three searches store three records; 山 and 山水 start with 山, 一 does not.
		for (String w : new String[] { "山", "山水", "一" }) {
			edt.setText(w);
			main.findViewById(R.id.btn_activity_main_search).performClick();
		}
		edt.setText("山");
		ListAdapter offers = edt.getAdapter();
		// AutoCompleteTextView filters on a worker thread, so the count is polled until the two
		// matching records are offered.
		waitFor(() -> offers.getCount() == 2);
		assertEquals("山水", offerTitle(offers, 1).getText().toString());

		// Delete in the 山水 row drops it from the offers and the database: 3 records become 2.
		offers.getView(1, null, null).findViewById(R.id.btn_choose_fill_del).performClick();
		waitFor(() -> offers.getCount() == 1);
		assertEquals(2, new DBDaoUtils(main).select().size());

		// Several searches have queued starts by now, so lastStarted skips to the newest, the one
		// this tap made.
		offerTitle(offers, 0).performClick();
		Intent next = lastStarted(main);
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("山", next.getStringExtra("title"));
		assertEquals(SHAN, next.getStringExtra("href"));
	}

	/** Repeating a search that finds nothing (so is not cached) keeps a single record. */
	@Test
	public void repeatedEmptySearchKeepsOneRecord() {
		SearchActivity act = open("一", YI);
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		waitFor(() -> rows(lv) == 5);
		search(act, "zzz");
		// zzz finds nothing, so no rows are cached, yet the repeat must not add a record: 1 in
		// total, since the opening intent records none.
		search(act, "zzz");
		assertEquals(1, new DBDaoUtils(act).select().size());
	}

	/** A long press opens the records popup; a title reloads its results, delete confirms. */
	@Test
	public void recordsPopupReloadsAndDeletes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (String w : new String[] { "一", "shān" }) {
			((TextView) main.findViewById(R.id.edt_activity_main)).setText(w);
			main.findViewById(R.id.btn_activity_main_search).performClick();
		}
		// getNextStartedActivity returns the earliest queued start, the one for 一, so shān is
		// recorded but its results are never opened.
		SearchActivity act = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = act.findViewById(R.id.lv_activity_search_content);
		waitFor(() -> rows(lv) == 5);
		search(act, "羊");
		assertEquals(3, rows(lv));

		// shān's results were never fetched: they come from the site, then the next page at the last row
		ListView records = popup(act);
		assertEquals(3, records.getAdapter().getCount());
		// Row 1 is shān; tapping its title loads its results from the site, since nothing is
		// cached for it.
		records.getAdapter().getView(1, null, records).findViewById(R.id.txt_choose_fill).performClick();
		waitFor(() -> rows(lv) == 5);
		assertTrue(title(lv, 1).contains("shān"));
		whenNotified(lv, () -> title(lv, 5));
		assertEquals(7, rows(lv));

		records = popup(act);
		// Row 0 is 一; both the list and the search field switch back to that word.
		records.getAdapter().getView(0, null, records).findViewById(R.id.txt_choose_fill).performClick();
		waitFor(() -> rows(lv) == 5);
		assertTrue(title(lv, 1).contains("一"));
		assertEquals("一", ((TextView) act.findViewById(R.id.edt_activity_search)).getText().toString());

		records = popup(act);
		records.getAdapter().getView(1, null, records).findViewById(R.id.btn_choose_fill_del).performClick();
		// Delete only asks; the dialog's positive button is what removes the record.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Three records less the deleted one leave 2, in the popup and the database, with 一 still
		// first.
		assertEquals(2, records.getAdapter().getCount());
		ArrayList<InfoBeans> left = new DBDaoUtils(act).select();
		assertEquals(2, left.size());
		assertEquals("一", left.get(0).strTitle);
	}

	/** Runs the action, then waits until the list's adapter is notified (a page has landed). */
	private static void whenNotified(ListView lv, Runnable action) {
		// A one-element array lets the anonymous observer set a flag the lambda below reads, which
		// a plain local boolean cannot be.
		boolean[] changed = { false };
		DataSetObserver o = new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		};
		// Registered before the action runs, so a change raised during the action itself is also
		// seen.
		lv.getAdapter().registerDataSetObserver(o);
		action.run();
		waitFor(() -> changed[0]);
		// Unregistered so the adapter keeps no reference to this observer after the wait.
		lv.getAdapter().unregisterDataSetObserver(o);
	}

	/**
	 * Builds a SearchActivity as the main screen starts it, with the word as title and its result
	 * link as href.
	 */
	private static SearchActivity open(String title, String href) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("title", title).putExtra("href", href);
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/**
	 * Types the word into the search field and searches, returning once loading ends.
	 */
	private static void search(Activity act, String word) {
		((TextView) act.findViewById(R.id.edt_activity_search)).setText(word);
		clickSearch(act);
	}

	/** Taps the search button and waits until the loading animation is hidden (the page has landed). */
	private static void clickSearch(Activity act) {
		act.findViewById(R.id.btn_activity_search_search).performClick();
		View gif = act.findViewById(R.id.gf_activity_search);
		// If the animation stays visible, waitFor fails after its 20-second limit.
		waitFor(() -> gif.getVisibility() == View.GONE);
	}

	/**
	 * A long press on the search field shows the records popup; its content view is taken from
	 * Robolectric's latest popup window.
	 */
	private static ListView popup(Activity act) {
		act.findViewById(R.id.edt_activity_search).performLongClick();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		return (ListView) pw.getContentView();
	}

	/** Data rows of a MyListView (position 0 is its header). */
	private static int rows(ListView lv) {
		// Gives 0 before any adapter is set, so waitFor can poll it before the first page lands.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 1;
	}

	/**
	 * Builds a fresh row view, with no convertView, for the position and reads its title text.
	 */
	private static String title(ListView lv, int pos) {
		View row = lv.getAdapter().getView(pos, null, lv);
		return ((TextView) row.findViewById(R.id.tv_search_fill_title)).getText().toString();
	}

	private static TextView offerTitle(ListAdapter offers, int pos) {
		return offers.getView(pos, null, null).findViewById(R.id.txt_choose_fill);
	}

	/**
	 * Drains the started-activity queue and returns the last intent, or null if none; the queue is
	 * empty afterwards.
	 */
	private static Intent lastStarted(Activity act) {
		Intent last = null;
		for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}
}
