/*
 * Opens the page in the extra "url" in a WebView with JavaScript enabled. Once the page finishes
 * loading, the screen takes the page's own title.
 */
package com.dorronor.shbstaff.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * A web page of the staff service (help, agreement, funds, rank, reward, payment), from the
 * extra "url".
 */
public class WhatSpeechActivity extends BaseActivity {
    WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts blank, since the page title is known only in onPageFinished.
        initTitle("");
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links opening inside this WebView instead of in another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((TextView) findViewById(R.id.title_name)).setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
