/*
 * Checks the settings screen and the background new-order service as the first rider: work status,
 * vibration, volume, the version and agreement link, the speech engine checks, and the service's
 * notifications. settings builds a SettingActivity and waits until the rider's status has loaded,
 * so toggles are read after the server answered. Several checks go through the Global flags and
 * Hawk values the screens and the service share, so tests set or read them directly.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.text;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndServiceTest {
    private StaffServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login("13800000001");
    }

    /**
     * work_status stays empty until the status loads; calling this again gives a fresh screen that
     * shows what the last one stored.
     */
    private SettingActivity settings() throws InterruptedException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> !text(setting.getWindow().getDecorView(), R.id.work_status).isEmpty());
        return setting;
    }

    /**
     * Resting reaches the server and stops the service, and turns vibration off; vibration
     * is refused while resting.
     */
    @Test
    public void workStatusAndVibration() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = settings();
        ToggleButton remind = setting.findViewById(R.id.remind);
        ToggleButton vibrator = setting.findViewById(R.id.vibrator);
        assertTrue(remind.isChecked());
        click(vibrator);
        // Turning vibration on while working sets the shared Global flag at once.
        assertTrue(Global.vibrator);
        click(remind);
        // Unchecking remind means resting: the first rider's status on the server becomes "0".
        waitUntil(() -> "0".equals(server.state().getAsJsonArray("riders").get(0).getAsJsonObject().get("status").getAsString()));
        assertEquals(RequestOrderService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        // Resting also turns vibration off, both on screen and in Hawk.
        assertFalse(vibrator.isChecked());
        assertFalse(Hawk.get("vibrator", true));
        assertEquals("休息", text(setting.getWindow().getDecorView(), R.id.work_status));

        SettingActivity again = settings();
        assertFalse(((ToggleButton) again.findViewById(R.id.remind)).isChecked());
        // While resting, turning vibration on shows a message and leaves the toggle and the flag
        // off.
        click(again.findViewById(R.id.vibrator));
        waitUntil(() -> shows(again.getWindow().getDecorView(), again.getString(R.string.都不提醒了为什么还要振动呢)));
        assertFalse(((ToggleButton) again.findViewById(R.id.vibrator)).isChecked());
        assertFalse(Global.vibrator);
    }

    /**
     * The volume bar stores the level, sets the music stream and shows the percentage; the
     * version shows; the agreement link comes from the server.
     */
    @Test
    public void volumeVersionAndLinks() throws Exception {
        SettingActivity setting = settings();
        assertEquals("V6.0", text(setting.getWindow().getDecorView(), R.id.version));
        waitUntil(() -> {
            click(setting.findViewById(R.id.r_protocol));
            // Repeated inside the wait because the link comes from the server; a tap before then
            // starts no matching intent.
            return (server.url() + "page/protocol").equals(shadowOf(setting).getNextStartedActivity().getStringExtra("url"));
        });
        SeekBar bar = setting.findViewById(R.id.setting_seekbar);
        bar.setProgress(bar.getMax());
        assertEquals("100%", text(setting.getWindow().getDecorView(), R.id.volume_num));
        bar.setProgress(7);
        // The percentage is progress * (100 / max) in integer division: with a max of 10, progress
        // 7 shows "70%"; with a max of 15, 100 / 15 is 6 and it would show "42%". The expectation
        // repeats the same arithmetic.
        assertEquals(7 * (100 / bar.getMax()) + "%", text(setting.getWindow().getDecorView(), R.id.volume_num));
        assertEquals(7, (int) Hawk.get("volume", 0));
        // Hawk and the music stream both get the raw progress 7, not the percentage.
        assertEquals(7, ((AudioManager) setting.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Speech: the engine's check passes with Chinese, or lacks Chinese (download dialog), or
     * lacks voice data (install screen).
     */
    @Test
    public void speechCheck() throws Exception {
        SettingActivity setting = settings();
        ToggleButton speech = setting.findViewById(R.id.speech);
        String[] results = {"pass", "no-chinese", "no-data"};
        for (String result : results) {
            // One screen serves all three cases, so the toggle is reset to off each round and the
            // click always turns speech on.
            speech.setChecked(false);
            click(speech);
            // onInit is fired by hand; on success the screen starts the engine's check-data
            // activity for a result.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            Intent check = shadowOf(setting).getNextStartedActivityForResult().intent;
            assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
            if (result.equals("pass")) {
                // Only the pass case makes Chinese available; reset clears the shadow's language
                // list so the other cases lack it.
                ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
            } else {
                ShadowTextToSpeech.reset();
            }
            // CHECK_VOICE_DATA_FAIL stands for missing voice data; both other cases return PASS.
            shadowOf(setting).receiveResult(check, result.equals("no-data") ? TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL
                    : TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
            // The toggle stays on only when the check passes.
            assertEquals(result.equals("pass"), speech.isChecked());
            if (result.equals("pass")) {
                assertTrue(Global.speech && Hawk.get("speech", false));
            } else if (result.equals("no-chinese")) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
            } else {
                assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(setting).getNextStartedActivity().getAction());
            }
        }
    }

    /**
     * The service runs in the foreground, announces each new order once (notification,
     * vibration, speech), the notification opens the first tab; stopped, it polls no more.
     */
    @Test
    public void newOrderService() throws Exception {
        // Both flags on so the announcement can be checked on all three channels.
        Global.vibrator = true;
        Global.speech = true;
        ServiceController<RequestOrderService> controller = Robolectric.buildService(RequestOrderService.class).create();
        // onInit is fired between create and startCommand, so the engine reports ready before the
        // service starts work.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        controller.startCommand(0, 1);
        // Notification 1 is the foreground one; new orders are announced under id 2.
        assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).getNotification(2) != null);
        Notification first = shadowOf(notifications).getNotification(2);
        assertEquals("您有2个新订单，请及时抢单", shadowOf(first).getContentText().toString());
        assertEquals("您有2个新订单，请及时抢单", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The announcement vibrates for 800 ms.
        assertEquals(800, shadowOf(vibrator).getMilliseconds());

        // Cleared so the wait below only sees a new announcement.
        notifications.cancelAll();
        // Giving the second order a new id makes it count as new, so the next announcement counts
        // one, not two: orders already announced are not counted again.
        server.state().getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("order_id", "201");
        waitUntil(() -> shadowOf(notifications).getNotification(2) != null);
        assertEquals("您有1个新订单，请及时抢单", shadowOf(shadowOf(notifications).getNotification(2)).getContentText().toString());

        // The notification's tap target, taken from its PendingIntent and delivered to
        // MainActivity below.
        Intent open = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
        TestSupport.login("13800000001");
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Page 2 is selected first so landing on page 0 proves the intent moved the pager.
        main.get().<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(2);
        main.newIntent(open);
        assertEquals(0, main.get().<ViewPager>findViewById(R.id.main_viewpager).getCurrentItem());

        controller.destroy();
        notifications.cancelAll();
        // After destroy a third new id must bring no announcement over about twenty seconds of
        // main-looper time, each step also given 20 ms of real time.
        server.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_id", "202");
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(null, shadowOf(notifications).getNotification(2));
    }
}
