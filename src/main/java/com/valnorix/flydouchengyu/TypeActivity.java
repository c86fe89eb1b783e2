/*
 * Shows a screen with a sliding list of categories beside a pull-to-refresh list of entries for
 * the category passed in the launching intent. initData reads title, cn and href from the extras
 * and loads both lists from the local database through DBDaoUtils. Only when either list is empty
 * does it show the loading GIF and ask GetWebInfo to fetch from href. Fetch results arrive as what
 * == 1 messages on mhandler, which swaps in the new content list and creates or refreshes the
 * adapters. Picking a category reloads the entries the same way and slides the category list out,
 * and strCN, strContentCN and strHref carry the current selection between these paths.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.InsertController;
import com.ant.liao.GifView;
import com.valnorix.flydouadapter.SearchAdapter;
import com.valnorix.flydouadapter.TypeAdapter;
import com.valnorix.flydouchengyu.myui.MyListView;
import com.valnorix.flydoudatabase.ContentBeans;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;
import com.valnorix.flydouspeech.util.MyAdView;
import com.valnorix.flydouspeech.util.Speech;
import com.valnorix.flydoutips.TipsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class TypeActivity extends Activity {
    private DBDaoUtils dbDaoUtils = null;
    private SearchAdapter adapter = null;
    private TypeAdapter adapterType = null;

    // Public and static, so it outlives this instance. initData replaces it on every create, and
    // mhandler builds the type adapter from whatever it holds at that moment.
    public static ArrayList<InfoBeans> listType = null;
    private ArrayList<ContentBeans> listContent = null;

    private Button btn_activity_type_back;
    private Button btn_activity_type_type;
    private ListView lv_activity_type_type;
    private MyListView lv_activity_type_content;
    private TextView tv_activity_type_title;
    private RelativeLayout rl_ad;
    private GifView gf_activity_type;

    private TranslateAnimation mShowAction = null;
    private TranslateAnimation mHiddenAction = null;
    private Context mContext = null;
    // strCN stays the category from the intent, while strContentCN and strHref change when a
    // category is tapped. The refresh path reads all three at the time it runs, not at the time it
    // was registered.
    private String strCN = "";
    private String strContentCN = "";
    private String strHref = "";

    private BannerController<?> mBannerController = null;
    private InsertController<?> mInsertController = null;
    private RelativeLayout rl_insert = null;


    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        // initData must run before the ad setup below because it assigns mContext, which both ad
        // calls receive.
        initData();
        mBannerController = MyAdView.initBannerAd(mContext, rl_ad, mBannerController);
        MyAdView.showBannerAD(mBannerController);
        mInsertController = MyAdView.initInsertAd(mContext, rl_insert, mInsertController);
    }

    // Views and button listeners are wired first, then the lists are filled. With no extras both
    // lists stay empty and no adapter is set, though the list listeners are still registered.
    private void initData() {
        initViews();
        initEvents();
        mContext = TypeActivity.this;
        listContent = new ArrayList<ContentBeans>();
        listType = new ArrayList<InfoBeans>();
        dbDaoUtils = new DBDaoUtils(mContext);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            adapter = null;
            String strTitle = bun.getString("title");
            strCN = bun.getString("cn");
            strHref = bun.getString("href");
            strContentCN = strCN;
            // Both queries use the same key built from strCN.
            listType = dbDaoUtils.getType(Speech.getArrType("T", strCN));
            listContent = dbDaoUtils.getContent(Speech.getArrType("T", strCN));
            // The cached data is used only when both lists are non-empty. If either is empty, the
            // whole page is fetched from strHref and mhandler installs the adapters later.
            if ((listType.size() > 0) && (listContent.size() > 0)) {
                MyAdView.showInsertAD(mInsertController, true);
                adapterType = new TypeAdapter(mContext, listType);
                adapter = new SearchAdapter(mContext, listContent, mhandler, Speech.getStrType("T", strCN), 1,
                        Speech.getStrType("T", strContentCN));
                // The first entry's stored date is handed to the list as its label.
                lv_activity_type_content.setSearchAdapter(adapter, listContent.get(0).strDate);
                lv_activity_type_type.setAdapter(adapterType);
            } else {
                // The loading GIF stays visible until mhandler hides it when the fetch result
                // arrives.
                gf_activity_type.setVisibility(View.VISIBLE);
                GetWebInfo.GetTypeWebInfo(mContext, strHref, listContent, Speech.getStrType("T", strCN),
                        Speech.getStrType("T", strContentCN), mhandler);
            }
            tv_activity_type_title.setText(strTitle);
        }

        lv_activity_type_content.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh fetch runs in doInBackground. onPostExecute runs on the UI thread,
                // so the adapter update and the end of the refresh indicator happen there, and the
                // indicator is closed even when adapter is still null.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        GetWebInfo.GetRefreshTypeWebInfo(mContext, strHref, listContent, Speech.getStrType(
                                "T", strCN), Speech.getStrType("T", strContentCN), mhandler);
                        return null;
                    }

                    protected void onPostExecute(Void result) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        lv_activity_type_content.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });

        lv_activity_type_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in this list are one ahead of listContent indexes, so a tap at
                // position 1 opens listContent.get(0).
                Intent intent = new Intent(mContext, InfoActivity.class);
                intent.putExtra("title", listContent.get(position - 1).strTitle);
                intent.putExtra("href", listContent.get(position - 1).strHref);
                intent.putExtra("cn", listContent.get(position - 1).strCN);
                intent.putExtra("date", listContent.get(position - 1).strDate);
                startActivity(intent);
            }
        });
        lv_activity_type_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the category list is visible, a tap selects that category. Otherwise the
                // tap only slides the list back in.
                if (lv_activity_type_type.getVisibility() == View.VISIBLE) {
                    // The tapped InfoBeans supplies the new content key through strTitle and the
                    // fetch address through strContent.
                    strContentCN = listType.get(position).strTitle;
                    strHref = listType.get(position).strContent;
                    // The old list object is emptied, and its adapter told so, before the field is
                    // pointed at the database result.
                    listContent.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    listContent = dbDaoUtils.getContent(Speech.getArrType("T", strContentCN));
                    if ((listContent != null) && (listContent.size() > 0)) {
                        adapter = new SearchAdapter(mContext, listContent, mhandler, Speech.getStrType("T",
                                strContentCN), 1, Speech.getStrType("T", strContentCN));
                        lv_activity_type_content.setSearchAdapter(adapter, listContent.get(0).strDate);
                    } else {
                        // With no cached entries, adapter is cleared so that mhandler builds a
                        // fresh SearchAdapter when the fetched list arrives. The fetch passes
                        // strCN as the first key and the new strContentCN as the second.
                        gf_activity_type.setVisibility(View.VISIBLE);
                        adapter = null;
                        GetWebInfo.GetTypeWebInfo(mContext, strHref, listContent, Speech.getStrType("T", strCN),
                                Speech.getStrType("T", strContentCN), mhandler);
                    }
                    tv_activity_type_title.setText(strContentCN);
                    // The hide animation only moves the view, so hideTypeList() sets it GONE once
                    // the 500 ms animation has ended.
                    lv_activity_type_type.startAnimation(mHiddenAction);
                    hideTypeList();
                } else {
                    lv_activity_type_type.startAnimation(mShowAction);
                    lv_activity_type_type.setVisibility(View.VISIBLE);
                }
            }
        });
        initAction();
    }

    // Must run before initEvents and before any listener setup, since those use the views found
    // here.
    private void initViews() {
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        btn_activity_type_type = (Button) findViewById(R.id.btn_activity_type_type);
        btn_activity_type_back = (Button) findViewById(R.id.btn_activity_type_back);
        tv_activity_type_title = (TextView) findViewById(R.id.tv_activity_type_title);
        lv_activity_type_type = (ListView) findViewById(R.id.lv_activity_type_type);
        lv_activity_type_content = (MyListView) findViewById(R.id.lv_activity_type_content);
        gf_activity_type = (GifView) findViewById(R.id.gf_activity_type);
        gf_activity_type.setGifImage(R.drawable.exp_loading);
    }

    private void initEvents() {
        ButtonClickListener listener = new ButtonClickListener();
        btn_activity_type_back.setOnClickListener(listener);
        btn_activity_type_type.setOnClickListener(listener);
    }

    /**
     * Handler异步接收
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_RESULT is handled. Its obj is cast unchecked to ArrayList<ContentBeans> and
            // replaces listContent.
            switch (msg.what) {
                case GetWebInfo.MSG_RESULT:
                    listContent = (ArrayList<ContentBeans>) msg.obj;
                    gf_activity_type.setVisibility(View.GONE);
                    // When GetWebInfo reports no connection, the tips screen is opened and the
                    // adapters are left untouched.
                    if (!GetWebInfo.isWebConnect) {
                        Intent intent = new Intent(mContext, TipsActivity.class);
                        startActivity(intent);
                    } else {
                        MyAdView.showInsertAD(mInsertController, true);
                        // adapterType is created here only when initData did not already create
                        // it, which is the case after a web fetch.
                        if (adapterType == null) {
                            adapterType = new TypeAdapter(mContext, listType);
                            lv_activity_type_type.setAdapter(adapterType);
                        } else {
                            adapterType.notifyDataSetChanged();
                        }
                        // A null or empty list leaves the content pane as it was.
                        if ((listContent != null) && (listContent.size() > 0)) {
                            // A null adapter means the entries came from the web rather than the
                            // database. In that case a new adapter is created with the current
                            // time as its label; otherwise the existing one is told to redraw.
                            if (adapter == null) {
                                adapter = new SearchAdapter(mContext, listContent, mhandler, Speech.getStrType(
                                        "T", strCN), 1, Speech.getStrType("T", strContentCN));
                                lv_activity_type_content.setSearchAdapter(adapter, new Date().toLocaleString());
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
            System.gc();
            super.handleMessage(msg);

        }
    };

    // mShowAction slides the category list from one full width to its left into place, and
    // mHiddenAction slides it from place one full width to the left. Both last 500 ms, which
    // hideTypeList() relies on.
    private void initAction() {
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                -1, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(500);
    }

    // The type button toggles the category list just as a row tap does, without changing the
    // selection. The back button finishes the activity.
    private class ButtonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_activity_type_type:
                    if (lv_activity_type_type.getVisibility() == View.VISIBLE) {
                        lv_activity_type_type.startAnimation(mHiddenAction);
                        hideTypeList();
                    } else {
                        lv_activity_type_type.startAnimation(mShowAction);
                        lv_activity_type_type.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_activity_type_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    // Delays setting GONE by 500 ms so the slide-out animation can run to its end; hiding at once
    // would cut it off. The new Handler posts to the looper of the calling thread, which is the UI
    // thread for both callers.
    private void hideTypeList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_activity_type_type.setVisibility(View.GONE);
            }
        }, 500);
    }

    // The insert ad is destroyed and the banner is told of the back press before the default
    // handling finishes the activity.
    @Override
    public void onBackPressed() {
        if (mInsertController != null) {
            mInsertController.destroy();
        }
        if (mBannerController != null) {
            mBannerController.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ad SDK's account service gets the result first, and only results it does not handle
        // reach the default handling.
        if (!MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode, data, TypeActivity.this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking pairs this call with the onPause call below.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
