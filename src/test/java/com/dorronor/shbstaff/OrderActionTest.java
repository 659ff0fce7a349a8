/*
 * Drives a rider's order actions through the real screens against the StaffServer test backend,
 * checking both the toast shown and the order data the server stored. Each test logs in, opens
 * MainActivity or an OrderListActivity for one list type, finds a row by its day number and taps a
 * labelled button with press. The server field is replaced before every test and is shared with
 * order, which reads or edits entries of the server's orders array to set up a case or check its
 * outcome. Results are awaited rather than asserted at once, since toasts and row changes follow
 * the server's replies.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.OrderListTest.list;
import static com.dorronor.shbstaff.OrderListTest.waitForRow;
import static com.dorronor.shbstaff.TestSupport.buttons;
import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.clickText;
import static com.dorronor.shbstaff.TestSupport.row;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.fragment.Assign;
import com.dorronor.shbstaff.fragment.Completed;
import com.dorronor.shbstaff.fragment.OrderType;
import com.dorronor.shbstaff.fragment.Transfer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StaffServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActionTest {
    private StaffServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Scans the orders array for the entry whose order_id string equals id and returns it, or null
     * when none matches; tests call addProperty on the result to change what the server holds
     * before an action.
     */
    private JsonObject order(String id) {
        for (var e : server.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Opens an OrderListActivity for one list type, e.g. new Assign() for the assigned list, and
     * returns the view of the fragment in R.id.content, which must itself be the RecyclerView for
     * the cast to hold.
     */
    private static RecyclerView listOf(OrderType type) {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /**
     * Matches the labels from buttons(row) against the container's children by index, so both must
     * be in the same order; with labels ["申请转派", "我已到店"] and button "我已到店" it clicks child 1, and
     * with no match it fails listing the labels found. Package-private so OrderListTest can reuse
     * it.
     */
    static void press(View row, String button) {
        ViewGroup container = row.findViewById(R.id.ll_btn_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (buttons(row).get(i).equals(button)) {
                container.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(button + " not in " + buttons(row));
    }

    /**
     * Only the latest toast is compared, and exactly, so a message with extra text never satisfies
     * the wait.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * An order grabbed, then arrived at the shop, then confirmed delivered moves from tab to
     * tab and lands in the rider's history.
     */
    @Test
    public void grabDeliverComplete() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(waitForRow(list(main, 0), "1"), "抢单");
        // The expected pickup time is formatted with the JVM's default time zone, so the
        // expectation follows the zone the test runs in.
        waitForToast("抢单成功，出餐时间 " + new java.text.SimpleDateFormat("HH:mm").format(1797400000000L));
        waitUntil(() -> row(list(main, 0), "1") == null);
        press(waitForRow(list(main, 0), "2"), "抢单");
        waitForToast("抢单成功");

        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        press(waitForRow(list(main, 1), "1"), "我已到店");
        waitForToast("已到店，请尽快配送");
        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(2);
        press(waitForRow(list(main, 2), "1"), "确认送达");
        waitForToast("订单已送达");
        // Row day number "1" is order_id "101" in the server data; its stored status must read "4"
        // after delivery.
        assertEquals("4", order("101").get("order_status").getAsString());
        waitForRow(listOf(new Completed()), "1");
    }

    /**
     * Refusing an assigned order asks for a note, which reaches the server; the order leaves
     * the rider's list.
     */
    @Test
    public void refuseWithNote() throws Exception {
        TestSupport.login("13800000001");
        RecyclerView assigned = listOf(new Assign());
        press(waitForRow(assigned, "3"), "拒接");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_note)).setText("太远了");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitForToast("已拒绝指派");
        // The typed note is stored on order "103", the order shown as row "3".
        assertEquals("太远了", order("103").get("refuse_note").getAsString());
        waitUntil(() -> row(assigned, "3") == null);
    }

    /**
     * Applying to transfer to another rider, picked from the server's riders, puts the order in
     * that rider's transfer list; the sender can take it back.
     */
    @Test
    public void transferToRider() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        press(waitForRow(list(main, 1), "4"), "申请转派");
        // Tapping ll_staff opens the rider picker, which then becomes the latest dialog; its
        // entries fill in after the server lists the riders, so the entry is awaited before it is
        // clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_staff));
        waitUntil(() -> TestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李四 13800000002"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李四 13800000002");
        waitForToast("已申请转派");
        waitUntil(() -> List.of("转派取消", "转派中").equals(buttons(row(list(main, 1), "4"))));

        // Logging in as the receiving rider; the same order must appear in that rider's Transfer
        // list with refuse and grab.
        TestSupport.login("13800000002");
        assertEquals(List.of("拒接", "抢单"), buttons(waitForRow(listOf(new Transfer()), "4")));
    }

    /**
     * A grab the server refuses (another rider was quicker) shows its message and changes
     * nothing.
     */
    @Test
    public void refusedGrab() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is loaded before the server data changes, so it still offers the grab button
        // while the server already holds another rider on the order.
        View row = waitForRow(list(main, 0), "1");
        order("101").addProperty("staff_id", "2");
        press(row, "抢单");
        waitForToast("手慢了，订单已被抢走");
        assertEquals("2", order("101").get("staff_id").getAsString());
    }

    /**
     * When an assignment's countdown ends the list reloads, and the server has taken the
     * order back.
     */
    @Test
    public void countdownEnds() throws Exception {
        TestSupport.login("13800000001");
        // accept_until is in seconds, set two seconds from now, so the countdown on row "3" ends
        // during the test.
        order("103").addProperty("accept_until", System.currentTimeMillis() / 1000 + 2);
        RecyclerView assigned = listOf(new Assign());
        // First waits for the single row to be bound with its buttons, then for them to disappear
        // once the countdown ends and the list reloads.
        waitUntil(() -> assigned.getChildCount() == 1 && assigned.getChildAt(0).findViewById(R.id.ll_btn_container) != null);
        waitUntil(() -> assigned.getChildAt(0).findViewById(R.id.ll_btn_container) == null);
        assertNull(row(assigned, "3"));
    }
}
