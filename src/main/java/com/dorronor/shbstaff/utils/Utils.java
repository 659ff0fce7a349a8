/*
 * Static helpers used across the app: parsing numbers and dates, comparing versions, opening
 * screens, writing crash logs, the update dialog and bitmap cropping. Each method stands alone.
 * parseInt is also what compareVersion applies to each version part and what HttpUtils uses for
 * error codes.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Null or unparsable text gives 0.
     */
    public static int parseInt(String text) {
        try {
            // trim lets " 12 " parse to 12, while "1.5" throws and gives 0; a null text throws
            // NullPointerException, which is caught the same way.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats epoch seconds with the pattern.
     */
    public static String convertDate(String seconds, String pattern) {
        // An unparsable value leaves 0, giving the epoch start formatted in the device's time
        // zone.
        long time = 0;
        try {
            time = Long.parseLong(seconds);
        } catch (Exception ignore) {
        }
        // Multiplies by 1000 because Date takes milliseconds and the input is in seconds.
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Compares two versions part by part as numbers, so "2.10" ranks above "2.9"; a missing part
     * counts as 0.
     */
    public static int compareVersion(String a, String b) {
        // Splits on a literal dot, so "1.2" and "1.2.0" compare equal, and a non-numeric part
        // counts as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int result = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * The app's versionName, "" when it can't be read.
     */
    public static String getVersion() {
        // Any failure, such as a null context or a missing package entry, returns "".
        try {
            Context context = BaseApplication.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void goChatPage(Context context, Items items) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("items", items);
        context.startActivity(intent);
    }

    /**
     * Opens the login screen as a fresh task, closing every other screen.
     */
    public static void goLogin(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK, and NEW_TASK also lets a non-Activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the stack trace to a file under Api.PIC_PATH, or under the app's files when that
     * folder can't be written, and returns the file, or null when neither can.
     */
    public static File saveCrashInfo2File(Throwable e) {
        // The trace is logged even when no file can be written.
        Log.e("Utils", "saveCrashInfo2File", e);
        String name = "crash-" + System.currentTimeMillis() + ".log";
        // Tries PIC_PATH first, then the app's files directory, and returns from the first write
        // that succeeds.
        for (File dir : new File[]{new File(Api.PIC_PATH), BaseApplication.context.getFilesDir()}) {
            File file = new File(dir, name);
            // A missing folder is created; an unwritable folder or a failed write falls through to
            // the next one.
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                    e.printStackTrace(writer);
                    return file;
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    /**
     * The intro and a button that opens the download link; a forced update ("1") can't be
     * dismissed.
     */
    public static void showUpdateDialog(final Context context, String intro, final String downloadUrl, String forceUpdate) {
        // Only "1" forces the update; null or any other value gives a dialog that can be
        // dismissed.
        boolean force = "1".equals(forceUpdate);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.发现新版本)
                .setMessage(intro)
                .setCancelable(!force)
                .setPositiveButton(R.string.立即更新, null);
        if (!force) {
            builder.setNegativeButton(R.string.以后再说, null);
        }
        // getButton returns null until the dialog has been shown, so the listener can only be set
        // after this line.
        final AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            // A forced dialog stays open after the link opens, so the user can only tap update
            // again.
            if (!force) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The largest centred circle of the bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // For a 200x100 bitmap, size is 100 and the crop starts at left 50, top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, and everything else
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
