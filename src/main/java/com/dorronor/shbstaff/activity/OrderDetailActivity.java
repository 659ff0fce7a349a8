/*
 * Loads one order by the id in the extra "order_id" and, on success, fills the detail views in one
 * pass through show. The request body holds only that id. A failure shows the server's message as
 * a toast and leaves the views as the layout has them.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Logs;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;

/**
 * One order, from the extra "order_id": number, status, shop, addresses, goods, price and its log.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.订单详情));
        JsonObject json = new JsonObject();
        json.addProperty("order_id", getIntent().getStringExtra("order_id"));
        HttpUtils.httpRequest(Api.API_ORDER_DETAIL, json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                show(res.data);
            }

            @Override
            public void onFailure(int errorcode, String message) {
                ToastUtil.show(OrderDetailActivity.this, message);
            }
        });
    }

    /**
     * Each view is set from one field of data. The shop and customer lines go through format
     * strings and the price through CommonUtilsKt.priceFormat. A null product list shows an empty
     * goods line; otherwise the items are joined by commas.
     */
    private void show(Data data) {
        ((TextView) findViewById(R.id.tv_detail_num)).setText("#" + data.day_num);
        ((TextView) findViewById(R.id.tv_detail_status)).setText(data.order_status_label);
        ((TextView) findViewById(R.id.tv_detail_shop)).setText(getString(R.string.detail_shop_format, data.shop_name, data.o_addr, data.o_mobile));
        ((TextView) findViewById(R.id.tv_detail_customer)).setText(getString(R.string.detail_customer_format, data.contact, data.mobile, data.addr));
        ((TextView) findViewById(R.id.tv_detail_goods)).setText(data.product == null ? "" : TextUtils.join(",", data.product));
        ((TextView) findViewById(R.id.tv_detail_price)).setText(CommonUtilsKt.priceFormat(data.staff_amount));
        // Builds one line per log entry: the time as MM-dd HH:mm, two spaces, then the text. Two
        // entries give "t1  a\nt2  b\n", and trim then removes the final line break.
        StringBuilder logs = new StringBuilder();
        for (Logs log : data.logs) {
            logs.append(Utils.convertDate(log.dateline, "MM-dd HH:mm")).append("  ").append(log.log).append('\n');
        }
        ((TextView) findViewById(R.id.tv_detail_logs)).setText(logs.toString().trim());
    }
}
