/*
 * Shows saved search records in a popup list, one row per record, each with a title and a delete
 * button. Tapping a title puts it in the search box and loads its content. The content comes from
 * the local database when it is there; otherwise a web fetch is started for the record's link.
 * Deleting asks for confirmation, removes the record from the database and reloads the rows. State
 * is shared with the search screen through static fields on SearchActivity and GetWebInfo, and
 * results are handed back through the supplied handler.
 */
package com.valnorix.flydouadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.valnorix.flydouchengyu.R;
import com.valnorix.flydouchengyu.SearchActivity;
import com.valnorix.flydoudatabase.ContentBeans;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;
import com.valnorix.flydouspeech.util.Speech;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SearchRecordAdapter extends BaseAdapter {	
	private LayoutInflater mInflater; 
	/**
	 * Rows to display; reassigned from dbDaoUtils.select() after every delete, and getCount treats
	 * null as zero rows.
	 */
	private ArrayList<InfoBeans> list = new ArrayList<InfoBeans>();
	private Context mContext = null;
	private PopupWindow pw = null;
	private DBDaoUtils dbDaoUtils = null;
	/**
	 * Adapter refreshed after a delete; when it is null, the delete path builds a new adapter over
	 * the reloaded list and installs it on lv.
	 */
	private SearchRecordAdapter adapter = null;
	private ListView lv = null;
	/**
	 * Shared content list: a title click clears it in place, then repoints this field at the list
	 * returned by getContent, which is the list later passed to the web fetch.
	 */
	private ArrayList<ContentBeans> listContent = null;
	private GifView gv = null;
	/**
	 * Receives a MSG_RESULT message with the content list when the content comes from the
	 * database, and is handed to GetWebInfo for the web path.
	 */
	private Handler handler = null;
	private EditText edt = null;
	
	public SearchRecordAdapter
	(Context context, ArrayList<InfoBeans> mlist, 
	 PopupWindow mpw, DBDaoUtils mdbDaoUtils, 
	 SearchRecordAdapter madapter, ListView mlv, 
	 ArrayList<ContentBeans> mlistContent, GifView mgv, Handler mhandler, EditText medt){
		mInflater = LayoutInflater.from(context);
		list = mlist;
		mContext = context;
		pw = mpw;
		dbDaoUtils = mdbDaoUtils;
		adapter = madapter;
		lv = mlv;
		listContent = mlistContent;
		gv = mgv;
		handler = mhandler;
		edt = medt;
	}
	
	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Listeners read rows straight from list by position, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		// Inflate and look up the views only for a fresh row; recycled rows reuse the holder
		// stored in the tag.
		if(convertView == null){
    		    holder=new ViewHolder(); 
    		    convertView = mInflater.inflate(R.layout.choose_fill, null); 
    		    holder.rl_choose_fill = (RelativeLayout)convertView.findViewById(R.id.rl_choose_fill);  
    		    holder.txt_choose_fill = (TextView)convertView.findViewById(R.id.txt_choose_fill); 
    		    holder.btn_choose_fill_del = (Button)convertView.findViewById(R.id.btn_choose_fill_del); 
    		    convertView.setTag(holder); 
    	}else {   		    		  
    		    holder = (ViewHolder)convertView.getTag();   		    		  
    	}   
		
		// Alternating stripes: positions 0, 2, 4… get black_white and 1, 3, 5… get white_black.
		if (position%2==0) {
			holder.rl_choose_fill.setBackgroundResource(R.drawable.black_white);
     	} else {
     		holder.rl_choose_fill.setBackgroundResource(R.drawable.white_black);
     	}
	
		holder.txt_choose_fill.setText(list.get(position).strTitle);
		// Listeners are reattached on every bind and capture the final position, so a recycled
		// view acts on its new row.
		holder.txt_choose_fill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 获取内容
				SearchActivity.strTitle = list.get(position).strTitle;
				SearchActivity.strHref = list.get(position).strContent;
				
				// Both title and link must be non-empty; otherwise nothing loads and only the
				// popup is dismissed.
				if (!(SearchActivity.strTitle.equals("")) && !(SearchActivity.strHref.equals(""))) {
					edt.setText(SearchActivity.strTitle);
					
					listContent.clear();
					listContent = dbDaoUtils.getContent(Speech.getArrType("S", SearchActivity.strTitle));
					// Content found in the database: the static search adapter is cleared, the web
					// flag is set, and the list is posted to the handler as MSG_RESULT.
					if (listContent.size()>0) {
						SearchActivity.adapter = null;
						GetWebInfo.isWebConnect = true;
						Message msg = Message.obtain();
						msg.what = GetWebInfo.MSG_RESULT;
						msg.obj = listContent;
						handler.sendMessage(msg);
					} else {
						// Nothing in the database: show the loading gif and fetch from the link,
						// then store the record only when selectByTitle finds no match, so
						// repeated taps add no duplicate.
						SearchActivity.adapter = null;
						gv.setVisibility(View.VISIBLE);
						GetWebInfo.getSearchWebInfo(mContext, SearchActivity.strHref, listContent, Speech.getStrType("S", SearchActivity.strTitle), handler);
						if (dbDaoUtils.selectByTitle(Speech.getArrType("", SearchActivity.strTitle))<=0) {
							dbDaoUtils.insert(SearchActivity.strTitle, SearchActivity.strHref);
						}
					}
				}
				// The popup closes whichever path was taken, including when the title or link was
				// empty.
				if (pw != null) {
					pw.dismiss();
				}
			}
		});
		
		holder.btn_choose_fill_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel does nothing; only the confirm button deletes.
				new AlertDialog.Builder(mContext).setTitle("删除记录").
		        setMessage("你确定删除吗?").
		        setNegativeButton("取消", 
		        		new DialogInterface.OnClickListener() {
		        						@Override
		        						public void onClick(DialogInterface dialog, int which) {
		        						}}).
               setPositiveButton("确定", 
            		new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// The record is matched on both the title and the content of the
							// tapped row.
							dbDaoUtils.delete(Speech.getArrTwo(list.get(position).strTitle, list.get(position).strContent));
							list = dbDaoUtils.select();
							if (adapter == null) {
								adapter = new SearchRecordAdapter(mContext, list, pw, dbDaoUtils, adapter, lv, listContent, gv, handler, edt); 
								lv.setAdapter(adapter);
							} else {
								// 提示数据发生变化
								adapter.notifyDataSetChanged(); 
							}
						}
							}).show();
			}
		});
		return convertView;
	}
	
	public final class ViewHolder{    		   
		private RelativeLayout rl_choose_fill;
		private TextView txt_choose_fill;
		private Button btn_choose_fill_del;
	}
}
