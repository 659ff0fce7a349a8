/*
 * Shows a dialog offering two speech engines; tapping either opens that engine's package page in
 * the market app, then closes the dialog.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Offers the two speech engines that speak Chinese; each entry opens the engine's store page.
 */
public class DownloadTTSDialog extends Dialog {
    TextView xunfei;
    TextView google;

    public DownloadTTSDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_tts);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        // Any view whose id is not xunfei picks the Google engine.
        String engine = v.getId() == R.id.xunfei ? "com.iflytek.speechcloud" : "com.google.android.tts";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + engine));
        // A new task is required because the dialog's context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }
}
