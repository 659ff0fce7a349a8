package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * Every screen: onCreate lays out the views (initView), then fills them (initData).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        initView();
        initData();
    }

    public abstract void initView();

    public void initData() {
    }

    /**
     * Fills the title bar of title_layout: its title, and back closes the screen.
     */
    protected void initTitle(CharSequence title) {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_name)).setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
