package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.net.RetrofitClient;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.StaffServer;

/**
 * The staff server stand-in, started once for the tests and reset for each, and waiting for the
 * app's answers on the main looper.
 */
final class TestSupport {
    private static StaffServer server;

    static StaffServer server() throws Exception {
        if (server == null) {
            server = new StaffServer(0);
            System.setProperty("staff.server", server.url());
        }
        settle();
        server.reset();
        return server;
    }

    /**
     * Ends the requests that an earlier test left running and drops their answers, which would
     * otherwise reach that test's screens while this one runs.
     */
    private static void settle() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.INSTANCE.getInstance().callFactory()).dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    /**
     * Logs the rider in as the login screen does and keeps the token and account.
     */
    static void login(String mobile) throws Exception {
        StaffResponse res = HttpUtils.requestData("staff/entry/login",
                "{\"mobile\":\"" + mobile + "\",\"passwd\":\"123456\"}").execute().body();
        Api.TOKEN = res.data.token;
        Hawk.put("token", res.data.token);
        Hawk.put("user", res.data);
    }

    /**
     * The rider's main screen, once it shows the account.
     */
    static MainActivity mainScreen(String mobile) throws Exception {
        login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((TextView) main.findViewById(R.id.user_phone)).getText().length() > 0);
        return main;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Clicks as a person does, one tap after the other: ButterKnife's listeners take a click only
     * after the looper ran the previous one's end.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the nearest clickable view around the TextView reading the text.
     */
    static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The row of the order with the day number, bound by the list's adapter as it binds a row
     * scrolled into view, or null when the list has no such order.
     */
    static View row(RecyclerView list, String dayNum) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView number = holder.itemView.findViewById(R.id.tv_order_num);
            if (number != null && number.getText().toString().equals("#" + dayNum)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * The texts of a row's buttons.
     */
    static List<String> buttons(View row) {
        List<String> texts = new ArrayList<>();
        ViewGroup container = row.findViewById(R.id.ll_btn_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(((TextView) container.getChildAt(i)).getText().toString().replaceAll("\\(\\d+\\)", ""));
        }
        return texts;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Whether a shown TextView under the view reads the text.
     */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
