/*
 * Shows one text per row, each bean's strTitle, and reuses inflated rows through the ViewHolder
 * kept in the view tag.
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
 * 分类页的子分类列表：每行一个子分类标题(strTitle)
 */
@SuppressLint("InflateParams")
public class TypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<InfoBeans> list = null;

	public TypeAdapter(Context context, ArrayList<InfoBeans> mlist) {
		mInflater = LayoutInflater.from(context);
		list = mlist;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// No item is exposed, so listeners get only the position and must look it up in their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById happen only for new views; recycled ones reuse the tagged
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.type_fill, null);
			holder.tv_type_fill_title = (TextView) convertView.findViewById(R.id.tv_type_fill_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is rewritten on each bind so a recycled row does not keep a stale one.
		holder.tv_type_fill_title.setText(list.get(position).strTitle);
		return convertView;
	}

	public final class ViewHolder {
		// 子分类标题
		private TextView tv_type_fill_title;
	}
}
