// Stand-in for DatePicker (cn.aigestudio.datepicker), which no registry serves: wraps Android's CalendarView.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final CalendarView calendar;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendar = new CalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            if (mode == DPMode.SINGLE && listener != null) {
                listener.onDatePicked(year + "-" + (month + 1) + "-" + day);
            }
        });
    }

    public void setDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) != month - 1) {
            c.clear();
            c.set(year, month - 1, 1);
        }
        calendar.setDate(c.getTimeInMillis(), false, true);
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener l) {
        this.listener = l;
    }
}
