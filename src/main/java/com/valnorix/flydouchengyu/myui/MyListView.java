/*
 * Adds a pull-down header to a ListView, hidden by a negative top padding equal to its measured
 * height. onTouchEvent tracks a drag that starts, or arrives, with the first row visible, moves
 * the header at half the finger distance and steps the state through DONE, PULL and RELEASE.
 * Lifting in RELEASE switches to REFRESHING, shows the full header and calls the refresh listener;
 * the header stays until onRefreshComplete returns it to DONE. Every event is still passed on to
 * ListView, so normal scrolling keeps working.
 */
package com.valnorix.flydouchengyu.myui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.flydouadapter.InfoAdapter;
import com.valnorix.flydouadapter.SearchAdapter;
import com.valnorix.flydouchengyu.R;

/**
 * 下拉刷新列表：顶部一个头部（状态和最近更新日期），数据行从位置 1 开始。
 * 在列表顶部下拉超过头部高度后松开即刷新，刷新完成后调用 onRefreshComplete 复位。
 */
@SuppressLint("InflateParams")
public class MyListView extends ListView {
	// 状态
	private final static int DONE = 0;
	private final static int PULL = 1;
	private final static int RELEASE = 2;
	private final static int REFRESHING = 3;

	private View headView;
	private TextView tv_mylistview_head_state;
	private TextView tv_mylistview_head_date;
	private int headHeight;
	private int state = DONE;
	// 是否记录了按下位置
	private boolean isRecord = false;
	private int startY;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.mylistview_head, null);
		tv_mylistview_head_state = (TextView) headView.findViewById(R.id.tv_mylistview_head_state);
		tv_mylistview_head_date = (TextView) headView.findViewById(R.id.tv_mylistview_head_date);
		// 量出头部高度，平时用负的上边距把它藏起来
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Measuring with UNSPECIFIED gives the natural height before any layout pass, and the
		// padding math below needs that height.
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as a non-selectable header, so it takes adapter position 0 and cannot be clicked.
		addHeaderView(headView, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) ev.getY();
			// Covers a drag that began mid-list: recording starts only once the list reaches the
			// top.
			if (!isRecord && getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = tempY;
			}
			if (isRecord && state != REFRESHING) {
				// Worked example with a 100-pixel header: 150 pixels of drag gives pad 75, PULL
				// and a top padding of -25. 250 pixels gives pad 125, RELEASE and a padding of 25.
				int pad = (tempY - startY) / 2;
				if (pad <= 0) {
					changeState(DONE);
				} else if (pad >= headHeight) {
					changeState(RELEASE);
				} else {
					changeState(PULL);
				}
				if (state != DONE) {
					headView.setPadding(0, pad - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				changeState(REFRESHING);
				refreshListener.onRefresh();
			} else if (state == PULL) {
				changeState(DONE);
			}
			// Cleared on every lift, so the next gesture must again begin at the top.
			isRecord = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	// 切换状态并更新头部
	private void changeState(int newState) {
		state = newState;
		switch (state) {
		case DONE:
			tv_mylistview_head_state.setText("下拉刷新");
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		case PULL:
			tv_mylistview_head_state.setText("下拉刷新");
			break;
		case RELEASE:
			tv_mylistview_head_state.setText("松开刷新");
			break;
		case REFRESHING:
			tv_mylistview_head_state.setText("正在刷新…");
			headView.setPadding(0, 0, 0, 0);
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		changeState(DONE);
	}

	public void setSearchAdapter(SearchAdapter adapter, String date) {
		// The header was added in init, before any setAdapter call, which older ListView versions
		// require.
		tv_mylistview_head_date.setText("最近更新：" + date);
		setAdapter(adapter);
	}

	public void setInfoAdapter(InfoAdapter adapter, String date) {
		tv_mylistview_head_date.setText("最近更新：" + date);
		setAdapter(adapter);
	}
}
