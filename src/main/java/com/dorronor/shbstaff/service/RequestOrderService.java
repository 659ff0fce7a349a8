/*
 * Polls the wait_qiang order list on the main looper, starting at the first onStartCommand and
 * stopping in onDestroy. Every order id seen goes into announced for the service's lifetime, so
 * each poll counts only ids not seen before. A positive count raises one notification, plus
 * vibration and speech as the Global flags and the speech engine's readiness allow. The ongoing
 * foreground notification and the new-order alert share one channel and one builder method.
 */
package com.dorronor.shbstaff.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import androidx.core.app.NotificationCompat;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * While the rider works, runs in the foreground and asks the staff server every few seconds for
 * the orders waiting to be grabbed; each order not announced yet is announced once: a notification
 * that opens the main screen's first tab, a vibration and speech when those are on.
 */
public class RequestOrderService extends Service {
    private static final String CHANNEL_ID = "new_order";
    /**
     * 5000 ms, that is five seconds between one request being sent and the next.
     */
    private static final long POLL_MILLIS = 5000;
    /**
     * The poll, its replies and all fields live on the main thread, so the fields are read and
     * written without locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never cleared while the service lives, so an order that leaves the list and comes back is
     * not announced again.
     */
    private final Set<String> announced = new HashSet<>();
    private boolean polling;
    private boolean ttsReady;
    private TextToSpeech tts;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            requestOrders();
            // Reschedules right after sending, not after the reply, so a slow reply can still be
            // pending when the next request goes out.
            handler.postDelayed(this, POLL_MILLIS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Speech starts asynchronously; ttsReady stays false until it reports success, and
        // announcements skip speaking until then.
        tts = new TextToSpeech(this, status -> {
            ttsReady = status == TextToSpeech.SUCCESS;
            if (ttsReady) {
                tts.setLanguage(Locale.CHINA);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Notification channels exist only from Android O; this one is high importance so
            // new-order alerts pop up.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.新订单提醒), NotificationManager.IMPORTANCE_HIGH));
        }
        // Id 1 holds the ongoing notification, while alerts use id 2 so they never replace it.
        startForeground(1, notification(getString(R.string.正在接收新订单)).build());
        // Repeated start commands only refresh the foreground notification and do not post a
        // second poll loop.
        if (!polling) {
            polling = true;
            handler.post(poll);
        }
        // START_STICKY has the system restart the service after killing it; the intent is not
        // read, so a null intent on restart does no harm.
        return START_STICKY;
    }

    private NotificationCompat.Builder notification(String text) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text);
    }

    private void requestOrders() {
        HttpUtils.httpRequest(Api.API_ORDER_LIST, "{\"type\":\"wait_qiang\"}", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                int fresh = 0;
                for (Items items : res.data.items) {
                    // Set.add returns false for ids already seen; for example, items a, b, c after
                    // an earlier a, b give fresh = 1.
                    if (announced.add(items.order_id)) {
                        fresh++;
                    }
                }
                // The polling check stops a reply that lands after onDestroy from announcing
                // through a shut-down speech engine.
                if (fresh > 0 && polling) {
                    announce(getString(R.string.new_order_format, fresh));
                }
            }

            @Override
            public void onFailure(int errorcode, String message) {
            }
        });
    }

    private void announce(String text) {
        // SINGLE_TOP hands the intent to a MainActivity already on top instead of opening another,
        // and NEW_TASK is needed to start it from a service.
        Intent intent = new Intent(this, MainActivity.class).putExtra("type", "newOrder")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required on Android 12 and later; request code 0 with UPDATE_CURRENT
        // reuses one PendingIntent and refreshes its extras.
        PendingIntent open = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each alert reuses id 2 and replaces the previous one; auto-cancel removes it when
        // tapped.
        getSystemService(NotificationManager.class).notify(2, notification(text).setContentIntent(open).setAutoCancel(true).build());
        if (Global.vibrator) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(800);
        }
        if (Global.speech && ttsReady) {
            // QUEUE_ADD speaks after any announcement still playing instead of cutting it off.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, "new_order");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // polling goes false before the callbacks are removed and speech shuts down, so a reply
        // still in flight announces nothing.
        polling = false;
        handler.removeCallbacks(poll);
        tts.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started.
        return null;
    }
}
