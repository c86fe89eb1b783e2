/*
 * Runs an idiom guessing game: the screen shows a definition, four answer cells and a grid of 24
 * character buttons built in code. initData creates the cells and buttons once, then showQuestion
 * refills them for the question at mCurrent. Tapping a grid button moves its character to the
 * first empty cell, and tapping a filled cell sends the character back. Once all cells are filled,
 * checkAnswer compares them in order with strCN and, on a match, advances to the next question and
 * redraws.
 */
package com.valnorix.flydouchengyu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.flydouchengyu.model.IWordButtonClickListener;
import com.valnorix.flydouchengyu.model.WordButton;
import com.valnorix.flydoudata.GuessInfoData;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydouspeech.util.Speech;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class GuessActivity extends Activity implements IWordButtonClickListener {

	// 答案格数与待选文字数
	private static final int COUNT_ANSWER = 4;
	/**
	 * The grid must hold at least as many buttons as there are answer cells, since showQuestion
	 * pads the answer characters up to this count with decoys.
	 */
	private static final int COUNT_WORDS = 24;

	private Button btn_activity_guess_back;
	private TextView tv_activity_guess_explain;
	private LinearLayout ll_activity_guess_answer;
	private GridView gv_activity_guess_words;

	private ArrayList<InfoBeans> list = null;
	/**
	 * Index of the current question in list; it wraps to 0 after the last one.
	 */
	private int mCurrent = 0;

	// 答案格，mIndex记录填入它的待选文字
	private ArrayList<WordButton> mAnswerList = new ArrayList<WordButton>();
	// 待选文字，mIndex为在网格中的位置
	private ArrayList<WordButton> mWordList = new ArrayList<WordButton>();

	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess);
		mContext = this;
		initData();
	}

	private void initData() {
		initViews();
		initEvents();
		// list must be loaded before showQuestion runs below, because that method reads
		// list.get(mCurrent).
		list = GuessInfoData.getGuessData();

		for (int i = 0; i < COUNT_ANSWER; i++) {
			WordButton answer = newWordButton(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			lp.setMargins(4, 0, 4, 0);
			ll_activity_guess_answer.addView(answer.mViewButton, lp);
			mAnswerList.add(answer);
		}
		for (int i = 0; i < COUNT_WORDS; i++) {
			mWordList.add(newWordButton(i));
		}
		gv_activity_guess_words.setAdapter(new WordAdapter());

		showQuestion();
	}

	private void initViews() {
		btn_activity_guess_back = (Button) findViewById(R.id.btn_activity_guess_back);
		tv_activity_guess_explain = (TextView) findViewById(R.id.tv_activity_guess_explain);
		ll_activity_guess_answer = (LinearLayout) findViewById(R.id.ll_activity_guess_answer);
		gv_activity_guess_words = (GridView) findViewById(R.id.gv_activity_guess_words);
	}

	private void initEvents() {
		btn_activity_guess_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private WordButton newWordButton(int index) {
		final WordButton wordButton = new WordButton();
		wordButton.mIndex = index;
		Button button = new Button(mContext);
		button.setTextSize(20);
		button.setTextColor(Color.BLACK);
		button.setBackgroundColor(Color.rgb(238, 238, 238));
		button.setFocusable(false);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Answer cells and grid buttons share this path; onWordButtonClick tells them
				// apart by whether the button is in mAnswerList.
				onWordButtonClick(wordButton);
			}
		});
		wordButton.mViewButton = button;
		return wordButton;
	}

	/**
	 * 显示当前题目：释义、清空答案、打乱待选文字
	 */
	private void showQuestion() {
		String strCN = list.get(mCurrent).strCN;
		tv_activity_guess_explain.setText(list.get(mCurrent).strContent);

		for (WordButton answer : mAnswerList) {
			setWord(answer, "", true);
		}

		// 其他成语的字，打乱后取够数
		ArrayList<String> others = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			if (i == mCurrent) {
				continue;
			}
			for (char c : list.get(i).strCN.toCharArray()) {
				// Characters of the current idiom are skipped, so decoys never repeat an answer
				// character, though they may repeat each other.
				if (strCN.indexOf(c) < 0) {
					others.add(String.valueOf(c));
				}
			}
		}
		Collections.shuffle(others);

		ArrayList<String> words = new ArrayList<String>();
		for (char c : strCN.toCharArray()) {
			words.add(String.valueOf(c));
		}
		// For a four-character idiom this adds 24 - 4 = 20 decoys. others must hold at least that
		// many entries, or subList throws IndexOutOfBoundsException.
		words.addAll(others.subList(0, COUNT_WORDS - words.size()));
		Collections.shuffle(words);

		for (int i = 0; i < COUNT_WORDS; i++) {
			setWord(mWordList.get(i), words.get(i), true);
		}
	}

	private void setWord(WordButton wordButton, String word, boolean visiable) {
		wordButton.mWordString = word;
		wordButton.mIsVisiable = visiable;
		wordButton.mViewButton.setText(word);
		wordButton.mViewButton.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onWordButtonClick(WordButton wordButton) {
		if (mAnswerList.contains(wordButton)) {
			// 点击答案格：清空并还原待选文字
			if (!wordButton.mWordString.equals("")) {
				// The cell's mIndex holds the grid position it was filled from, so that button is
				// shown again with its own stored character.
				WordButton word = mWordList.get(wordButton.mIndex);
				setWord(word, word.mWordString, true);
				setWord(wordButton, "", true);
			}
			return;
		}

		// 点击待选文字：填入第一个空格
		for (WordButton answer : mAnswerList) {
			if (answer.mWordString.equals("")) {
				// Storing the grid position in the cell's mIndex lets a later tap on this cell
				// find the button to restore. The grid button keeps its mWordString while hidden
				// so that restore can show it again.
				answer.mIndex = wordButton.mIndex;
				setWord(answer, wordButton.mWordString, true);
				setWord(wordButton, wordButton.mWordString, false);
				checkAnswer();
				return;
			}
		}
	}

	private void checkAnswer() {
		StringBuilder sb = new StringBuilder();
		for (WordButton answer : mAnswerList) {
			if (answer.mWordString.equals("")) {
				// Any empty cell means the answer is incomplete, so nothing is checked yet.
				return;
			}
			sb.append(answer.mWordString);
		}
		if (sb.toString().equals(list.get(mCurrent).strCN)) {
			Speech.showTips(mContext, "回答正确！");
			// With the ten questions from GuessInfoData, index 9 wraps to (9 + 1) % 10 = 0.
			mCurrent = (mCurrent + 1) % list.size();
			showQuestion();
		} else {
			Speech.showTips(mContext, "答案错误，请修改");
		}
	}

	// 待选文字网格
	private final class WordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mWordList.size();
		}

		@Override
		public Object getItem(int position) {
			return mWordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the prebuilt button and ignores convertView, so each of the 24 positions
			// always shows the same Button object, whose text and visibility setWord controls.
			return mWordList.get(position).mViewButton;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
