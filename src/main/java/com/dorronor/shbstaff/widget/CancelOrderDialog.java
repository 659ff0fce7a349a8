/*
 * Shows a note field under the given title resource. onClick always dismisses first, then hands
 * the trimmed note to the listener only for the tv_ok view, so an all-space note arrives as an
 * empty string and any other view reports nothing.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Asks for a note before an order is refused.
 */
public class CancelOrderDialog extends Dialog {
    EditText etNote;
    TextView title;
    TextView tvOk;
    TextView tvCancel;
    private final OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(String note);
    }

    public CancelOrderDialog(Context context, int titleRes, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_cancel_order);
        ButterKnife.bind(this);
        title.setText(titleRes);
    }

    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_ok) {
            listener.onConfirm(etNote.getText().toString().trim());
        }
    }
}
