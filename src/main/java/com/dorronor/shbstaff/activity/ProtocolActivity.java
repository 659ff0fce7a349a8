/*
 * Shows the agreement screen and routes its five taps through onClick. The two document URLs
 * arrive later from MyProtocolViewModel's observed content. Agreeing stores is_first_enter as
 * false in Hawk and moves on to login.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.orhanobut.hawk.Hawk;

/**
 * First start: the rider reads the agreement and privacy policy and agrees, or leaves the app.
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private String protocolUrl;
    private String privacyUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_protocol);
        // title_back is wired here instead of through initTitle. Back therefore goes to onClick
        // and leaves the app, just like disagree.
        for (int id : new int[]{R.id.tv_protocol, R.id.tv_privacy, R.id.tv_agree, R.id.tv_disagree, R.id.title_back}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(com.gxtongyu.waimaistaff.R.id.title_name)).setText(R.string.用户协议和隐私政策);
        ViewModelProviders.of(this).get(MyProtocolViewModel.class).getContent().observe(this, model -> {
            protocolUrl = model.getProtocol();
            privacyUrl = model.getPrivacy_policy();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_protocol || id == R.id.tv_privacy) {
            Intent intent = new Intent(this, WhatSpeechActivity.class);
            // Before the content arrives the URL is null, and WhatSpeechActivity then loads no
            // page.
            intent.putExtra("url", id == R.id.tv_protocol ? protocolUrl : privacyUrl);
            startActivity(intent);
        } else if (id == R.id.tv_agree) {
            Hawk.put("is_first_enter", false);
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        } else {
            // Closes every screen that BaseActivity registered in ActivityCollector, not only this
            // one.
            ActivityCollector.finishAll();
        }
    }
}
