/*
 * Shows the staff settings screen: work-status reminder, vibration, spoken alerts, playback
 * volume, version, update check, help and policy pages, and logout. initView binds the views and
 * observes a view model that fills the protocol URLs in Api. initData then sets the toggles from
 * Global, loads the account status from the server, and links the volume seek bar to both Hawk
 * storage and the music stream. Every click lands in onClick, which saves choices to Hawk and
 * Global and calls the server for status changes and logout. Turning speech on runs a chain:
 * engine init, then checkTts, then onActivityResult sets the final toggle state.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomLoadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.dorronor.shbstaff.widget.ExitTipDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are package-private so SettingActivity$$ViewBinder can assign them. Renaming or
 * retyping one needs the binder changed to match.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    ToggleButton remind;   //全局提醒

    ToggleButton vibrator;  //是否振动

    RelativeLayout checkUpdate;
    TextView exitLogin;
    SeekBar settingSeekbar;
    TextView volumeNum;
    RelativeLayout rYinsi;
    RelativeLayout rProtocol;
    TextView version;
    TextView workStatus;
    ToggleButton speech;

    /**
     * Shared by initData and the seek bar listener. The same object is changed and set on
     * volumeNum again on every move.
     */
    RelativeLayout.LayoutParams paramsStrength;// 音量百分比文字的布局属性
    DisplayMetrics displayMetrics;
    int width;
    /**
     * Integer division drops the remainder, so at maximum the label can sit up to streamMaxVolume
     * minus one pixels short of the full track width.
     */
    int fDensity;// 每一级音量对应的像素宽度
    int streamMaxVolume;   //系统最大音量
    /**
     * Integer percent per step, for example 100 / 15 = 6. Levels below the maximum therefore read
     * low (14 steps show 84%), which is why the maximum is special-cased to 100%.
     */
    int percentPerStep;

    private static final String TAG = "SettingActivity";

    // 用于监测语音合成数据是否存在的返回值
    private static final int CHECK_CODE = 1;
    // 用于监测语音合成数据是否存在的语音引擎
    TextToSpeech tts;
    RelativeLayout warningLayout;
    TextView whatSpeech;
    ProgressDialog downloadDialog;
    /**
     * Account data from the last successful account response; it stays null until that response
     * arrives.
     */
    Data data;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        MyProtocolViewModel mViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // Using this activity as the lifecycle owner stops updates once it is destroyed. The
        // protocol and privacy rows read these Api statics later, so a click before the first
        // update opens whatever URL Api already held.
        mViewModel.getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                // A null model throws here; the exception is only printed, and the previous Api
                // values stay.
                try {
                    Log.d(TAG, "initData: 数据发生变化了... " + protocolModel.getPrivacy_protocol());
                    Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                    Api.privacy_policy = protocolModel.getPrivacy_policy();
                    Api.protocol = protocolModel.getProtocol();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.设置);

        // Runs asynchronously, so the toggles set below show local state until the response
        // overwrites remind and vibrator.
        requestAccount();

        version.setText("V" + Utils.getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);

        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Global.vibrator is the in-memory copy that onClick keeps in step with the Hawk key
        // vibrator.
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }

        // Vibration is shown on only while the global reminder is on. remind here still has its
        // state from before the account response arrives, which sets vibration again.
        if (!remind.isChecked()) {
            vibrator.setChecked(false);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }
        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        displayMetrics = getResources().getDisplayMetrics();//得到手机数据
        width = displayMetrics.widthPixels;
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);      //获取系统最大音量
        // Example: if the width minus 51dp is 900 pixels and the stream has 15 steps, each step is
        // 60 pixels.
        fDensity = (width - Utils.dipToPx(SettingActivity.this, 51)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // The saved level, or half the maximum when nothing is saved (7 of 15), is both shown on
        // the bar and applied to the music stream, so the two start equal.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);

        // With 7 steps of 60 pixels each, the label sits 420 pixels from the left.
        paramsStrength.leftMargin = settingSeekbar.getProgress() * fDensity;
        volumeNum.setLayoutParams(paramsStrength);

        percentPerStep = 100 / streamMaxVolume;
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
        }

        volumeNum.setLayoutParams(paramsStrength);

        // Fires for changes made in code as well as for drags. Each time it saves the level,
        // applies it to the music stream with no flags, and moves and updates the label.
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * fDensity;
                percentPerStep = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * percentPerStep + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts is only created once speech is switched on, so it may still be null here.
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * Shows the shared loading dialog, which is dismissed on either outcome of the call.
     */
    private void requestAccount() {
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse res = response.body();
                    // A non-zero error leaves the screen unchanged. A null body or error field
                    // throws inside the try and is reported by a toast and the crash file.
                    if (res.error.equals("0")) {
                        data = res.data;
                        // Status 1 means working: the reminder turns on and vibration is restored
                        // from Global. Any other value turns the reminder off, and vibrator keeps
                        // whatever initData set.
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            vibrator.setChecked(Global.vibrator);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomLoadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached only through checkTts; other request codes are handled by the base class alone.
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // The engine already exists here because checkTts is called only from its init
                // callback.
                int result = tts.setLanguage(Locale.CHINA);
                // If Chinese is missing or unsupported, speech stays off. The user is sent to
                // accessibility settings when one of the packages isTTSApp looks for is installed,
                // and is offered the download dialog otherwise.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (isTTSApp()) {
                        //无语音服务引擎,到系统设置界面
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);//无障碍设置功能
                        startActivity(intent);
                        Toast.makeText(SettingActivity.this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        new DownloadTTSDialog(this).show();
                    }
                    speech.setChecked(false);
                } else {
                    // Only this branch turns speech on: in the toggle, in Global and in the saved
                    // Hawk key speech.
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }

            } else {
                // The voice-data check failed, so the toggle is reverted and the platform's
                // voice-data installer is opened.
                speech.setChecked(false);
                //创建安装语音服务引擎
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Toggle buttons have already flipped their state when this runs, so isChecked returns the
        // new value.
        switch (v.getId()) {
            case com.gxtongyu.waimaistaff.R.id.title_back:
                finish();
                break;

            case R.id.remind:   //全局提醒
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);

                    // Subscribers to the request_new_order tag get true here, and get false when
                    // rest is chosen or on logout. The server is then told status 1.
                    EventBus.getDefault().post(true, "request_new_order");

                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Turning the reminder off also turns vibration off and saves that, so
                    // vibration can stay on only while reminding.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;

            case R.id.vibrator:      //振动
                // Vibration can only be saved as on while the reminder is on. Otherwise the toggle
                // is flipped back and a snackbar explains why.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }

                break;

            case R.id.check_update:     //检查更新
                // Calls through the main screen's static instance, so that activity must exist
                // while settings is open.
                MainActivity.instance.upData(SettingActivity.this, true);
                break;

            case R.id.what_speech:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", "http://www.vendor.example/wap/news/help-596.html");
                startActivity(intent);
                break;

            case R.id.exit_login:           //退出登录
                // Logout runs only on the positive button; cancelling leaves the session as it is.
                new ExitTipDialog(this, new ExitTipDialog.OnTipDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        requestLoginOut();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
                break;

            case R.id.speech:
                if (speech.isChecked()) {
                    // Speech is enabled only after engine init succeeds and checkTts returns
                    // through onActivityResult. A previous engine is released first.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    // Creating the engine is asynchronous, and onInit reports the result later. A
                    // failed init stops the chain here, so Global.speech keeps its old value.
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int i) {
                            if (i == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    // Turning speech off takes effect at once, with no engine check.
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;

            case R.id.r_protocol:  //外卖员协议
                intent.setClass(this, WhatSpeechActivity.class);
                // Api.protocol and Api.privacy_policy are filled by the view model observer set up
                // in initView.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;

            case R.id.r_yinsi:     //隐私政策
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;

        }
    }


    /**
     * Either outcome ends in loginOut. On success the session is cleared after the server call; on
     * failure it is cleared locally and a network message is shown.
     */
    private void requestLoginOut() {
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                try {
                    loginOut();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomLoadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int errno, String error) {
                CustomLoadingIndicatorDialog.dismiss();
                loginOut(); //即使退出失败仍旧退出登录
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Finishes every activity tracked by ActivityCollector, including this one. It then clears the
     * stored session keys, stops push delivery, empties the in-memory token and opens the login
     * screen. startActivity still works after finishAll because finishing only takes effect once
     * this method returns.
     */
    private void loginOut() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        JPushInterface.stopPush(getApplicationContext());
        EventBus.getDefault().post(false, "request_new_order");
        Api.TOKEN = "";
        startActivity(intent);
    }

    /**
     * Sends the status as a JSON body such as {"status":1}. Only a response with error 0 shows a
     * snackbar, and failures are silent, so the text onClick already set stays either way.
     */
    private void requestWorkStatus(String url, final int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse res = response.body();
                    if (res.error.equals("0")) {
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 检查TTS
     */
    public void checkTts() {
        // 检查TTS语音数据是否存在
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The result comes back to onActivityResult under CHECK_CODE, which finishes handling the
        // speech toggle.
        startActivityForResult(intent, CHECK_CODE);
    }

    /**
     * 判断是否安装科大讯飞或谷歌
     */
    public boolean isTTSApp() {
        // Scans every installed package and stops at the first match on either of the two names,
        // compared ignoring case. It returns false when nothing matches or the list is empty.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.iflytek.speechcloud") ||
                    packageInfo.packageName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }
}
