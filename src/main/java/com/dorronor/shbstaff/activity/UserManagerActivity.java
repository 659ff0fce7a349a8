package com.dorronor.shbstaff.activity;

import com.dorronor.shbstaff.R;

public class UserManagerActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_placeholder);
    }
}
