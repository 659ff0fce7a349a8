/*
 * Reuses the tip layout with a fixed logout question as its message. onClick dismisses the dialog,
 * then calls onPositiveClick for the tip_positive view and onNegativeClick for every other view,
 * so the listener must not be null and hears exactly one of the two per click.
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
 * Asks before logging out.
 */
public class ExitTipDialog extends Dialog {
    TextView tipMessage;
    LinearLayout llTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    private final OnTipDialogClickListener listener;

    public interface OnTipDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public ExitTipDialog(Context context, OnTipDialogClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);
        tipMessage.setText(R.string.确定退出登录吗);
    }

    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tip_positive) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }
}
