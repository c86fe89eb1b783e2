/*
 * Robolectric tests of InfoActivity's idiom detail and of CollectActivity's saved list. Every test
 * starts with SiteSupport.useSite. Details then load from the site asynchronously and are cached
 * in the database under the key "C" plus the idiom, and a later opening reads them from there even
 * with the site out of reach. 保存 stores a saved item through DBDaoUtils, which the tests read back
 * with getSave.
 */
package com.valnorix.flydouchengyu;

import static com.valnorix.flydouchengyu.SiteSupport.text;
import static com.valnorix.flydouchengyu.SiteSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Before
	public void setUp() throws Exception {
		SiteSupport.useSite();
	}

	/** The detail comes from the site, a row is read aloud, 保存 keeps the third entry on, the next opening comes from the database. */
	@Test
	public void detailFromSiteReadAloudSavedThenFromDatabase() throws Exception {
		// The controller is kept so the screen can be destroyed later in the test.
		ActivityController<InfoActivity> screen = Robolectric.buildActivity(InfoActivity.class, intent(0, "始终如一")).setup();
		InfoActivity info = screen.get();
		ListView lv = info.findViewById(R.id.lv_activity_info);
		waitFor(() -> lv.getAdapter() != null);
		String[] titles = { "成语", "拼音", "解释", "出处", "例子" };
		// Of the six rows, the titled entries sit at positions 1 to 5, so titles[i] is checked at
		// i + 1 and 解释 is at position 3.
		assertEquals(6, lv.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], text(lv, i + 1, R.id.tv_info_fill_title));
		}
		assertEquals("自始至终都一样。指能坚持，不间断。", text(lv, 3, R.id.tv_info_fill_content));

		lv.getAdapter().getView(3, null, lv).findViewById(R.id.btn_info_fill_play).performClick();
		// Waits until the spoken text is the explanation and the loading animation is hidden.
		waitFor(() -> "自始至终都一样。指能坚持，不间断。".equals(
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText())
				&& info.findViewById(R.id.gf_activity_info).getVisibility() == View.GONE);

		info.findViewById(R.id.btn_activity_info_save).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		ArrayList<InfoBeans> saved = new DBDaoUtils(info).getSave();
		assertEquals(1, saved.size());
		assertEquals("始终如一", saved.get(0).strTitle);
		assertTrue(saved.get(0).strContent.startsWith("解释自始至终都一样。指能坚持，不间断。\n出处"));
		// The saved text starts at 解释 and splits into three lines; String.split drops trailing
		// empty strings, so a final newline adds no part.
		assertEquals(3, saved.get(0).strContent.split("\n").length);
		// closing the screen stops listening for calls
		screen.destroy();
		assertEquals(List.of(), SiteSupport.callListeners(info));

		// with the site out of reach the second opening still shows the entries, from the database
		SiteSupport.useDeadProxy();
		try {
			InfoActivity again = open(0, "始终如一");
			ListView lv2 = again.findViewById(R.id.lv_activity_info);
			assertEquals(6, lv2.getAdapter().getCount());
			assertEquals("自始至终都一样。指能坚持，不间断。", text(lv2, 3, R.id.tv_info_fill_content));
			// No tip screen was started, despite the unreachable site.
			assertNull(shadowOf(again).getNextStartedActivity());
		} finally {
			SiteSupport.useSite();
		}
	}

	/** Two cached entries are too few to save; pull to refresh of a detail from the database reloads it from the site. */
	@Test
	public void refreshReloadsDetailFromDatabase() {
		DBDaoUtils db = new DBDaoUtils(RuntimeEnvironment.getApplication());
		// Two rows are cached under the key the screen uses for 一心一意, so it opens with three rows:
		// its first row followed by these two.
		db.insertInfo("成语", "一心一意", "C一心一意");
		db.insertInfo("解释", "旧的解释", "C一心一意");
		InfoActivity info = open(1, "一心一意");
		MyListView lv = info.findViewById(R.id.lv_activity_info);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("旧的解释", text(lv, 2, R.id.tv_info_fill_content));
		info.findViewById(R.id.btn_activity_info_save).performClick();
		assertEquals("无可保存内容", ShadowToast.getTextOfLatestToast());

		TextView state = SiteSupport.pull(lv);
		assertEquals("正在刷新…", state.getText().toString());
		// The pull reloads the detail from the site, giving six rows: the first row plus five
		// entries.
		waitFor(() -> "下拉刷新".equals(state.getText().toString()) && lv.getAdapter().getCount() == 6);
		assertEquals("解释", text(lv, 3, R.id.tv_info_fill_title));
		assertEquals("只有一个心眼儿，没有别的考虑。形容专心专意。", text(lv, 3, R.id.tv_info_fill_content));
		// Five rows, not seven: the reload replaced the two cached rows instead of adding to them.
		assertEquals(5, db.getInfo(new String[] { "C一心一意" }).size());
	}

	/** Nothing to save without extras, or for an idiom page the site doesn't have. */
	@Test
	public void nothingToSave() {
		InfoActivity empty = Robolectric.buildActivity(InfoActivity.class).setup().get();
		empty.findViewById(R.id.btn_activity_info_save).performClick();
		assertEquals("无可保存内容", ShadowToast.getTextOfLatestToast());

		// idiom_999 is a page the site lacks. The hidden loading animation marks the load as over
		// before saving is tried.
		InfoActivity missing = open(999, "没有此词");
		waitFor(() -> missing.findViewById(R.id.gf_activity_info).getVisibility() == View.GONE);
		missing.findViewById(R.id.btn_activity_info_save).performClick();
		assertEquals("无可保存内容", ShadowToast.getTextOfLatestToast());
		// Neither attempt stored anything.
		assertEquals(0, new DBDaoUtils(missing).getSave().size());
	}

	/** 我的收藏 lists the saved items; long press and confirm deletes one, then the last. */
	@Test
	public void collectionListsAndDeletes() {
		DBDaoUtils db = new DBDaoUtils(RuntimeEnvironment.getApplication());
		db.insertSave("始终如一", "解释一\n");
		db.insertSave("一心一意", "解释二\n");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_activity_main_my).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, next).setup().get();
		ListView lv = collect.findViewById(R.id.lv_activity_collect);
		// Rows follow insertion order, so the second insert is at position 1.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("一心一意", text(lv, 1, R.id.tv_collect_fill_title));
		assertEquals("解释二\n", text(lv, 1, R.id.tv_collect_fill_content));

		longPressAndConfirm(lv, 0);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("一心一意", text(lv, 0, R.id.tv_collect_fill_title));
		longPressAndConfirm(lv, 0);
		// Deleting the last item leaves the list with no adapter instead of an empty one.
		assertNull(lv.getAdapter());
		assertEquals(0, db.getSave().size());
	}

	// as TypeActivity and SearchActivity open a detail
	private static InfoActivity open(int i, String cn) {
		return Robolectric.buildActivity(InfoActivity.class, intent(i, cn)).setup().get();
	}

	private static Intent intent(int i, String cn) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class);
		intent.putExtra("title", cn);
		intent.putExtra("href", "http://www.leleketang.com/chengyu/idiom_" + i + ".shtml");
		intent.putExtra("cn", cn);
		return intent;
	}

	/**
	 * Calls the long-click listener directly, presses the dialog's positive button, then idles the
	 * main looper so any queued list update runs before the caller checks.
	 */
	private static void longPressAndConfirm(ListView lv, int position) {
		View row = lv.getAdapter().getView(position, null, lv);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, position, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
