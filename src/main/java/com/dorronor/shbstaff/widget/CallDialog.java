/*
 * Shows the shared tip layout and binds its title, message and button views; onClick dismisses the
 * dialog whatever view it is given, so neither button does anything more.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * A titled message with two buttons; either closes it.
 */
public class CallDialog extends Dialog {
    TextView tipTitle;
    LinearLayout llTipTitle;
    TextView tipMessage;
    LinearLayout llTipMessage;
    TextView tipNegative;
    TextView tipPositive;

    public CallDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
