/*
 * Checks the agreement screen, login and logout, and the redirect on an unknown token, by reading
 * the intents each screen starts, the values kept in Hawk and the static Api.TOKEN. Each test gets
 * a new server, whose url() builds the agreement link the screens must pass on.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ProtocolActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class ProtocolAndLoginTest {
    private StaffServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * The links come from magic/privacy; agreeing is remembered and leads to login.
     */
    @Test
    public void agreementLinksAndAgree() throws Exception {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // The tap is repeated inside the wait because the link arrives from the server; until then
        // the started intent is absent or carries another url.
        waitUntil(() -> {
            activity.findViewById(R.id.tv_protocol).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            return web != null && (server.url() + "page/protocol").equals(web.getStringExtra("url"));
        });
        activity.findViewById(R.id.tv_agree).performClick();
        // The default true means this passes only if false was stored.
        assertFalse(Hawk.get("is_first_enter", true));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Declining finishes the screen without starting login or any other activity.
     */
    @Test
    public void declineLeaves() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        activity.findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Empty fields send nothing, a wrong password shows the server's message, the right one
     * keeps the token and opens the main screen; logout clears it and lands on login.
     */
    @Test
    public void loginAndLogout() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        // With both fields empty the prompt shows and no screen is started.
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> shows(root, login.getString(R.string.请输入手机号和密码)));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> shows(root, "手机号或密码错误"));
        // A failed login leaves the static token empty.
        assertEquals("", Api.TOKEN);

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The token is set on success and must match the copy kept in Hawk under "token".
        waitUntil(() -> !Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, Hawk.get("token"));
        // No line may have been logged under the RetrofitClient tag by this point.
        assertTrue(ShadowLog.getLogsForTag("RetrofitClient").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.exit_login));
        // tip_positive confirms the logout dialog; the token is then cleared in memory and in
        // Hawk.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive));
        waitUntil(() -> Api.TOKEN.isEmpty());
        assertNull(Hawk.get("token"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Error 101 (an unknown token) sends the main screen back to login with the server's message.
     */
    @Test
    public void unknownTokenGoesToLogin() throws Exception {
        // A token the server does not know makes it answer with error 101.
        Api.TOKEN = "expired";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other started activities are skipped until the login screen is found; if none is, next
        // ends null and the flag check throws.
        while (next != null && !NewLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // Masking tests only the CLEAR_TASK bit, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
