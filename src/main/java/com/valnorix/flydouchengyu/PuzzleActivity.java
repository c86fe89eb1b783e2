/*
 * Runs an idiom-chain screen: a background thread fetches a chain page with jsoup, fills the three
 * candidate idioms and a list of explanation entries, and posts a message that mhandler applies to
 * the views on the main thread. Tapping one of the three result views builds a new URL from that
 * idiom and the chosen direction, clears the old data and fetches again. The save button writes
 * the fetched entries to the database, and each list row's play button passes the entries and the
 * shared synthesizer to GetWebInfo.getPlay. The worker thread, handler and click listeners all
 * share strHref and the strResult fields, list changes only on the main thread, and a phone-state
 * listener pauses and resumes speech around incoming calls.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.mobile.sdk.config.BannerController;
import com.telnenor.mobile.sdk.config.InsertController;
import com.ant.liao.GifView;
import com.valnorix.flydoudatabase.DBDaoUtils;
import com.valnorix.flydoudatabase.InfoBeans;
import com.valnorix.flydoudoc.GetWebInfo;
import com.valnorix.flydouspeech.util.MyAdView;
import com.valnorix.flydouspeech.util.Speech;
import com.valnorix.flydoutips.TipsActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

@SuppressLint({ "ShowToast", "HandlerLeak", "InflateParams" })
public class PuzzleActivity extends Activity
{
	
	//成语接龙界面
	
	private RadioGroup rg_activity_puzzle_type;
	// Saves the current entries; enabled for clicks in initEvents.
	private Button btn_activity_puzzle_save;
	//成语接龙结果一
	private TextView tv_activity_puzzle_result_one;
	//成语接龙结果二
	private TextView tv_activity_puzzle_result_two;
	//成语接龙结果三
	private TextView tv_activity_puzzle_result_three;
	//广告控件
	private RelativeLayout rl_ad;
	//插屏广告
	private RelativeLayout rl_insert;
	//顺时针接龙
	private RadioButton rb_activity_puzzle_clockwise;
	//逆时针接龙
	private RadioButton rb_activity_puzzle_anticlockwise;
	private TextView tv_activity_puzzle_title;
	private Button btn_activity_puzzle_back;	
	private GifView gf_activity_puzzle;
	private ListView lv_activity_puzzle;
	//列表容器
	private ArrayList<InfoBeans> list=null;
		
	// Value of msg.what that the page-fetch thread posts when parsing has finished.
	private final int MSG_RESULT = 1; //页面数据加载
	
	// Backs lv_activity_puzzle; it reads list directly, so clearing or filling list changes what
	// the next redraw shows.
	private SimpleAdapter adapter = null;	
	
	private Context mContext=null;
	private String TAG = InfoActivity.class.getSimpleName();
	// 语音合成对象
	private SpeechSynthesizer mTts=null;
	// 语音初始化合成监听器
	private InitListener mTtsInitListener = null;
	// 播放监听器
	private SynthesizerListener mTtsListener=null; 
	// Set when a ringing call paused speech, so the idle state resumes only speech that this
	// listener paused.
	private boolean blPhone = false;
	// 来电监听，onDestroy 时注销
	private MyPhoneListener mPhoneListener = new MyPhoneListener();


	
	//播放状态
	private boolean blPlay=false;
	// Row index whose play button is drawn specially in getView; the starting value is replaced by
	// the row position when a play button is tapped.
	private int iPlay=1000;
	
	//请求方法顺逆时针
	private String strMethod="&method=1";
		
	// Candidate next idioms parsed from the page; left unchanged when the page lacks the matching
	// element, and cleared before each new fetch so stale values are not shown.
	private String strResultOne="";
	private String strResultTwo="";
	private String strResultThree="";
	
	//基本访问名称
	private String strBasicHref="http://www.leleketang.com/chengyu/jielong.php?jielong";
	//访问链接
	private String strHref="";

	//横幅广告回调
	private BannerController<?> mBannerController = null;
	//插屏广告回调
	private InsertController<?> mInsertController = null; 
	// Views are looked up in initData before the ad helpers run, because rl_ad and rl_insert come
	// from initViews.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		mContext=PuzzleActivity.this;		
		initData();	

		//Banner广告初始化
		mBannerController=MyAdView.initBannerAd(mContext, rl_ad, mBannerController);		
		//Banner展示广告
		MyAdView.showBannerAD(mBannerController);		
		//插屏广告初始化
		mInsertController=MyAdView.initInsertAd(mContext, rl_insert, mInsertController);		
	}

	private void initData()
	{
		initViews();
		initEvents();
		initSpeak();
		//初始化合成对象
		initSpeechSynthesis();
		
		// The list and adapter are created before the first fetch thread is started a few lines
		// later, so both exist before its result is added to list.
		list=new ArrayList<InfoBeans>();		
		adapter=new SimpleAdapter(mContext);	
	
		tv_activity_puzzle_title.setText("成语接龙");
		
		gf_activity_puzzle.setVisibility(View.VISIBLE);
		
		//设置链接
		strHref=strBasicHref;
		// The first load uses the bare base URL; mhandler recognises this case by comparing
		// strHref with strBasicHref.
		GetWebInfo(strHref);
		
		// The radio button is checked before the listener is attached, so this initial check does
		// not fire onCheckedChanged; strMethod already holds the clockwise value.
		rg_activity_puzzle_type.check(rb_activity_puzzle_clockwise.getId());
		rg_activity_puzzle_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Only the request suffix changes here; nothing is refetched until a result view
				// is tapped.
				if(checkedId==rb_activity_puzzle_clockwise.getId())
				{
					strMethod="&method=1";
				}else if(checkedId==rb_activity_puzzle_anticlockwise.getId())
				{
					strMethod="&method=2";
				}
			}			
		});
		
		//实时监听空闲状态
		TelephonyManager tm=(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Registers for call-state changes so MyPhoneListener can pause and resume speech;
		// onDestroy unregisters it.
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}	
	
	private void initSpeechSynthesis()
	{
		//初始化合成对象
		mTts=SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
	}



	private void initViews()
	{
		//广告容器
		rl_ad=(RelativeLayout)findViewById(R.id.rl_ad);
		tv_activity_puzzle_title=(TextView)findViewById(R.id.tv_activity_puzzle_title);
		tv_activity_puzzle_result_one=(TextView)findViewById(R.id.tv_activity_puzzle_result_one);
		tv_activity_puzzle_result_two=(TextView)findViewById(R.id.tv_activity_puzzle_result_two);
		tv_activity_puzzle_result_three=(TextView)findViewById(R.id.tv_activity_puzzle_result_three);
		btn_activity_puzzle_back=(Button)findViewById(R.id.btn_activity_puzzle_back);
		btn_activity_puzzle_save=(Button)findViewById(R.id.btn_activity_puzzle_save);
		rg_activity_puzzle_type=(RadioGroup)findViewById(R.id.rg_activity_puzzle_type);
		rb_activity_puzzle_clockwise=(RadioButton)findViewById(R.id.rb_activity_puzzle_clockwise);
		rb_activity_puzzle_anticlockwise=(RadioButton)findViewById(R.id.rb_activity_puzzle_anticlockwise);
		lv_activity_puzzle=(ListView)findViewById(R.id.lv_activity_puzzle);
		//进度
		gf_activity_puzzle=(GifView)findViewById(R.id.gf_activity_puzzle);
		// The loading animation is shown while a fetch runs and hidden when mhandler receives the
		// result.
		gf_activity_puzzle.setGifImage(R.drawable.exp_loading);	
		//插屏广告容器
		rl_insert=(RelativeLayout)findViewById(R.id.rl_insert);
	}

	private void initEvents()
	{
		ButtonClickListener buttonClickListener=new ButtonClickListener();
		tv_activity_puzzle_result_one.setOnClickListener(buttonClickListener);
		tv_activity_puzzle_result_two.setOnClickListener(buttonClickListener);
		tv_activity_puzzle_result_three.setOnClickListener(buttonClickListener);
		btn_activity_puzzle_back.setOnClickListener(buttonClickListener);
		btn_activity_puzzle_save.setOnClickListener(buttonClickListener);
	}
	
	// Receives results on the main thread; for MSG_RESULT msg.obj is the Boolean connect flag, for
	// MSG_PLAY (GetWebInfo.getPlay) the flag is GetWebInfo.isWebConnect, as in InfoActivity.
	private Handler mhandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			final boolean blWebConnect=msg.what==GetWebInfo.MSG_PLAY?GetWebInfo.isWebConnect:(Boolean)msg.obj;
			gf_activity_puzzle.setVisibility(View.GONE);			
			switch (msg.what)
			{
				// On failure the tips screen opens; on success the insert ad is shown and the
				// result views are refreshed.
				case MSG_RESULT:
					if(!blWebConnect)
					{
						Intent intent=new Intent(mContext,TipsActivity.class);
						startActivity(intent);
					}else
					{		
						MyAdView.showInsertAD(mInsertController, true);
						
						// First load: there are no chain results yet, so all three views show the
						// first entry's content, or an empty string if nothing was parsed.
						if(strHref.equals(strBasicHref))
						{
							String strFirstContent="";
							if(list.size()>0)											
							strFirstContent=list.get(0).strContent;	
							
							tv_activity_puzzle_result_one.setText(strFirstContent);
							tv_activity_puzzle_result_two.setText(strFirstContent);		
							tv_activity_puzzle_result_three.setText(strFirstContent);		
						}else
						{
							// Later loads set only the views whose new result is non-blank, so a
							// view keeps its old text when the page gave no idiom for that slot.
							if(!strResultOne.trim().equals("")&&strResultOne!=null)
							tv_activity_puzzle_result_one.setText(strResultOne);
							
							if(!strResultTwo.trim().equals("")&&strResultTwo!=null)
							tv_activity_puzzle_result_two.setText(strResultTwo);
							
							if(!strResultThree.trim().equals("")&&strResultThree!=null)
							tv_activity_puzzle_result_three.setText(strResultThree);		
						}
						// Setting the adapter again makes the list redraw from the entries the
						// worker's result just put in list.
						lv_activity_puzzle.setAdapter(adapter);
					}					
					break;
				// This class never posts MSG_PLAY itself; mhandler is also handed to
				// GetWebInfo.getPlay, and this branch only shows the tips screen or the insert ad.
				case GetWebInfo.MSG_PLAY:
					if(!blWebConnect)
					{
						Intent intent=new Intent(mContext,TipsActivity.class);
						startActivity(intent);
					}else				
					{
						MyAdView.showInsertAD(mInsertController, true);				
					}
					break;
					
			}			
			System.gc();
			super.handleMessage(msg);
		}
		
	};	

	// Fetches strUrl off the main thread, writes the parsed results into the strResult fields and,
	// on the main thread, into list, and always finishes with MSG_RESULT and whether the page loaded.
	private void GetWebInfo(final String strUrl)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Document doc=null;
				// 新内容先收在 found 里，在主线程并入显示中的 list
				final ArrayList<InfoBeans> found=new ArrayList<InfoBeans>();
				try
				{
					// Gives up after 9000 ms; any IOException leaves doc null, which is reported
					// as a failed connection.
					doc = Jsoup.connect(strUrl).userAgent("Mozilla").timeout(9000).get();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				//网页是否连接成功
				boolean blWebConnect=false;							
				if (doc == null)
				{
					blWebConnect = false;
				} else
				{
					//标题
					String strGetTitle="";
					//内容
					String strGetContent="";
					
					// Only the first wrapper_left element is read; if it is missing, the load
					// still counts as connected but adds nothing.
					Elements elemMain=doc.getElementsByClass("wrapper_left");
					//首页数据
					if(elemMain.size()>0)
					{
						Elements elemOne=elemMain.get(0).getElementsByClass("jielong2_idioms_1");
						if(elemOne.size()>0)
						strResultOne=elemOne.text();	
						
						Elements elemTwo=elemMain.get(0).getElementsByClass("jielong2_idioms_2");
						if(elemTwo.size()>0)
						strResultTwo=elemTwo.text();	
						
						Elements elemThree=elemMain.get(0).getElementsByClass("jielong2_idioms_3");
						if(elemThree.size()>0)
						strResultThree=elemThree.text();			
							
						Elements elemContent=elemMain.get(0).getElementsByClass("idiom_explain_detail");
						
						if(elemContent.size()>0)
						{	
							// Each idiom_explain_detail block becomes one entry: span text as
							// title, idiom_detail_content text as content.
							for(int i=0;i<elemContent.size();i++)
							{
								InfoBeans info=new InfoBeans();
								
								Elements elemData=elemContent.get(i).getElementsByTag("span");
								
								if(elemData.size()>0)
								strGetTitle=elemData.text();
								
								 elemData=elemContent.get(i).getElementsByClass("idiom_detail_content");
								
								if(elemData.size()>0)
								strGetContent=elemData.text();
								
								
								info.strTitle=strGetTitle;
								info.strContent=strGetContent;
								found.add(info);
								
								// Reset after each entry so a block missing a part gets an empty
								// string instead of the previous block's text.
								strGetTitle="";
								strGetContent="";						
							}
						}
					}
					// Set whenever a document was received, even if none of the expected elements
					// were found.
					blWebConnect = true;
				}
				final Message msg = Message.obtain();
				msg.what = MSG_RESULT;
				msg.obj = blWebConnect;
				// 显示中的 list 只在主线程改动，后到的结果整体替换先到的
				mhandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						list.clear();
						list.addAll(found);
						mhandler.dispatchMessage(msg);
					}
				});
			}
		}).start();		
	}	

	// Builds the init and playback listeners; the playback listener is passed to
	// GetWebInfo.getPlay and reports start, pause, resume and completion as tips.
	private void initSpeak()
	{
		mTtsInitListener = new InitListener()
		{
			@Override
			public void onInit(int code)
			{
				Log.d(TAG, "InitListener init() code = " + code);
				if (code != 0)
				{
					Speech.showTips(mContext,"初始化失败,错误码：" + code);
				}
			}
		};		
		//合成监听器
		mTtsListener = new SynthesizerListener()
		{
			@Override
			public void onSpeakBegin()
			{
				Speech.showTips(mContext,"开始播放");				
			}
			@Override
			public void onSpeakPaused()
			{
				Speech.showTips(mContext,"暂停播放");				
			}
			@Override
			public void onSpeakResumed()
			{
				Speech.showTips(mContext,"继续播放");
			}
			@Override
			public void onBufferProgress(int percent, int beginPos, int endPos, String info)
			{
				// 合成进度
			}
			@Override
			public void onSpeakProgress(int percent, int beginPos, int endPos)
			{
				// 播放进度
			}
			@Override
			public void onCompleted(SpeechError error)
			{
				blPlay=false;
				// A null error means playback finished normally; otherwise the error's description
				// is shown.
				if (error == null)
				{
					Speech.showTips(mContext,"播放完成");
				}else if (error != null)
				{
					Speech.showTips(mContext,error.getPlainDescription(true));
				}
			}				
			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
			{
			}
		};
	}
	
    // Tears down the insert ad and forwards the back press to the banner before leaving.
    @Override
    public void onBackPressed()
    {
        if (mInsertController != null)
        {
            mInsertController.destroy();
        }
        if (mBannerController != null)
        {
            mBannerController.onBackPressed();
        }
        super.onBackPressed();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The ad SDK gets the result first; when it reports that it handled it, super is not
        // called.
        if(MyAdView.mmuSDK.accountServiceHandleResult(requestCode, resultCode, data,this))
        {
            return ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	protected void onDestroy()
	{
		// Stops any playback before releasing the synthesizer.
		mTts.stopSpeaking();
		mTts.destroy();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		
		super.onDestroy();
	}	
	
	@Override
	public void onResume()
	{
		super.onResume();
		//友盟统计--开始
		MobclickAgent.onResume(mContext);	
	}	
	@Override
	public void onPause()
	{		
		super.onPause();
		//友盟统计--结束
		MobclickAgent.onPause(mContext);	
	}	
	
	/**
	 * 按钮监听
	 *
	 */
	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.tv_activity_puzzle_result_one:
					
					// Tapping a result uses that idiom as the next link in the chain.
					strResultOne=tv_activity_puzzle_result_one.getText().toString();
					
					if(!strResultOne.trim().equals("")&&strResultOne!=null)
					{				
						//清空list
						list.clear();
						adapter.notifyDataSetChanged();
						
						gf_activity_puzzle.setVisibility(View.VISIBLE);
						
						try
						{
							// Example: with clockwise selected and idiom X, the URL becomes
							// strBasicHref + "=" + URL-encoded X + "&method=1"; if encoding
							// throws, strHref keeps its previous value.
							strHref=strBasicHref+"="+URLEncoder.encode(strResultOne, "UTF-8")+strMethod;
						} catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						//清空结果
						strResultOne="";
						strResultTwo="";
						strResultThree="";
						
						// Because strHref now differs from strBasicHref, mhandler takes the
						// later-load branch.
						GetWebInfo(strHref);
					}					
					break;
					
				case R.id.tv_activity_puzzle_result_two:
				
					strResultTwo=tv_activity_puzzle_result_two.getText().toString();
				
					if(!strResultTwo.trim().equals("")&&strResultTwo!=null)
					{
						//清空list
						list.clear();
						adapter.notifyDataSetChanged();
											
						gf_activity_puzzle.setVisibility(View.VISIBLE);
						
						try
						{
							strHref=strBasicHref+"="+URLEncoder.encode(strResultTwo, "UTF-8")+strMethod;
						} catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						//清空结果
						strResultOne="";
						strResultTwo="";
						strResultThree="";
						
						GetWebInfo(strHref);
					}					
					break;
					
				case R.id.tv_activity_puzzle_result_three:
				
					strResultThree=tv_activity_puzzle_result_three.getText().toString();
									
					if(!strResultThree.trim().equals("")&&strResultThree!=null)
					{			
						//清空list
						list.clear();
						adapter.notifyDataSetChanged();
						
						gf_activity_puzzle.setVisibility(View.VISIBLE);
						
						try
						{
							strHref=strBasicHref+"="+URLEncoder.encode(strResultThree, "UTF-8")+strMethod;
						} catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						//清空结果
						strResultOne="";
						strResultTwo="";
						strResultThree="";
						
						GetWebInfo(strHref);
					}					
					break;
					
				case R.id.btn_activity_puzzle_back:	
					finish();
					break;
					
				case R.id.btn_activity_puzzle_save:	
					
					// Hides the insert ad before saving.
					MyAdView.showInsertAD(mInsertController, false);					
					DBDaoUtils dbDaoUtils;
					// Needs at least two entries: entry 0 is stored as the key text, and the rest
					// form the body.
					if(list.size()>1)
					{					
						String strContent="";		
						 dbDaoUtils=new DBDaoUtils(mContext);
						for(int i=1;i<list.size();i++)
						{
							// Example: with three entries the body is
							// title1+content1+"\n"+title2+content2+"\n".
							strContent=strContent+list.get(i).strTitle+list.get(i).strContent+"\n";
						}
						
						// A positive return from insertSave counts as success.
						if(dbDaoUtils.insertSave(list.get(0).strContent, strContent)>0)
						{
							Speech.showTips(mContext,"保存成功");
						}else
						{
							Speech.showTips(mContext,"保存失败");
						}				
					}else
					{
						Speech.showTips(mContext,"无可保存内容");				
					}
					break;				
					
				default:
				break;
			}
		}
		
	}	
	
	private final class MyPhoneListener extends PhoneStateListener 
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			switch (state) 
			{
				// On idle, speech resumes only if this listener paused it during ringing and
				// blPlay is set.
				case TelephonyManager.CALL_STATE_IDLE:
					if (blPhone&&blPlay)
					{
						mTts.resumeSpeaking();
						blPhone = false;
					}
					break;
				// On ringing, the insert ad is hidden and active speech is paused, with blPhone
				// recording that the pause came from the call.
				case TelephonyManager.CALL_STATE_RINGING:
					//插屏广告消失
					MyAdView.showInsertAD(mInsertController, false);
					if (mTts.isSpeaking()&&blPlay)
					{
						mTts.pauseSpeaking();
						blPhone = true;
					}	
					break;
			}
		}
	}	
	
	// Draws one row per entry in list, with alternating backgrounds and a play button per row;
	// getCount returns 0 while list is null.
	public class SimpleAdapter extends BaseAdapter
	{
	    private LayoutInflater mInflater;

	    public SimpleAdapter(Context context)
	    {
	        // 根据context上下文加载布局
	        this.mInflater = LayoutInflater.from(context);

	    }

	    @Override
	    public int getCount()
	    {
	        // How many items are in the data set represented by this Adapter.
	        // 在此适配器中所代表的数据集中的条目数
	        return list == null ? 0 : list.size();
	    }

	    @Override
	    public Object getItem(int position)
	    {
	        // Items are not looked up through the adapter; rows read list by position in getView.
	        return null;
	    }

	    @Override
	    public long getItemId(int position)
	    {
	        return 0;
	    }
	   
	   // 得到一个用来显示指定索引数据的视图
	   @SuppressLint("NewApi")
	   @Override
	   public View getView(final int position, View convertView, ViewGroup parent)
	   {
		 	// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
		 	// only when a new row is inflated.
		 	ViewHolder holder;
		 	//判断是否有缓存
	    	if(convertView==null)
	    	{
	    		holder=new ViewHolder();
	    		
	    		convertView=mInflater.inflate(R.layout.info_fill, null);
	    		
	    		holder.tv_info_fill_title=(TextView)convertView.findViewById(R.id.tv_info_fill_title);
	    		holder.tv_info_fill_content=(TextView)convertView.findViewById(R.id.tv_info_fill_content);
	    		holder.rl_info_fill=(RelativeLayout)convertView.findViewById(R.id.rl_info_fill);
	    		holder.btn_info_fill_play=(Button)convertView.findViewById(R.id.btn_info_fill_play);
	    		
	    		convertView.setTag(holder);
	    	}else
	    	{
	    		holder = (ViewHolder)convertView.getTag();
	    	}
	    	
	    	// Only the row at iPlay can show the pause drawable, and only while blPlay is false;
	    	// every other row shows the play drawable.
	    	if(position==iPlay)
	    	{
	    		if(blPlay)
	    		{
	    			 holder.btn_info_fill_play.setBackground(getResources().getDrawable(R.drawable.btn_menu_play));
	   			}else
	   			{
	   				 holder.btn_info_fill_play.setBackground(getResources().getDrawable(R.drawable.btn_menu_pause));
	   			}
	    	}else
	    	{
	    		 holder.btn_info_fill_play.setBackground(getResources().getDrawable(R.drawable.btn_menu_play));
	    	}
	    	// Even positions use black_white and odd positions use white_black.
	    	if(position%2==0)
	    	holder.rl_info_fill.setBackgroundResource(R.drawable.black_white);
	    	else
	    	holder.rl_info_fill.setBackgroundResource(R.drawable.white_black);
	    	
	    	holder.tv_info_fill_title.setText(list.get(position).strTitle);
	    	holder.tv_info_fill_content.setText(list.get(position).strContent);
	    	
			// The listener is reattached on every call because recycled rows must capture the
			// current position.
			holder.btn_info_fill_play.setOnClickListener(new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v)
				{
					// When blPlay is set, a tap pauses speech; otherwise it marks this row as
					// iPlay and starts playback through GetWebInfo.getPlay. Each tap flips blPlay,
					// and onCompleted clears it.
					if(blPlay)
					{
						mTts.pauseSpeaking();
					}else
					{
						iPlay=position;
						GetWebInfo.getPlay(mContext, position, gf_activity_puzzle, list, mTts, mTtsListener, mhandler);
					}				
					blPlay=!blPlay;
					// Redraws all rows so the play and pause drawables follow the new iPlay.
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
	   }
	}
	
	//控件集
	public final class ViewHolder
	{
		//标题
		private TextView tv_info_fill_title;
		//内容
	    private TextView tv_info_fill_content;
	    //Layout容器
	    private RelativeLayout rl_info_fill;
	    //播放按钮
	    private Button btn_info_fill_play;
	}	
}
