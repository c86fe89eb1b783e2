/*
 * Lists the user's saved entries from DBDaoUtils.getSave() and lets a long press delete one after
 * confirmation. It also hosts a banner ad and an interstitial ad, and reports resume and pause
 * events to the analytics agent. onCreate runs initData, which calls initViews first, before any
 * ad setup. The ad containers rl_ad and rl_insert are looked up there, so this order matters.
 * After each delete the saved list is re-read and a fresh adapter is built over it.
 */
package com.valnorix.flydouchengyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.InsertController;
import com.ant.liao.GifView;
import com.valnorix.flydouadapter.CollectAdapter;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydouspeech.util.MyAdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectActivity extends Activity {
	
	private Button btn_activity_collect_back;
	private ListView lv_activity_collect;
	private GifView gf_activity_collect;
	/**
	 * Current saved entries; replaced by a fresh getSave() result after each delete.
	 */
	private ArrayList<InfoBeans> list = null;
	private DBDaoUtils dbDaoUtils = null;
	private CollectAdapter adapter = null;
	private Context mContext = null;
	private BannerController<?> mBannerController = null;
	private InsertController<?> mInsertController = null;
	/**
	 * Ad containers found in initViews; they must exist before the ad controllers are initialised
	 * in onCreate.
	 */
	private RelativeLayout rl_ad, rl_insert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_collect);
		
		mContext = CollectActivity.this;
		
		initData();
		
		// Runs after initData so that rl_ad and rl_insert are already bound.
		mBannerController = MyAdView.initBannerAd(mContext, rl_ad, mBannerController);
		MyAdView.showBannerAD(mBannerController);
		// The interstitial is only prepared here; it is shown after a confirmed delete.
		mInsertController = MyAdView.initInsertAd(mContext, rl_insert, mInsertController);
		
	}
	
	private void initData() {
		initViews();
		dbDaoUtils = new DBDaoUtils(mContext);
		list = dbDaoUtils.getSave();
		// No adapter is attached when there are no saved entries, so the list stays empty.
		if (list!=null && list.size()>0) {
			adapter = new CollectAdapter(mContext, list);
			lv_activity_collect.setAdapter(adapter);
		}
		lv_activity_collect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick( AdapterView<?> parent, View view, final int position, long id) {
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
							// 插屏广告显示
							MyAdView.showInsertAD(mInsertController, false);
							
							// Deletion is keyed by the entry's title alone.
							dbDaoUtils.deleteSave(list.get(position).strTitle);
							list = dbDaoUtils.getSave();
							// A new adapter is built over the reloaded list rather than notifying
							// the old one, whose list reference is now outdated.
							if (list!=null && list.size()>0) {
								adapter = new CollectAdapter(mContext, list);
								lv_activity_collect.setAdapter(adapter);
							} else {
								// nothing left to show, drop the stale rows
								lv_activity_collect.setAdapter(null);
							}
						}
							}).show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		
		btn_activity_collect_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
		});

	}

	private void initViews() {
		rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		btn_activity_collect_back = (Button) findViewById(R.id.btn_activity_collect_back);
		lv_activity_collect = (ListView) findViewById(R.id.lv_activity_collect);
		gf_activity_collect = (GifView) findViewById(R.id.gf_activity_collect);
		gf_activity_collect.setGifImage(R.drawable.exp_loading);
		rl_insert = (RelativeLayout) findViewById(R.id.rl_insert);
	}
	

	@Override
	public void onBackPressed() {
		// Release the interstitial and forward back to the banner before the default handling
		// finishes the activity.
		if(mInsertController != null){
			mInsertController.destroy();
		}
		if(mBannerController != null){
			mBannerController.onBackPressed();
		}
		super.onBackPressed();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// The ad SDK's account service gets the result first; only results it does not handle
		// reach the default implementation.
		if(MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode, data, this)){
			
		} else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
	

	public void onResume() {
	    super.onResume();
	    // Pairs with onPause so the analytics agent can time each visit to this screen.
	    MobclickAgent.onResume(mContext);
	}
	 
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(mContext);
	}
}
