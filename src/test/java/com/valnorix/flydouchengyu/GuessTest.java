/*
 * Robolectric tests of GuessActivity, opened from MainActivity as a user would open it. Each
 * question shows an explanation, a row of four answer slots and a grid of 24 candidate characters.
 * Tapping a visible candidate hides it and fills a slot, and once all four slots are filled the
 * screen judges the answer. Tapping a filled slot empties it and shows its candidate again.
 */
package com.valnorix.flydouchengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.flydoudata.GuessInfoData;
import com.valnorix.flydoudatabase.InfoBeans;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuessTest {
	/**
	 * The questions come in the order the screen asks them; after the last, the screen wraps back
	 * to the first.
	 */
	private final List<InfoBeans> questions = GuessInfoData.getGuessData();
	private GuessActivity guess;

	private void openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_activity_main_correct).performClick();
		guess = Robolectric.buildActivity(GuessActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private Button slot(int i) {
		return (Button) ((LinearLayout) guess.findViewById(R.id.ll_activity_guess_answer)).getChildAt(i);
	}

	// The visible candidate showing the character, tapped.
	private Button tap(char c) {
		GridView grid = guess.findViewById(R.id.gv_activity_guess_words);
		assertEquals(24, grid.getAdapter().getCount());
		// Used candidates become INVISIBLE, so a repeated character matches the next unused
		// button.
		for (int i = 0; i < 24; i++) {
			Button b = (Button) grid.getAdapter().getView(i, null, grid);
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
				b.performClick();
				return b;
			}
		}
		throw new AssertionError("no candidate " + c);
	}

	private String explain() {
		return ((TextView) guess.findViewById(R.id.tv_activity_guess_explain)).getText().toString();
	}

	/** Every question's characters are among the candidates; answering moves on, and wraps to the first. */
	@Test
	public void rightAnswersGoThroughAllQuestions() {
		openFromMain();
		assertEquals(4, ((LinearLayout) guess.findViewById(R.id.ll_activity_guess_answer)).getChildCount());
		for (InfoBeans q : questions) {
			assertEquals(q.strContent, explain());
			for (char c : q.strCN.toCharArray()) {
				tap(c);
			}
			assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
			// A right answer clears the slots for the next question.
			assertEquals("", slot(0).getText().toString());
		}
		assertEquals(questions.get(0).strContent, explain());
	}

	/** A wrong answer stays with a tip; a filled slot gives its character back; then it can be put right. */
	@Test
	public void wrongAnswerStaysAndSlotsGiveCharactersBack() {
		openFromMain();
		String answer = questions.get(0).strCN;
		Button[] taken = new Button[4];
		for (int i = 0; i < 4; i++) {
			// Taps in reverse, so slot i holds answer.charAt(3 - i): for answer ABCD the slots
			// read DCBA, and slot 2 holds B, as checked below.
			taken[i] = tap(answer.charAt(3 - i));
			assertEquals(View.INVISIBLE, taken[i].getVisibility());
			if (i < 3) {
				// No verdict toast appears until the fourth slot is filled.
				assertNull(ShadowToast.getTextOfLatestToast());
			}
		}
		assertEquals("答案错误，请修改", ShadowToast.getTextOfLatestToast());
		assertEquals(questions.get(0).strContent, explain());
		assertEquals(String.valueOf(answer.charAt(1)), slot(2).getText().toString());

		for (int i = 0; i < 4; i++) {
			// Emptying slot i restores the candidate it took, taken[i], with its character.
			slot(i).performClick();
			assertEquals("", slot(i).getText().toString());
			assertEquals(View.VISIBLE, taken[i].getVisibility());
			assertEquals(String.valueOf(answer.charAt(3 - i)), taken[i].getText().toString());
		}
		for (char c : answer.toCharArray()) {
			// Tapping in order now gives the right answer and moves on to question two.
			tap(c);
		}
		assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
		assertEquals(questions.get(1).strContent, explain());
	}
}
