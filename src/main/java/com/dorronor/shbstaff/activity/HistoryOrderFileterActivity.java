/*
 * Collects the history filters and hands them back as this screen's result. dealTime holds the
 * chosen period, and setDealTime keeps the week and month labels coloured to match it. Each day
 * label holds either its placeholder or a picked day. onViewClicked dispatches taps by view id,
 * and reset returns all four filters to empty.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

import java.util.Calendar;

/**
 * Filters of the history: an order number, this week or this month, a first and a last day.
 * Confirm or search returns them as the extras orderNum, dealTime ("week" or "month") and
 * start_EndTime ("start_end", days as yyyy-M-d); back returns nothing.
 */
public class HistoryOrderFileterActivity extends BaseActivity {
    ImageView imageView;
    ImageView ivBack;
    TextView tvTitle;
    EditText etSearchOrderNum;
    ImageView ivSearch;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;
    private String dealTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_filter);
        // Called right after setContentView, because the binding looks views up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_week:
                // Tapping the selected period clears it, and tapping the other period switches to
                // it. With dealTime "month", week sets "week"; with dealTime "week", week sets
                // null.
                setDealTime("week".equals(dealTime) ? null : "week");
                break;
            case R.id.tv_month:
                setDealTime("month".equals(dealTime) ? null : "month");
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                pickDay((TextView) view);
                break;
            case R.id.tv_reset:
                etSearchOrderNum.setText("");
                setDealTime(null);
                tvStartTime.setText(R.string.开始时间);
                tvEndTime.setText(R.string.结束时间);
                break;
            default: // iv_search, tv_confirm
                Intent data = new Intent();
                String orderNum = etSearchOrderNum.getText().toString().trim();
                // An empty or blank number is sent as null rather than as an empty string.
                data.putExtra("orderNum", TextUtils.isEmpty(orderNum) ? null : orderNum);
                data.putExtra("dealTime", dealTime);
                String start = tvStartTime.getText().toString();
                String end = tvEndTime.getText().toString();
                // The range is sent only when both labels differ from their placeholders, so
                // picking a single day sends no start_EndTime.
                if (!start.equals(getString(R.string.开始时间)) && !end.equals(getString(R.string.结束时间))) {
                    data.putExtra("start_EndTime", start + "_" + end);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    private void setDealTime(String value) {
        dealTime = value;
        tvWeek.setTextColor(getResources().getColor("week".equals(value) ? R.color.blue : R.color.black));
        tvMonth.setTextColor(getResources().getColor("month".equals(value) ? R.color.blue : R.color.black));
    }

    private void pickDay(TextView target) {
        Calendar today = Calendar.getInstance();
        // The dialog opens on today. The picker's month is zero-based, so the third month arrives
        // as 2 and is written as 3, with no zero padding.
        new DatePickerDialog(this, (picker, year, month, day) -> target.setText(year + "-" + (month + 1) + "-" + day),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
