/*
 * Binds ContentBeans to rows of title, content and tips, and pages on demand: binding the last row
 * starts a request for that row's strNextHref. kind 0 calls getSearchWebInfo and any other kind
 * calls GetTypeWebInfo. Both receive this adapter's own list and the handler.
 */
package com.valnorix.flydouadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.flydouchengyu.R;
import com.valnorix.flydoudatabase.ContentBeans;
import com.valnorix.flydoudoc.GetWebInfo;

import java.util.ArrayList;

/**
 * 成语列表（搜索页 kind 0，分类页 kind 1）：每行显示成语和拼音、解释、标签。
 * 显示到最后一行时，若它带有下一页链接且未请求过，就把下一页加载进同一个列表，
 * 结果由 handler 通知界面刷新。
 */
@SuppressLint("InflateParams")
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ContentBeans> list = null;
	private Context mContext = null;
	private Handler handler = null;
	/**
	 * strType and strContentType are only forwarded to GetWebInfo; this class does not read them
	 * otherwise.
	 */
	private String strType = "";
	// 0：搜索页  1：分类页
	private int iKind = 0;
	private String strContentType = "";
	// 已请求过的下一页链接
	private ArrayList<String> listHref = new ArrayList<String>();

	public SearchAdapter(Context context, ArrayList<ContentBeans> mlist, Handler mhandler,
			String type, int kind, String contentType) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		list = mlist;
		handler = mhandler;
		strType = type;
		iKind = kind;
		strContentType = contentType;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.search_fill, null);
			holder.tv_search_fill_title = (TextView) convertView.findViewById(R.id.tv_search_fill_title);
			holder.tv_search_fill_content = (TextView) convertView.findViewById(R.id.tv_search_fill_content);
			holder.tv_search_fill_tips = (TextView) convertView.findViewById(R.id.tv_search_fill_tips);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContentBeans content = list.get(position);
		holder.tv_search_fill_title.setText(content.strTitle);
		holder.tv_search_fill_content.setText(content.strContent);
		holder.tv_search_fill_tips.setText(content.strTips);

		// 最后一行：加载下一页（每个链接只请求一次）
		if (position == getCount() - 1) {
			// getView for the last position runs again whenever that row is redrawn or scrolled
			// back into view, so the check below is what stops repeat requests.
			String strNext = content.strNextHref;
			// A null or empty link ends paging. A link is added before its request starts, so a
			// second bind of the last row during loading finds it in listHref and does nothing.
			// Links are never removed, so each one is fetched at most once per adapter.
			if (strNext != null && !strNext.equals("") && !listHref.contains(strNext)) {
				listHref.add(strNext);
				if (iKind == 0) {
					GetWebInfo.getSearchWebInfo(mContext, strNext, list, strType, handler);
				} else {
					GetWebInfo.GetTypeWebInfo(mContext, strNext, list, strType, strContentType, handler);
				}
			}
		}
		return convertView;
	}

	public final class ViewHolder {
		// 成语和拼音
		private TextView tv_search_fill_title;
		// 解释
		private TextView tv_search_fill_content;
		// 标签
		private TextView tv_search_fill_tips;
	}
}
