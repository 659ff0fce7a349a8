/*
 * Loads the rider's account, fills the profile views, and reloads when the intro editor reports a
 * change. loadAccount also copies the intro into Global.intro. On RESULT_OK from
 * UpdateIntroActivity, the screen refreshes and posts true under the EventBus tag
 * "account_changed" for any subscribers.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;

import org.simple.eventbus.EventBus;

/**
 * The rider's profile: avatar, name, phone, level and intro; the intro row edits the intro.
 */
public class UserManagerActivity extends BaseActivity {
    /**
     * Request code for the intro editor; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_INTRO = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_manager);
        findViewById(R.id.ll_intro).setOnClickListener(v ->
                startActivityForResult(new Intent(this, UpdateIntroActivity.class), REQUEST_INTRO));
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.个人资料));
        loadAccount();
    }

    private void loadAccount() {
        HttpUtils.httpRequest("staff/account/index", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                Data data = res.data;
                // Stored in the static Global.intro on every load, so it holds the intro from the
                // latest reply.
                Global.intro = data.intro;
                ImageView avatar = findViewById(R.id.iv_avatar);
                // An empty face or a single space means there is no avatar, and the default
                // picture is rounded locally. Otherwise Glide loads the URL and crops it to a
                // circle.
                if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                    avatar.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
                } else {
                    Glide.with(UserManagerActivity.this).load(data.face).transform(new GlideCircleTransform(UserManagerActivity.this)).into(avatar);
                }
                ((TextView) findViewById(R.id.tv_name)).setText(data.name);
                ((TextView) findViewById(R.id.tv_phone)).setText(data.mobile);
                ((TextView) findViewById(R.id.tv_level)).setText(data.staff_level.title);
                ((TextView) findViewById(R.id.tv_intro)).setText(data.intro);
            }

            @Override
            public void onFailure(int errorcode, String message) {
                ToastUtil.show(UserManagerActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INTRO && resultCode == Activity.RESULT_OK) {
            // Reloads from the server instead of patching the views, so every field shows the
            // server's copy after the edit.
            loadAccount();
            EventBus.getDefault().post(true, "account_changed");
        }
    }
}
