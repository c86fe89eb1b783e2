package com.valnorix.flydouchengyu.model;

/**
 * 文字按钮点击监听
 * 
 */
public interface IWordButtonClickListener {

	/**
	 * 
	 * @param wordButton
	 *            WordButton实例
	 */
	void onWordButtonClick(WordButton wordButton);

}
