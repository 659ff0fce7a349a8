/*
 * Checks the order detail screen, the row call icons and the chat screen, all reached from
 * MainActivity as the first rider. setUp opens page 1 and clears the queue of started activities,
 * so each later getNextStartedActivity sees only intents from the test's own taps. detailFrom
 * takes the detail intent from that queue, launches OrderDetailActivity with it and waits until
 * the server's data appears.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.OrderListTest.list;
import static com.dorronor.shbstaff.OrderListTest.waitForRow;
import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.clickText;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.text;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailAndCallTest {
    private StaffServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * The detail screen that the activity opened, for the order with the day number.
     */
    private View detailFrom(Activity activity, String dayNum) throws InterruptedException {
        // Skips queued intents that have no component or target another activity; if the queue
        // runs out, getNextStartedActivity returns null and the loop fails with a
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null || !OrderDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // The day number, e.g. "#4" for dayNum "4", shows the order's data has arrived from the
        // server.
        waitUntil(() -> text(detail, R.id.tv_detail_num).equals("#" + dayNum));
        return detail;
    }

    /**
     * A row tap opens the order's detail from the server; so does the main screen's detail
     * intent, at start and when it arrives later.
     */
    @Test
    public void orderDetail() throws Exception {
        waitForRow(list(main, 1), "4").performClick();
        View detail = detailFrom(main, "4");
        assertEquals("待取货", text(detail, R.id.tv_detail_status));
        assertEquals("取：好味餐厅\n人民路 1 号 0551-1000001", text(detail, R.id.tv_detail_shop));
        assertEquals("送：赵先生 13900000001\n幸福小区 3 栋 201", text(detail, R.id.tv_detail_customer));
        assertEquals("6.50", text(detail, R.id.tv_detail_price));

        // A second MainActivity launched with a detail intent for order "105" must open its detail
        // at start; that order shows as day number "5".
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getToOrderDetailIntent(RuntimeEnvironment.getApplication(), "105", "waimai")).setup();
        assertEquals("文件", text(detailFrom(controller.get(), "5"), R.id.tv_detail_goods));
        // Clearing the queue here means the detail found next can only come from the intent
        // delivered by newIntent.
        shadowOf(controller.get()).clearNextStartedActivities();
        // newIntent hands the request to the running activity, the case where the intent arrives
        // after start.
        controller.newIntent(MainActivity.getToOrderDetailIntent(main, "106", "0"));
        detailFrom(controller.get(), "6");
    }

    /**
     * The call icons open the dialer with the number, a sheet offers the shop's two numbers,
     * show_phone "0" hides them; the chat icon opens the order's chat, where a typed text is sent
     * and shown, and an empty one is not sent.
     */
    @Test
    public void callsAndChat() throws Exception {
        View row = waitForRow(list(main, 1), "4");
        row.findViewById(R.id.iv_call_bottom).performClick();
        // The first intent started since setUp's clear is the dial for the customer number of row
        // "4".
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Row "6" is read without waiting, relying on page 1 already loaded above; its order hides
        // both call icons.
        View hidden = TestSupport.row(list(main, 1), "6");
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_call_top).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_call_bottom).getVisibility());

        // The top icon on a grab-page row opens a sheet of the shop's numbers; picking the second
        // label dials the shop's second number.
        TestSupport.row(list(main, 0), "1").findViewById(R.id.iv_call_top).performClick();
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.contact_shop1)));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.contact_shop2));
        assertEquals("tel:0551-1000002", shadowOf(main).getNextStartedActivity().getDataString());

        main.<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(2);
        View chatIcon = waitForRow(list(main, 2), "8").findViewById(R.id.iv_chat);
        assertEquals(View.VISIBLE, chatIcon.getVisibility());
        chatIcon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View root = chat.getWindow().getDecorView();
        waitUntil(() -> shows(root, "顾客：请放在门口"));
        // Sending with the field empty must leave the server's chats array at its single existing
        // entry.
        click(chat.findViewById(R.id.tv_send));
        assertEquals(1, server.state().getAsJsonArray("chats").size());
        ((EditText) chat.findViewById(R.id.et_msg)).setText("马上到");
        click(chat.findViewById(R.id.tv_send));
        // The sent text shows with the "我：" prefix, as the customer's shows with "顾客：".
        waitUntil(() -> shows(root, "我：马上到"));
    }
}
