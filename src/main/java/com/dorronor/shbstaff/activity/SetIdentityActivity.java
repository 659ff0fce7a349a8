package com.dorronor.shbstaff.activity;

import com.dorronor.shbstaff.R;

public class SetIdentityActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_placeholder);
    }
}
