/*
 * Robolectric tests of the rider's account screens: profile and intro editing, identity
 * submission, messages and their drawer badge, statistics, and the withdrawal list adapter. Each
 * test drives real activities against the server from TestSupport, reads or edits that server's
 * JSON state to check what was sent, and polls with waitUntil because replies arrive
 * asynchronously. Activities started for a result are built by hand from the recorded intent, and
 * their result is handed back to the caller with receiveResult.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.clickText;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.text;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.UpdateIntroActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.adapter.TiXianDetailItemAdapter;
import com.dorronor.shbstaff.model.Items;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StaffServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Returns the rider entry itself from the server state, not a copy, so edits made here show up
     * in what the server sends next; index 0 is the rider of 13800000001 and index 1 that of
     * 13800000002.
     */
    private JsonObject rider(int index) {
        return server.state().getAsJsonArray("riders").get(index).getAsJsonObject();
    }

    /**
     * The profile shows the rider; an empty intro is refused, a new one is saved, shown,
     * and the main screen reloads the account.
     */
    @Test
    public void profileAndIntro() throws Exception {
        // The main screen is kept so the final check can see that saving the intro also refreshes
        // its account header.
        MainActivity main = TestSupport.mainScreen("13800000001");
        UserManagerActivity profile = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        View root = profile.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_intro).equals("准时送达，服务周到"));
        assertEquals("张三", text(root, R.id.tv_name));
        assertEquals("金牌骑手", text(root, R.id.tv_level));

        profile.findViewById(R.id.ll_intro).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        UpdateIntroActivity edit = Robolectric.buildActivity(UpdateIntroActivity.class, request.intent).setup().get();
        EditText intro = edit.findViewById(R.id.intro);
        assertEquals("准时送达，服务周到", intro.getText().toString());
        // A single space must count as empty, so the screen has to trim before its check.
        intro.setText(" ");
        click(edit.findViewById(R.id.confirm_update));
        waitUntil(() -> shows(edit.getWindow().getDecorView(), edit.getString(R.string.个人简介不能为空)));
        intro.setText("新的简介");
        // Renaming the rider on the server before saving lets the final check prove that the main
        // screen fetched the account again instead of keeping its old copy.
        rider(0).addProperty("name", "张三丰");
        click(edit.findViewById(R.id.confirm_update));
        waitUntil(edit::isFinishing);
        assertEquals("新的简介", rider(0).get("intro").getAsString());
        // Robolectric does not route a result between separately built activities, so the editor's
        // result code is passed to the profile by hand; the data intent is null here.
        shadowOf(profile).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        waitUntil(() -> text(root, R.id.tv_intro).equals("新的简介"));
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.user_name).equals("张三丰"));
    }

    /**
     * Empty fields send nothing; the submitted identity waits for review, and the main
     * screen says so.
     */
    @Test
    public void identity() throws Exception {
        MainActivity main = TestSupport.mainScreen("13800000002");
        // Opening without animation makes the drawer entry reachable at once for clickText.
        main.<androidx.drawerlayout.widget.DrawerLayout>findViewById(R.id.main_drawerlayout).openDrawer(android.view.Gravity.START, false);
        clickText(main.getWindow().getDecorView(), main.getString(R.string.身份认证));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SetIdentityActivity identity = Robolectric.buildActivity(SetIdentityActivity.class, request.intent).setup().get();
        assertEquals("未认证", text(identity.getWindow().getDecorView(), R.id.tv_verify_state));
        click(identity.findViewById(R.id.tv_submit));
        waitUntil(() -> shows(identity.getWindow().getDecorView(), identity.getString(R.string.请填写姓名和身份证号)));
        // The rider's verify field still holds its seeded value, showing that the refused submit
        // sent nothing.
        assertEquals("3", rider(1).get("verify").getAsString());

        ((EditText) identity.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) identity.findViewById(R.id.et_id_number)).setText("340104199001011234");
        click(identity.findViewById(R.id.tv_submit));
        waitUntil(identity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        // Delivering RESULT_OK to the main screen is what makes it show the upload toast and
        // reload the verify state.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.上传成功), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.is_verify).equals(main.getString(R.string.请耐心等待哦)));
    }

    /**
     * The messages list shows the rider's messages; once read, the drawer badge goes.
     */
    @Test
    public void messages() throws Exception {
        TestSupport.login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView menu = main.get().findViewById(R.id.manager_list);
        // Row 1 of the drawer menu is the messages entry; its count badge must be showing before
        // the messages are opened.
        waitUntil(() -> menu.getChildAt(1).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitUntil(() -> shows(messages.getWindow().getDecorView(), "系统通知"));
        assertTrue(shows(messages.getWindow().getDecorView(), "奖励通知"));
        // Pausing and resuming the main screen makes it reload, which is when the badge should
        // clear after the messages were read.
        main.pause().resume();
        waitUntil(() -> menu.getChildAt(1).findViewById(R.id.tv_count).getVisibility() == View.GONE);
    }

    /**
     * The two buttons switch between the rider's order counts and income from the server;
     * a recreated screen keeps its two fragments.
     */
    @Test
    public void statistics() throws Exception {
        TestSupport.login("13800000001");
        org.robolectric.android.controller.ActivityController<TongJiActivity> controller = Robolectric.buildActivity(TongJiActivity.class).setup();
        TongJiActivity stats = controller.get();
        View root = stats.getWindow().getDecorView();
        // Each button swaps the shown fragment; the negative checks make sure the other fragment's
        // figures are not still visible.
        click(stats.findViewById(R.id.order_count));
        waitUntil(() -> shows(root, "今日：1"));
        assertTrue(shows(root, "累计：1"));
        click(stats.findViewById(R.id.income_count));
        waitUntil(() -> shows(root, "今日：8.00"));
        assertTrue(!shows(root, "今日：1"));
        click(stats.findViewById(R.id.order_count));
        assertTrue(shows(root, "今日：1") && !shows(root, "今日：8.00"));

        // After recreation the restored fragments must be reused: switching both ways must still
        // leave exactly two fragments in the manager, not duplicates.
        TongJiActivity recreated = controller.recreate().get();
        click(recreated.findViewById(R.id.income_count));
        click(recreated.findViewById(R.id.order_count));
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Pending, succeeded and rejected withdrawals, the reason only on the rejected one, also
     * when its row is reused.
     */
    @Test
    public void withdrawalRows() {
        List<Items> records = new ArrayList<>();
        // Statuses 0, 1 and 2 give one record of each kind; every record carries a reason, so only
        // the status decides whether it shows.
        for (String status : new String[]{"0", "1", "2"}) {
            Items item = new Items();
            item.status = status;
            item.dateline = "1797400000";
            item.account_info = "支付宝 138****0001";
            item.money = "50.00";
            item.reason = "账户信息有误";
            records.add(item);
        }
        TiXianDetailItemAdapter adapter = new TiXianDetailItemAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(records);
        String[] states = {"提现待审中", "提现成功", "提现被拒绝"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(states[i], text(row, R.id.tixian_status));
            // The adapter prefixes the amount with a minus sign, so 50.00 becomes -50.00.
            assertEquals("-50.00", text(row, R.id.tixian_money));
            assertEquals("提现账户：支付宝 138****0001", text(row, R.id.account_info));
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.reject_reason).getVisibility());
        }
        View rejected = adapter.getView(2, null, null);
        assertEquals("原因(账户信息有误)", text(rejected, R.id.reject_reason));
        // Passing the rejected row back as convertView for the pending record checks that a reused
        // row hides the reason again.
        assertEquals(View.GONE, adapter.getView(0, rejected, null).findViewById(R.id.reject_reason).getVisibility());
    }
}
