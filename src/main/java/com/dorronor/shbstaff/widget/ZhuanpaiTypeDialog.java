/*
 * Shows the transfer choice layout and, on a click, dismisses itself before reporting the choice:
 * the ll_staff view calls toStaff, tv_diaodu calls toDispatcher, and any other view, such as
 * tv_cancel, only closes the dialog. The listener must not be null, since both branches call it.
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
 * Where a transfer goes: to another rider or back to the dispatcher.
 */
public class ZhuanpaiTypeDialog extends Dialog {
    LinearLayout llStaff;
    TextView tvDiaodu;
    TextView tvCancel;
    private final OnTypeListener listener;

    public interface OnTypeListener {
        void toStaff();

        void toDispatcher();
    }

    public ZhuanpaiTypeDialog(Context context, OnTypeListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_zhuanpai);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View v) {
        dismiss();
        if (v.getId() == R.id.ll_staff) {
            listener.toStaff();
        } else if (v.getId() == R.id.tv_diaodu) {
            listener.toDispatcher();
        }
    }
}
