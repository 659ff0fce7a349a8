/*
 * Overlay check: below Android M the permission is granted at install, so the result is true.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionsUtils {
    public static boolean canUseOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
