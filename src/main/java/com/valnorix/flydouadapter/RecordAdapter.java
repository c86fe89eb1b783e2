/*
 * Feeds an AutoCompleteTextView with saved search records loaded through DBDaoUtils. Typing runs
 * RecordFilter, which queries records for the trimmed input and swaps in the adapter's list in
 * publishResults. A click on a row's title writes that title into the box and, when blMain is set,
 * also opens SearchActivity with the title and strContent as "href". A row's delete button removes
 * the record by title and re-runs the filter on the box's current text, so the list and dropdown
 * follow the database.
 */
package com.valnorix.flydouadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.flydouchengyu.R;
import com.valnorix.flydouchengyu.SearchActivity;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydouspeech.util.GetArrLike;

import java.util.ArrayList;

/**
 * 搜索框的自动完成列表：列出标题以输入内容开头的搜索记录，每行可删除。
 * 点标题把它填进搜索框并收起下拉；在首页（blMain）还会直接打开搜索页。
 */
@SuppressLint("InflateParams")
public class RecordAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater mInflater;
	private Context mContext = null;
	private ArrayList<InfoBeans> list = null;
	private DBDaoUtils dbDaoUtils = null;
	private AutoCompleteTextView edt = null;
	// 是否首页
	private boolean blMain = false;
	/**
	 * Created lazily by getFilter and then reused, so every query goes through one Filter
	 * instance.
	 */
	private RecordFilter filter = null;

	public RecordAdapter(Context context, ArrayList<InfoBeans> mlist, DBDaoUtils mdbDaoUtils,
			AutoCompleteTextView medt, boolean mblMain) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		list = mlist;
		dbDaoUtils = mdbDaoUtils;
		edt = medt;
		blMain = mblMain;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItem in the other adapters here, this returns the bean, which
		// AutoCompleteTextView passes to convertResultToString when a whole row is picked.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.choose_fill, null);
			holder.rl_choose_fill = (RelativeLayout) convertView.findViewById(R.id.rl_choose_fill);
			holder.txt_choose_fill = (TextView) convertView.findViewById(R.id.txt_choose_fill);
			holder.btn_choose_fill_del = (Button) convertView.findViewById(R.id.btn_choose_fill_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position % 2 == 0) {
			holder.rl_choose_fill.setBackgroundResource(R.drawable.black_white);
		} else {
			holder.rl_choose_fill.setBackgroundResource(R.drawable.white_black);
		}

		// The bean is captured per bind, so both listeners act on this row's record even after a
		// later filter replaces the list.
		final InfoBeans record = list.get(position);
		holder.txt_choose_fill.setText(record.strTitle);
		holder.txt_choose_fill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 填入搜索框（不再触发过滤），收起下拉
				edt.setText(record.strTitle, false);
				edt.dismissDropDown();
				// 首页：与搜索按钮一样打开搜索页
				if (blMain) {
					Intent intent = new Intent(mContext, SearchActivity.class);
					intent.putExtra("title", record.strTitle);
					intent.putExtra("href", record.strContent);
					mContext.startActivity(intent);
				}
			}
		});

		holder.btn_choose_fill_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dbDaoUtils.deleteRecord(new String[] { record.strTitle });
				// 按当前输入重新查询，列表为空时下拉自动收起
				getFilter().filter(edt.getText());
			}
		});
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new RecordFilter();
		}
		return filter;
	}

	private class RecordFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// performFiltering runs on a Filter worker thread, which keeps the database query off
			// the UI thread. A null constraint becomes an empty string.
			String strText = (constraint == null) ? "" : constraint.toString().trim();
			ArrayList<InfoBeans> listRecord = dbDaoUtils.getRecordByTitle(GetArrLike.getArrLike(strText));
			FilterResults results = new FilterResults();
			results.values = listRecord;
			results.count = listRecord.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// publishResults runs on the UI thread, so list is swapped on the same thread that
			// reads it in getView.
			list = (ArrayList<InfoBeans>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// Zero results report an invalidated data set instead of a change.
				notifyDataSetInvalidated();
			}
		}

		// 选中整行时填入记录标题
		@Override
		public CharSequence convertResultToString(Object resultValue) {
			return ((InfoBeans) resultValue).strTitle;
		}
	}

	public final class ViewHolder {
		private RelativeLayout rl_choose_fill;
		private TextView txt_choose_fill;
		private Button btn_choose_fill_del;
	}
}
