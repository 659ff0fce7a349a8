/*
 * Checks what the order screens show: tab titles with counts, badges, row buttons and labels for
 * each order state, the assigned and transfer list activities, and the campus rules. It also holds
 * list and waitForRow, which the other test classes import statically to reach a page's
 * RecyclerView and a bound row. setUp installs a new server and each test logs in itself,
 * sometimes as two riders in turn to see both sides of a transfer or a station hand-over.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.TestSupport.buttons;
import static com.dorronor.shbstaff.TestSupport.row;
import static com.dorronor.shbstaff.TestSupport.shows;
import static com.dorronor.shbstaff.TestSupport.text;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.fragment.Transfer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() throws Exception {
        // The server is not kept: these tests only read what the screens show.
        TestSupport.server();
    }

    /**
     * The tag is the one FragmentPagerAdapter gives its pages, e.g. page 1 gives
     * "android:switcher:" plus the pager id plus ":1"; the page's fragment must already be
     * attached, or findFragmentByTag returns null and this throws.
     */
    static RecyclerView list(FragmentActivity activity, int page) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":" + page).getView();
    }

    /**
     * Waits until a row with the day number, e.g. "4", is bound, then looks it up again to return
     * it.
     */
    static View waitForRow(RecyclerView list, String dayNum) throws InterruptedException {
        waitUntil(() -> row(list, dayNum) != null);
        return row(list, dayNum);
    }

    /**
     * Relies on the indicator's nesting: its first child holds the navigator, whose first child
     * has one TextView per tab in page order.
     */
    private static TextView tab(MainActivity main, int index) {
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mi_indicator)).getChildAt(0);
        return (TextView) ((ViewGroup) navigator.getChildAt(0)).getChildAt(index);
    }

    /**
     * The three tabs show the rider's orders from the server with their counts; a tab tap or a
     * swipe moves tab and page together; a count event shows or hides its tab's badge; each row
     * shows its buttons, distances and time left.
     */
    @Test
    public void orderTabs() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts come from the server, so the first tab is awaited before the other titles are
        // read directly.
        waitUntil(() -> tab(main, 0).getText().toString().equals("待抢单(2)"));
        assertEquals("待取送(5)", tab(main, 1).getText().toString());
        assertEquals("待完成(3)", tab(main, 2).getText().toString());
        assertEquals("指派订单(1)", text(main.getWindow().getDecorView(), R.id.tv_assigned));
        assertEquals(View.GONE, main.findViewById(R.id.tv_transfer).getVisibility());
        // A "tag_give" event carries the count for the pending badge: "4" shows it with that text,
        // "0" hides it.
        org.simple.eventbus.EventBus.getDefault().post("4", "tag_give");
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.pending_badge));
        org.simple.eventbus.EventBus.getDefault().post("0", "tag_give");
        assertEquals(View.GONE, main.findViewById(R.id.pending_badge).getVisibility());

        View grab = waitForRow(list(main, 0), "1");
        assertEquals(List.of("抢单"), buttons(grab));
        assertEquals("1.2", text(grab, R.id.tv_top_distance));
        assertEquals("km", text(grab, R.id.tv_top_unit));
        assertEquals("m", text(grab, R.id.tv_bottom_unit));
        // Only the prefix is checked, as the time left depends on the clock.
        assertTrue(text(grab, R.id.tv_order_status).startsWith("剩余"));
        View run = row(list(main, 0), "2");
        // Row "2" is a buy-for-me order: no top unit, a purchase line and the iv_huodao icon
        // shown.
        assertEquals("", text(run, R.id.tv_top_unit));
        assertEquals("帮我买:牛奶,面包", text(run, R.id.tv_buy));
        assertEquals(View.VISIBLE, run.findViewById(R.id.iv_huodao).getVisibility());

        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1);
        // Colors are ARGB ints: the selected tab turns 0xFF1E88E5 and the others 0xFF666666.
        assertEquals(0xFF1E88E5, tab(main, 1).getCurrentTextColor());
        assertEquals(0xFF666666, tab(main, 0).getCurrentTextColor());
        RecyclerView waitPei = list(main, 1);
        assertEquals(List.of("申请转派", "我已到店"), buttons(waitForRow(waitPei, "4")));
        assertEquals(List.of("申请转派", "已取件"), buttons(row(waitPei, "5")));
        assertEquals(List.of("申请转派", "已购买"), buttons(row(waitPei, "6")));
        View transferred = row(waitPei, "7");
        assertEquals(List.of("申请转派", "开始配送"), buttons(transferred));
        // A transferred order names its sender in the tip.
        assertEquals("由 李四（13800000002）转派给你", text(transferred, R.id.tv_tip));
        assertEquals(List.of("转派取消", "转派中"), buttons(row(waitPei, "11")));

        // Tapping a tab must move the pager too, not only a swipe.
        tab(main, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView waitComplete = list(main, 2);
        View late = waitForRow(waitComplete, "8");
        assertEquals(List.of("申请转派", "确认送达"), buttons(late));
        // An overdue row shows the minutes over time, the overtime tip and the urge tag.
        assertEquals("超时10分钟", text(late, R.id.tv_order_status));
        assertEquals(main.getString(R.string.overtime_tip2), text(late, R.id.tv_tip));
        assertEquals(View.VISIBLE, late.findViewById(R.id.tv_urge_tag).getVisibility());
        assertEquals(List.of("申请转派", "送达中转站"), buttons(row(waitComplete, "10")));
    }

    /**
     * The assigned entry opens the list of orders assigned to the rider; a rider that an order
     * is transferred to sees it in the transfer list, to accept or refuse.
     */
    @Test
    public void assignedAndTransferLists() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.tv_assigned).getVisibility() == View.VISIBLE);
        // Cleared so the next started activity is the one the assigned entry opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_assigned).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OrderListActivity assigned = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The title's id comes from the com.gxtongyu.waimaistaff R class, not this app's.
        assertEquals("指派订单", text(assigned.getWindow().getDecorView(), com.gxtongyu.waimaistaff.R.id.title_name));
        RecyclerView assignedList = (RecyclerView) assigned.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        View row = waitForRow(assignedList, "3");
        assertEquals(List.of("拒接", "抢单"), buttons(row));
        assertEquals("备注：顾客要求尽快送达", text(row, R.id.tv_tip));

        // The second rider receives order "11", which page 1 above showed as being transferred.
        TestSupport.login("13800000002");
        OrderListActivity transfer = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), new Transfer())).setup().get();
        RecyclerView transferList = (RecyclerView) transfer.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitForRow(transferList, "11");
    }

    /**
     * The campus rules: a campus rider grabs campus orders and those waiting at the transfer
     * station, and gets no transfer button; the rider who left an order at the station sees it
     * without buttons.
     */
    @Test
    public void campusRows() throws Exception {
        MainActivity first = TestSupport.mainScreen("13800000002");
        first.<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        // Row "16" was left at the transfer station by this rider, so it shows that status and no
        // buttons.
        View atStation = waitForRow(list(first, 1), "16");
        assertEquals(List.of(), buttons(atStation));
        assertEquals("已送达中转站", text(atStation, R.id.tv_order_status));

        MainActivity campus = TestSupport.mainScreen("13800000003");
        RecyclerView waitQiang = list(campus, 0);
        // The campus rider grabs "17", then "16" from the station; each must leave the grab list
        // before the next press.
        OrderActionTest.press(waitForRow(waitQiang, "17"), "抢单");
        waitUntil(() -> row(waitQiang, "17") == null);
        OrderActionTest.press(waitForRow(waitQiang, "16"), "抢单");
        waitUntil(() -> row(waitQiang, "16") == null);
        campus.<ViewPager>findViewById(R.id.main_viewpager).setCurrentItem(1);
        // After grabbing, neither row offers 申请转派, as campus riders get no transfer button.
        assertEquals(List.of("我已到店"), buttons(waitForRow(list(campus, 1), "17")));
        assertEquals(List.of("开始配送"), buttons(waitForRow(list(campus, 1), "16")));
    }
}
