/*
 * Robolectric tests of the main screen and its drawer: the account card, the menu routes, the
 * version check, the no-network bar, and the permission prompts together with the back key. Each
 * test sets up the server's JSON state, opens the main screen for one rider through
 * TestSupport.mainScreen, and reads started activities, services, dialogs and toasts back from
 * Robolectric's shadows. waitUntil polls because server replies arrive asynchronously.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.service.RequestOrderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StaffServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Explicit intents are named by their target class, and implicit ones, such as settings pages,
     * by their action.
     */
    private String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * The drawer shows the rider's record; a working rider's status starts the service.
     */
    @Test
    public void accountCard() throws Exception {
        MainActivity main = TestSupport.mainScreen("13800000001");
        assertEquals("张三", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("金牌骑手", ((TextView) main.findViewById(R.id.tv_type)).getText().toString());
        RecyclerView menu = main.findViewById(R.id.manager_list);
        // Row 1 is the messages entry; its badge must read 2 for this rider.
        waitUntil(() -> "2".equals(((TextView) menu.getChildAt(1).findViewById(R.id.tv_count)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_reward).getVisibility());
        waitUntil(() -> ((android.widget.ImageView) main.findViewById(R.id.iv_reward)).getDrawable() != null);
        assertEquals(View.GONE, main.findViewById(R.id.is_verify).getVisibility());
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.head)).getDrawable());
        // This rider's working status must make the screen start RequestOrderService; the rider
        // checked below must start none.
        assertEquals(RequestOrderService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        MainActivity waiting = TestSupport.mainScreen("13800000003");
        // Waiting for a GlideDrawable shows the avatar was loaded through Glide before the other
        // checks run.
        waitUntil(() -> ((android.widget.ImageView) waiting.findViewById(R.id.head)).getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        assertEquals(View.GONE, waiting.findViewById(R.id.iv_reward).getVisibility());
        assertEquals(null, shadowOf(waiting).getNextStartedService());
    }

    /**
     * Each drawer row, the header, the verify entry, the reward icon and the history entry
     * open their screens.
     */
    @Test
    public void drawerMenu() throws Exception {
        MainActivity main = TestSupport.mainScreen("13800000002");
        RecyclerView list = main.findViewById(R.id.manager_list);
        // Expected target of each of the six drawer rows, in order; rows 0, 4 and 5 all open
        // WhatSpeechActivity, and row 4 also passes the rank page URL.
        String[] screens = {WhatSpeechActivity.class.getName(), MessageActivity.class.getName(), TongJiActivity.class.getName(),
                SettingActivity.class.getName(), WhatSpeechActivity.class.getName(), WhatSpeechActivity.class.getName()};
        // Drops the activities started while the screen came up, such as the battery request, so
        // the queue holds only those started by the clicks below.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            if (i == 4) {
                assertEquals(server.url() + "page/rank", intent.getStringExtra("url"));
            }
        }
        main.findViewById(R.id.user_layout).performClick();
        assertEquals(UserManagerActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.is_verify).performClick();
        // The verify entry starts its screen for a result, so it is read from the for-result
        // queue.
        assertEquals(SetIdentityActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.tv_history_order).performClick();
        assertEquals(HistoryOrderActivity.class.getName(), nextStarted(main));
    }

    /**
     * A newer server version shows the update dialog at start, whose button opens the
     * download; the same version, when the check is pressed, says it is the latest.
     */
    @Test
    public void versionCheck() throws Exception {
        // A newer version together with the force-update flag must make the update dialog appear
        // at start.
        server.state().getAsJsonObject("version").addProperty("apk_staff_version", "10.0");
        server.state().getAsJsonObject("version").addProperty("apk_staff_force_update", "1");
        MainActivity main = TestSupport.mainScreen("13800000002");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(server.url() + "page/staff.apk", shadowOf(main).getNextStartedActivity().getDataString());
        // With a forced update the dialog stays open after the download has been started.
        assertTrue(dialog.isShowing());

        server.state().getAsJsonObject("version").addProperty("apk_staff_version", "6.0");
        // With the server back at 6.0, a manual check, the second argument being true, must show
        // the latest-version toast.
        main.upData(main, true);
        waitUntil(() -> main.getString(R.string.当前已是最新版本).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Losing the connection shows the bar; its return hides it and reloads the account.
     */
    @Test
    public void networkBar() throws Exception {
        MainActivity main = TestSupport.mainScreen("13800000002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        View bar = main.findViewById(R.id.no_net);
        // Calls every network callback Robolectric recorded, the application's among them; its
        // onLost sets the lost flag and posts no_net.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        server.state().getAsJsonArray("riders").get(1).getAsJsonObject().addProperty("name", "李四四");
        // Because lost was set, onAvailable now posts network_connected, which should hide the bar
        // and refetch the renamed rider.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        waitUntil(() -> "李四四".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * The permission prompts open the app's settings and the battery request; back goes
     * home; the dangerous permissions are asked for.
     */
    @Test
    public void permissionsAndBack() throws Exception {
        // RECORD_AUDIO is registered as dangerous in Robolectric's package manager; the final
        // assertion expects it to be the permission requested.
        android.content.pm.PermissionInfo audio = new android.content.pm.PermissionInfo();
        audio.name = android.Manifest.permission.RECORD_AUDIO;
        audio.protectionLevel = android.content.pm.PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(audio);
        MainActivity main = TestSupport.mainScreen("13800000002");
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every activity started while the screen came up and keeps their actions.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            started.add(i.getAction());
        }
        assertTrue(started.contains(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && shows(d.getWindow().getDecorView(), main.getString(R.string.请开启悬浮窗权限)))
                .findFirst().get();
        // The overlay prompt must not be dismissible without pressing a button.
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(main));
        // Back must start an intent carrying the home category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The last permission request must hold exactly RECORD_AUDIO, the one permission
        // registered as dangerous above.
        assertEquals(java.util.List.of(audio.name), java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }
}
