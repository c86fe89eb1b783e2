/*
 * Adapts a list of InfoBeans to rows that show each bean's title and content. Inflated rows are
 * reused through a ViewHolder kept in the row's tag.
 */
package com.valnorix.flydouadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.flydouchengyu.R;
import com.valnorix.flydoudatabase.InfoBeans;

import java.util.ArrayList;

/**
 * 我的收藏列表：每行一条保存内容，标题(strTitle)和内容(strContent)
 */
@SuppressLint("InflateParams")
public class CollectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<InfoBeans> list = null;

	public CollectAdapter(Context context, ArrayList<InfoBeans> mlist) {
		mInflater = LayoutInflater.from(context);
		list = mlist;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is not exposed through the adapter, so click handlers must index their own copy
		// of the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up. A recycled row reuses the holder stored by
		// setTag, which skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.collect_fill, null);
			holder.tv_collect_fill_title = (TextView) convertView.findViewById(R.id.tv_collect_fill_title);
			holder.tv_collect_fill_content = (TextView) convertView.findViewById(R.id.tv_collect_fill_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call because a recycled row still shows the previous position's
		// values.
		holder.tv_collect_fill_title.setText(list.get(position).strTitle);
		holder.tv_collect_fill_content.setText(list.get(position).strContent);
		return convertView;
	}

	public final class ViewHolder {
		// 标题
		private TextView tv_collect_fill_title;
		// 内容
		private TextView tv_collect_fill_content;
	}
}
