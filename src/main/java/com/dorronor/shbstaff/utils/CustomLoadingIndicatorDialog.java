/*
 * Keeps at most one static ProgressDialog. showProgressDialog first dismisses any previous dialog,
 * then shows a new one, and dismiss hides it and drops the reference.
 */
package com.dorronor.shbstaff.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorronor.shbstaff.R;

/**
 * One loading dialog at a time, shown while a request runs.
 */
public class CustomLoadingIndicatorDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.加载中));
        // Back press and outside taps cannot close it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
