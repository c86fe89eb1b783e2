/*
 * Draws a vertical picker of strings, with the selected item centred and up to two neighbours
 * above and below in smaller, lighter text. Touch moves accumulate in mMoveLen, and every full
 * item height dragged steps mCurrentSelected by one, clamped to the list ends. On release, the
 * selected string goes to the listener set with setOnSelectListener.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动选择器：选中项居中（字大、颜色深），上下各显示相邻项（字小、颜色浅）。
 * 上下拖动每过一项的高度切换一项，松手时把选中的文字交给 onSelectListener。
 */
public class PickerView extends View {
	// 相邻项上下各显示几项
	private static final int SHOW_COUNT = 2;

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected = 0;
	private Paint mPaint;
	// 拖动中尚未换项的距离
	private float mMoveLen = 0;
	private float mLastDownY;
	private onSelectListener mSelectListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<String> datas, int selected) {
		mDataList = datas;
		mCurrentSelected = selected;
		invalidate();
	}

	// 每项占的高度：可见高度分成 SHOW_COUNT*2 份
	private float getItemHeight() {
		// For a 400-pixel-high view this gives 100 pixels per item, so the slots at offsets -2 to
		// 2 sit at y = 0, 100, 200, 300 and 400 around the centre at 200.
		return getHeight() / (SHOW_COUNT * 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float x = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		for (int i = -SHOW_COUNT; i <= SHOW_COUNT; i++) {
			int index = mCurrentSelected + i;
			// Neighbour slots past either end of the list are left blank rather than wrapping
			// around.
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			if (i == 0) {
				mPaint.setTextSize(itemHeight * 0.6f);
				mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
			} else {
				mPaint.setTextSize(itemHeight * 0.45f);
				mPaint.setColor(Math.abs(i) == 1 ? Color.rgb(0x88, 0x88, 0x88) : Color.rgb(0xbb, 0xbb, 0xbb));
			}
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// 文字竖直居中在该项中心
			float baseline = centerY + i * itemHeight - (fm.ascent + fm.descent) / 2;
			canvas.drawText(mDataList.get(index), x, baseline, mPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 放在列表里时，不让列表抢走竖直拖动
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastDownY = event.getY();
			mMoveLen = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float itemHeight = getItemHeight();
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 向下拖显示前一项，向上拖显示后一项，到两端为止（未布局时高度为 0，不换项）
			while (itemHeight > 0 && mMoveLen >= itemHeight) {
				mMoveLen -= itemHeight;
				if (mCurrentSelected > 0) {
					mCurrentSelected--;
				}
			}
			while (itemHeight > 0 && mMoveLen <= -itemHeight) {
				mMoveLen += itemHeight;
				if (mCurrentSelected < mDataList.size() - 1) {
					mCurrentSelected++;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mMoveLen = 0;
			mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			break;
		}
		return true;
	}
}
