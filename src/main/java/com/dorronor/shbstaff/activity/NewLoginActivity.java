/*
 * Checks both fields and posts them to the login path. On success it stores the returned token in
 * Api.TOKEN and in Hawk, and keeps the whole returned data under "user". It then opens
 * MainActivity and finishes, so back does not return here. A progress dialog covers the request
 * and is dismissed on either outcome.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomLoadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

/**
 * The rider logs in with mobile and password; the token and account are kept for later starts.
 */
public class NewLoginActivity extends BaseActivity {
    private EditText etMobile;
    private EditText etPassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        // The password is trimmed too, so spaces at either end are not sent.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            // An empty field stops here with a snackbar, and nothing is sent.
            SnackUtils.show(etMobile, getString(R.string.请输入手机号和密码), etPassword);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("passwd", password);
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/login", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                CustomLoadingIndicatorDialog.dismiss();
                // Api.TOKEN is the in-memory copy for this run, while the Hawk "token" entry keeps
                // it across restarts.
                Api.TOKEN = res.data.token;
                Hawk.put("token", res.data.token);
                Hawk.put("user", res.data);
                startActivity(new Intent(NewLoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(int errorcode, String message) {
                CustomLoadingIndicatorDialog.dismiss();
                SnackUtils.show(etMobile, message, etPassword);
            }
        });
    }
}
