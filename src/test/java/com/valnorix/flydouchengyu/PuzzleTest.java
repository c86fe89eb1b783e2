/*
 * Robolectric test of PuzzleActivity, the idiom chain opened from MainActivity's 成语接龙 entry. Three
 * result slots show idioms, and tapping a slot loads new results along with that idiom's detail
 * list; a radio button switches the chain direction. The loading animation turning GONE marks each
 * load as finished, so waitFor watches it. The detail rows offer reading aloud and saving with 保存,
 * checked through the shadow TextToSpeech and DBDaoUtils.
 */
package com.valnorix.flydouchengyu;

import static com.valnorix.flydouchengyu.SiteSupport.text;
import static com.valnorix.flydouchengyu.SiteSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/** 成语接龙 starts an idiom chain; a tapped result loads the next three (顺接, then 逆接); a row is read aloud; 保存 saves the entry. */
	@Test
	public void chainFollowsDirectionReadsAloudAndSaves() throws Exception {
		SiteSupport.useSite();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_activity_main_dict).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<PuzzleActivity> screen = Robolectric.buildActivity(PuzzleActivity.class, next).setup();
		PuzzleActivity puzzle = screen.get();
		View gif = puzzle.findViewById(R.id.gf_activity_puzzle);
		waitFor(() -> gif.getVisibility() == View.GONE);
		// Before any tap, all three slots hold the same idiom.
		assertResults(puzzle, "始终如一", "始终如一", "始终如一");
		ListView lv = puzzle.findViewById(R.id.lv_activity_puzzle);

		// 顺接: idioms starting with 一; while it loads, the list knows the old rows are gone
		puzzle.findViewById(R.id.tv_activity_puzzle_result_one).performClick();
		assertEquals(0, lv.getCount());
		waitFor(() -> gif.getVisibility() == View.GONE);
		// 始终如一 ends with 一, so the next results start with 一.
		assertResults(puzzle, "一心一意", "一帆风顺", "一叶知秋");

		// 逆接 from 一叶知秋: the only idiom ending with 一 (顺接 would give 秋高气爽)
		puzzle.findViewById(R.id.rb_activity_puzzle_anticlockwise).performClick();
		puzzle.findViewById(R.id.tv_activity_puzzle_result_three).performClick();
		waitFor(() -> gif.getVisibility() == View.GONE);
		// Only the first slot changed; the other two keep their earlier idioms.
		assertResults(puzzle, "始终如一", "一帆风顺", "一叶知秋");

		// The list now holds the details of 一叶知秋, the tapped idiom, with its explanation at
		// position 2.
		assertEquals(5, lv.getAdapter().getCount());
		String explain = text(lv, 2, R.id.tv_info_fill_content);
		assertTrue(explain.startsWith("从一片树叶的凋落知道秋天的到来。"));
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.btn_info_fill_play).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// a second tap while it reads (its end not yet handled) pauses the reading
		for (int i = 0; i < 2000 && !explain.equals(tts.getLastSpokenText()); i++) {
			Thread.sleep(10);
		}
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.btn_info_fill_play).performClick();
		// The second tap stopped the speech engine.
		assertTrue(tts.isStopped());
		waitFor(() -> gif.getVisibility() == View.GONE);
		// Spoken exactly once: the pause did not start another reading.
		assertEquals(List.of(explain), tts.getSpokenTextList());

		puzzle.findViewById(R.id.btn_activity_puzzle_save).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		ArrayList<InfoBeans> saved = new DBDaoUtils(puzzle).getSave();
		assertEquals(1, saved.size());
		assertEquals("一叶知秋", saved.get(0).strTitle);
		// The saved text opens with the 拼音 line, then the 解释 line, each ending in a newline.
		assertTrue(saved.get(0).strContent.startsWith("拼音yī yè zhī qiū\n解释" + explain + "\n"));

		// closing the screen stops listening for calls
		screen.destroy();
		assertEquals(List.of(), SiteSupport.callListeners(puzzle));
	}

	/**
	 * Compares the three result slots, in order, with the expected idioms.
	 */
	private static void assertResults(PuzzleActivity puzzle, String one, String two, String three) {
		assertEquals(one, ((TextView) puzzle.findViewById(R.id.tv_activity_puzzle_result_one)).getText().toString());
		assertEquals(two, ((TextView) puzzle.findViewById(R.id.tv_activity_puzzle_result_two)).getText().toString());
		assertEquals(three, ((TextView) puzzle.findViewById(R.id.tv_activity_puzzle_result_three)).getText().toString());
	}
}
