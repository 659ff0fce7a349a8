/*
 * Robolectric test of the history order screen: its two ViewPager tabs, the order-number filter
 * screen it starts for a result, and its date picker. Helpers find a tab's RecyclerView by
 * fragment tag, search the picker dialog for its CalendarView, fire a day choice through
 * reflection, and run one round trip through the filter screen. The test then waits on rows by
 * order number to see what each tab keeps.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.OrderListTest.waitForRow;
import static com.dorronor.shbstaff.TestSupport.click;
import static com.dorronor.shbstaff.TestSupport.row;
import static com.dorronor.shbstaff.TestSupport.text;
import static com.dorronor.shbstaff.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderTest {

    private static RecyclerView tab(HistoryOrderActivity history, int page) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>;
        // the fragment's root view is taken to be the RecyclerView.
        return (RecyclerView) history.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":" + page).getView();
    }

    /**
     * Depth-first search of the view tree; returns the first CalendarView met, or null if there is
     * none.
     */
    private static CalendarView calendar(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarView found = calendar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps a day in the date picker's calendar: its delegate tells the picker's listener.
     */
    private static void tapDay(CalendarView calendar, Calendar day) throws Exception {
        // The listener is reached through CalendarView's private mDelegate field and that
        // delegate's mOnDateChangeListener, so this depends on framework field names and throws
        // NoSuchFieldException if they differ.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        Field listener = delegate.getClass().getDeclaredField("mOnDateChangeListener");
        listener.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listener.get(delegate)).onSelectedDayChange(calendar,
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens the filter from iv_select, types the order number, presses the given button and feeds
     * the filter's result back to the history screen; it returns the result intent, which is null
     * when the filter closes by back.
     */
    private static Intent filterResult(HistoryOrderActivity history, String orderNum, int button) {
        click(history.findViewById(R.id.iv_select));
        ShadowActivity.IntentForResult request = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(HistoryOrderFileterActivity.class.getName(), request.intent.getComponent().getClassName());
        HistoryOrderFileterActivity filter = Robolectric.buildActivity(HistoryOrderFileterActivity.class, request.intent).setup().get();
        ((EditText) filter.findViewById(R.id.et_search_order_num)).setText(orderNum);
        click(filter.findViewById(button));
        shadowOf(history).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        return shadowOf(filter).getResultIntent();
    }

    /**
     * Both tabs list the rider's history from the server; the filter screen's result
     * filters the tab showing, back changes nothing; a picked day filters both tabs.
     */
    @Test
    public void historyAndFilters() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000001");
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        RecyclerView completed = tab(history, 0);
        RecyclerView unusual = tab(history, 1);
        waitForRow(completed, "12");
        waitForRow(completed, "13");
        ViewPager pager = history.findViewById(R.id.tab_viewpager);
        pager.setCurrentItem(1);
        waitForRow(unusual, "14");
        waitForRow(unusual, "15");
        pager.setCurrentItem(0);

        // Filtering for 13 while tab 0 shows drops row 12 from that tab but leaves row 14 in tab
        // 1, so the filter applies only to the tab that is showing.
        Intent result = filterResult(history, "13", R.id.tv_confirm);
        assertEquals("13", result.getStringExtra("orderNum"));
        waitUntil(() -> row(completed, "12") == null);
        waitForRow(completed, "13");
        waitForRow(unusual, "14");
        // Back yields no result intent, and the earlier filter stays in force.
        assertNull(filterResult(history, "12", R.id.iv_back));
        waitForRow(completed, "13");

        click(history.findViewById(R.id.ll_select_date));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        tapDay(calendar(ShadowDialog.getLatestDialog().getWindow().getDecorView()), day);
        // Calendar.MONTH counts from 0, hence the +1: 5 March gives month 2 and the label 3-5.
        assertEquals((day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH), text(history.getWindow().getDecorView(), R.id.tv_date));
        // The day picked three days back removes both rows of the second tab, while the first tab
        // still lists 13.
        waitUntil(() -> row(unusual, "14") == null && row(unusual, "15") == null);
        waitForRow(completed, "13");
    }
}
