/*
 * Binds InfoBeans to two-text rows, putting strCN in the first view and strTitle in the second.
 * Rows are reused the same way as in the other list adapters of this package, with the holder kept
 * in the view's tag.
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
 * 首页分类列表：每行一个分类，显示中文名(strCN)和拼音(strTitle)
 */
@SuppressLint("InflateParams")
public class MainAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<InfoBeans> list = null;

	public MainAdapter(Context context, ArrayList<InfoBeans> mlist) {
		mInflater = LayoutInflater.from(context);
		list = mlist;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than a NullPointerException.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so item clicks must resolve rows through the
		// caller's own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.main_fill, null);
			holder.tv_main_fill_cn = (TextView) convertView.findViewById(R.id.tv_main_fill_cn);
			holder.tv_main_fill_en = (TextView) convertView.findViewById(R.id.tv_main_fill_en);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are rewritten on every bind because convertView may carry another row's
		// values.
		holder.tv_main_fill_cn.setText(list.get(position).strCN);
		holder.tv_main_fill_en.setText(list.get(position).strTitle);
		return convertView;
	}

	public final class ViewHolder {
		// 分类名称
		private TextView tv_main_fill_cn;
		// 拼音
		private TextView tv_main_fill_en;
	}
}
