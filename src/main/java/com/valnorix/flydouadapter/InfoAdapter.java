/*
 * Shows InfoBeans rows with a title, content and a play button, alternating row backgrounds by
 * position parity. A tap on the button either pauses the shared SpeechSynthesizer, or records the
 * row in iPlay and hands the row index, list, synthesizer, GifView, listener and handler to
 * GetWebInfo.getPlay. It then calls notifyDataSetChanged, so every visible row redraws its icon
 * against the new iPlay.
 */
package com.valnorix.flydouadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.valnorix.flydouchengyu.R;
import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;

import java.util.ArrayList;

/**
 * 成语详情列表：每行标题、内容和一个朗读按钮，行背景交替。
 * 按钮朗读该行内容（blPlay 时暂停），正在朗读的行显示暂停图标。
 */
@SuppressLint("InflateParams")
public class InfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext = null;
	private ArrayList<InfoBeans> list = null;
	// 正在朗读的行
	private int iPlay = 1000;
	// 播放状态
	private boolean blPlay = false;
	private SpeechSynthesizer mTts = null;
	private GifView gv = null;
	private SynthesizerListener mTtsListener = null;
	private Handler handler = null;

	// madapter 和 mlv 由调用方传入但用不到：行的刷新由本适配器自己完成
	public InfoAdapter(Context context, ArrayList<InfoBeans> mlist, int miPlay, boolean mblPlay,
			InfoAdapter madapter, SpeechSynthesizer mtts, GifView mgv,
			SynthesizerListener mlistener, Handler mhandler, MyListView mlv) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		list = mlist;
		// The initial 1000 is replaced here, so the caller decides which row starts as the playing
		// one.
		iPlay = miPlay;
		blPlay = mblPlay;
		mTts = mtts;
		gv = mgv;
		mTtsListener = mlistener;
		handler = mhandler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.info_fill, null);
			holder.tv_info_fill_title = (TextView) convertView.findViewById(R.id.tv_info_fill_title);
			holder.tv_info_fill_content = (TextView) convertView.findViewById(R.id.tv_info_fill_content);
			holder.rl_info_fill = (RelativeLayout) convertView.findViewById(R.id.rl_info_fill);
			holder.btn_info_fill_play = (Button) convertView.findViewById(R.id.btn_info_fill_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 正在朗读的行显示暂停图标，其余显示播放图标
		if (position == iPlay && !blPlay) {
			// The pause icon appears only on row iPlay while blPlay is false. Every other case
			// gets the play icon, which also resets recycled rows.
			holder.btn_info_fill_play.setBackgroundResource(R.drawable.btn_menu_pause);
		} else {
			holder.btn_info_fill_play.setBackgroundResource(R.drawable.btn_menu_play);
		}
		// Even rows (0, 2, ...) get black_white and odd rows get white_black. The background is
		// set on every bind because recycled views keep the old one.
		if (position % 2 == 0) {
			holder.rl_info_fill.setBackgroundResource(R.drawable.black_white);
		} else {
			holder.rl_info_fill.setBackgroundResource(R.drawable.white_black);
		}

		holder.tv_info_fill_title.setText(list.get(position).strTitle);
		holder.tv_info_fill_content.setText(list.get(position).strContent);

		// The listener is replaced on every bind, so the captured position always matches the row
		// the recycled view now shows.
		holder.btn_info_fill_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (blPlay) {
					mTts.pauseSpeaking();
				} else {
					// iPlay must be set before notifyDataSetChanged below, or the redraw would
					// mark the old row.
					iPlay = position;
					GetWebInfo.getPlay(mContext, position, gv, list, mTts, mTtsListener, handler);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		// 标题
		private TextView tv_info_fill_title;
		// 内容
		private TextView tv_info_fill_content;
		// Layout容器
		private RelativeLayout rl_info_fill;
		// 播放按钮
		private Button btn_info_fill_play;
	}
}
