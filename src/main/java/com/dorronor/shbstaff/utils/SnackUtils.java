package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

public class SnackUtils {
    /**
     * Hides the soft keyboard of editText, when one is given, then shows text under view.
     */
    public static void show(View view, String text, EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
