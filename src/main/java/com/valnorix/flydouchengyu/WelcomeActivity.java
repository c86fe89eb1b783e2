/*
 * Displays a full-screen splash image and attaches the ad SDK's splash ad on top of it. The
 * listener decides when to leave: only an ad error or the ad closing calls jump(), which opens
 * MainActivity and finishes this screen. Clicks, success and request callbacks only log. The back
 * key is swallowed, so the splash cannot be dismissed before one of those two callbacks fires.
 */
package com.valnorix.flydouchengyu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.listener.MMUWelcomeListener;
import com.telnenor.mobile.sdk.MMUSDK;
import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.telnenor.mobile.sdk.config.MmuProperties;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.adapters.sdk.BaiduSplashAdapter;
import com.valnorix.flydouspeech.util.MyAdView;
import com.umeng.analytics.MobclickAgent;

//启动页
@SuppressLint("InflateParams")
public class WelcomeActivity extends Activity {

    ImageView frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        frame = new ImageView(this);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setImageResource(R.drawable.image_welcome);
        // FIT_XY stretches the image to fill the screen regardless of its aspect ratio.
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(frame);

        // The image stays visible behind the ad until jump() finishes the activity.
        setupMMU(WelcomeActivity.this, MyAdView.strSplashID);

    }

    /**
     * If neither onWelcomeError nor onWelcomeClose is ever called, this screen stays open, since
     * the back key is consumed.
     */
    MMUWelcomeListener adsMogoWelcomeListener = new MMUWelcomeListener() {

        @Override
        public void onWelcomeClickAd() {
            MMLog.i("开屏广告被点击，只记录一次");
        }

        @Override
        public void onWelcomeRealClickAd() {
            MMLog.i("开屏广告被点击");
        }

        @Override
        public void onWelcomeError(String error) {
            MMLog.i("开屏广告展示失败，error:" + error);
            jump();
        }

        @Override
        public void onWelcomeSucceed() {
            MMLog.i("开屏广告展示成功");
        }

        @Override
        public void onWelcomeClose() {
            MMLog.i("开屏广告关闭");
            jump();
        }

        @Override
        public void onRequestAdSuccess(MMUAdInfo adInfo) {
            MMLog.i("开屏广告请求成功，使用数据接口时adInfo数据对象");
        }
    };

    private MMUSDK mmuSDK;

    private void setupMMU(Activity context, String slotId) {
        // The SDK is initialised with the application before the splash properties are built, and
        // attach at the end starts the ad.
        mmuSDK = MMUSDKFactory.getMMUSDK();
        mmuSDK.init(getApplication());
        WelcomeProperties properties = new WelcomeProperties(context, slotId, 1000L, 3000L, adsMogoWelcomeListener);
        properties.setStyle(R.style.welcome_dialog_style);
        properties.setAnimations(R.style.welcome_dialog_animation);
        ViewGroup handleContainer = (ViewGroup) this.getLayoutInflater().inflate(R.layout.activity_welcome, null);
        properties.setWelcomeContainer(handleContainer);
        properties.setAcct(MmuProperties.ACCT.VIEW);
        properties.addCustomAdapter(200, BaiduSplashAdapter.class);
        // 开启广告
        mmuSDK.attach(properties);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in TypeActivity, the SDK handles account results first. mmuSDK is set in onCreate, so
        // it is available by the time results arrive.
        if (!mmuSDK
                .accountServiceHandleResult(requestCode, resultCode, data, WelcomeActivity.this))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd is paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    private void jump() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, and every other key goes to the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
