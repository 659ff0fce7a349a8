/*
 * Each method builds a system Intent and starts it through start: app details, the overlay
 * permission, the battery-optimization exemption or the launcher home. The first three point at
 * this package through a "package:" URI.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screens the app needs: its settings, overlays, battery optimization, home.
 */
public class JumpToUtils {
    public static void jumpToAppSettingsDetails(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context)));
    }

    public static void jumpToOverlaysSettings(Context context) {
        start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(context)));
    }

    public static void ignoreBatteryOptimize(Context context) {
        start(context, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(context)));
    }

    public static void jumpToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        start(context, intent);
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context, such as the application, start these screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
