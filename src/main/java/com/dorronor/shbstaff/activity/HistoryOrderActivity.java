/*
 * Shows two order lists as pages of a ViewPager under a two-tab MagicIndicator, and feeds filter
 * values into the page fragments. initView binds the views and builds the tabs. initData reads
 * those bound views to fill in the title, today's date and the fragment list. The filter icon
 * opens HistoryOrderFileterActivity for a result, and onActivityResult turns the returned extras
 * into a parameter map for the current page only. A date picked in the dialog is sent as a "time"
 * parameter to every page, and year, month and day seed that picker.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.Completed;
import com.dorronor.shbstaff.fragment.OrderFragment;
import com.dorronor.shbstaff.fragment.Unusual;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HistoryOrderActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the filter screen; onActivityResult does
     * not compare against it.
     */
    public static final int REQUEST_CODE_FILTER_CONDITION = 291;
    @BindView(com.gxtongyu.waimaistaff.R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.mi_indicator)
    MagicIndicator miIndicator;

    private ViewPagerAdapter adapter;
    View view;
    int month;
    int day;
    int year;
    private int pageNum = 1;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order);
        // Binding must come right after setContentView, because initNavigator and initData read
        // the bound fields.
        ButterKnife.bind(this);
        initNavigator();
    }

    private void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(this);
        IndicatorAdapter adapter = new IndicatorAdapter();
        ArrayList<IndicatorEntry> list = new ArrayList<>();
        // Tab order must match the fragments list built in initData, index 0 the Completed page
        // and index 1 the Unusual page, because a tab tap selects the page at the same index.
        list.add(new IndicatorEntry("历史订单", "0"));
        list.add(new IndicatorEntry("异常订单", "0"));
        adapter.setData(list);
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        adapter.setOnTabSelectListener(integer -> {
            tabViewpager.setCurrentItem(integer);
            return Unit.INSTANCE;
        });
        navigator.setAdapter(adapter);
        navigator.setAdjustMode(true);
        miIndicator.setNavigator(navigator);
        // Ties the indicator to the pager so that swiping pages also moves the tab highlight.
        ViewPagerHelper.bind(miIndicator, tabViewpager);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.更多订单);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the label shows month+1; for the fifth of March, month
        // is 2 and the label reads "3-5".
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tvDate.setText((month+1)+"-"+day);
        fragments.add(new Completed().obtainOrderFragment());
        fragments.add(new Unusual().obtainOrderFragment());

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);

        tabViewpager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is chosen by the pager's current page, so a filter result applies only to
        // the visible list.
        int currentItem = tabViewpager.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        if (data == null) return;
        String orderNum = data.getStringExtra("orderNum");
        String dealTime = data.getStringExtra("dealTime");
        String startEndTime = data.getStringExtra("start_EndTime");
        HashMap<String, String> map = new HashMap<>();
        map.put("so", orderNum);
        map.put("pay_time", dealTime);
        // A value such as "A_B" is split on the underscore into bg_time "A" and end_time "B";
        // without a start_EndTime extra, both keys are still put with null values.
        if(!TextUtils.isEmpty(startEndTime)){
            String[] split = startEndTime.split("_");
            map.put("bg_time", split[0]);
            map.put("end_time", split[1]);
        }else {
            map.put("bg_time", null);
            map.put("end_time", null);
        }
        // Only OrderFragment instances accept filter params; any other fragment is skipped.
        if (fragment instanceof OrderFragment) {
            ((OrderFragment) fragment).addFilterParams(map);
        }


    }

    /**
     * One handler serves all three clicks and tells them apart by view id.
     */
    @OnClick({com.gxtongyu.waimaistaff.R.id.title_back,R.id.iv_select,R.id.ll_select_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.gxtongyu.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.iv_select:
                startActivityForResult(new Intent(this,HistoryOrderFileterActivity.class),REQUEST_CODE_FILTER_CONDITION);
                break;
            case R.id.ll_select_date:
                // The dialog is shown before the picker is placed in its window, so the picker
                // replaces the content the dialog creates when shown.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                final DatePicker picker = new DatePicker(this);
                // The picker gets the one-based month, hence month+1 from the zero-based field.
                picker.setDate(year, month+1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        alertDialog.dismiss();
                        // The label drops everything up to the first "-", so "Y-M-D" becomes
                        // "M-D"; with no "-", indexOf gives -1 and substring(0) keeps the whole
                        // string.
                        int start = date.indexOf("-");
                        tvDate.setText(date.substring(start + 1));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("time",date);
                        // Unlike a filter result, the picked date goes to every OrderFragment
                        // page, not just the current one.
                        for (Fragment f: fragments) {
                            if (f instanceof OrderFragment) {
                                ((OrderFragment) f).addFilterParams(map);
                            }
                        }
                    }
                });
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                alertDialog.getWindow().setContentView(picker, layoutParams);
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                break;
        }
    }
}
