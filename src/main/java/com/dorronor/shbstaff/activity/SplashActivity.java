/*
 * Shows a splash image with an animation for three seconds, then opens one of three screens chosen
 * from the stored login state. initData picks the target before it schedules the Timer, so the
 * intent captured by the TimerTask is fixed at that point. onDestroy cancels that Timer. initData
 * also computes the HTTP user agent and stores it on BaseApplication.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    private boolean isFirstEnter;
    private Timer timer;

    private ImageView splashImg;//闪屏图片
    private final static String TAG = "jyw";

    @Override
    public void initData() {
        super.initData();
        final Intent intent = new Intent();
        if (TextUtils.isEmpty(Api.TOKEN)){
            //若token为空时
            isFirstEnter = Hawk.get("is_first_enter", true);
            Log.d(TAG, "onCreate: " + isFirstEnter);
            if (isFirstEnter){
                intent.setClass(SplashActivity.this,ProtocolActivity.class);
            }else {
                intent.setClass(SplashActivity.this,NewLoginActivity.class);
            }
        }else {
            //自动登陆
            intent.setClass(SplashActivity.this,MainActivity.class);
        }
        //闪屏3秒
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; finish() follows so pressing back on the
                // next screen does not return to the splash.
                startActivity(intent);
                finish();
            }
        },3000);

        //闪屏动画
        splashImg = findViewById(R.id.splash_img);
        Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_launcher_anim);
        splashImg.startAnimation(animation);
        //获取HTTP需要的UserAgent
        BaseApplication.userAgent = getUserAgent();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);

    }

    /**
     * Leaving the splash before its 3 s are up cancels the pending move to the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    public String getUserAgent(){
        // A short-lived WebView is created only to read the platform's default user agent string,
        // and is destroyed before returning.
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // The suffix is appended with no separating space, so a default ending in "Safari/537.36"
        // becomes "Safari/537.36com.dorronor.android".
        userAgent += "com.dorronor.android";
        webView.destroy();
        return userAgent;
    }
}
