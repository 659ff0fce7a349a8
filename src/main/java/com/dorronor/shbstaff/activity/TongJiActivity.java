/*
 * Hosts two statistics pages, orders and income, in one FrameLayout and switches between them from
 * two tab labels. initView sets the layout and binds the views. initData fetches the fragment
 * manager and recovers any fragments already attached. onClick then hides the visible page and
 * adds or shows the chosen one in a single transaction. Each page is created on its first
 * selection and reused after that, so its state survives switching.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.fragment.IncomeCountFragment;
import com.dorronor.shbstaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {

    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;

    FragmentManager manager;
    Fragment orderFragment, incomeFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_money_count);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.统计报表);
        manager = getSupportFragmentManager();
        // After a recreation the manager brings back the fragments added before, under their tags.
        orderFragment = manager.findFragmentByTag("order");
        incomeFragment = manager.findFragmentByTag("income");
    }

    /**
     * Relies on initData having set manager. A new transaction is opened for every click,
     * including the back button, where nothing is added and the commit carries no change.
     */
    public void onClick(View v) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (v.getId()) {
            case com.gxtongyu.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.order_count:
                if (incomeFragment != null) {
                    transaction.hide(incomeFragment);
                }
                // Example: the first tap on orders creates OrderCountFragment and adds it under
                // tag "order". A later tap on income hides it, and tapping orders again only shows
                // the same instance.
                if (orderFragment == null) {
                    orderFragment = new OrderCountFragment();
                    transaction.add(R.id.content, orderFragment, "order");
                } else {
                    transaction.show(orderFragment);
                }
                // The tab styles are swapped so the selected label gets the blue background with
                // white text, and the other label turns white with black text.
                incomeCount.setBackgroundResource(R.drawable.count_right_white_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_blue_bg);
                incomeCount.setTextColor(getResources().getColor(R.color.black));
                orderCount.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.income_count:
                if (orderFragment != null) {
                    transaction.hide(orderFragment);
                }
                if (incomeFragment == null) {
                    incomeFragment = new IncomeCountFragment();
                    transaction.add(R.id.content, incomeFragment, "income");
                } else {
                    transaction.show(incomeFragment);
                }
                incomeCount.setBackgroundResource(R.drawable.count_right_blue_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_white_bg);
                orderCount.setTextColor(getResources().getColor(R.color.black));
                incomeCount.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        transaction.commit();
    }
}
