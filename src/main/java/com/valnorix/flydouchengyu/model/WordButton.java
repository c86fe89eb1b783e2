/*
 * Holds one word button's state and view; each new instance starts visible with empty text.
 */
package com.valnorix.flydouchengyu.model;

import android.widget.Button;

/**
 * 文字按钮
 * 
 */
public class WordButton {
	// 当前Button状态
	public int mIndex;
	public boolean mIsVisiable;
	public String mWordString;
	public Button mViewButton;

	// 构造函数
	public WordButton() {
		mIsVisiable = true;
		mWordString = "";
	}
}
