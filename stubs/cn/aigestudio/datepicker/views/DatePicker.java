// Stand-in for DatePicker (cn.aigestudio.datepicker), which no registry serves: wraps Android's CalendarView.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final CalendarView calendar;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        calendar = new CalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            if (listener != null) {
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

    /**
     * SINGLE, one day a pick, is the only mode.
     */
    public void setMode(DPMode mode) {
    }

    public void setOnDatePickedListener(OnDatePickedListener l) {
        this.listener = l;
    }
}
