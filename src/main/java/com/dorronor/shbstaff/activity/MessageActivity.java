/*
 * Fetches the messages with no request body and shows each one as a two-line row. Every message
 * becomes a map whose title and content keys the SimpleAdapter copies into text1 and text2. A
 * failure only shows a toast.
 */
package com.dorronor.shbstaff.activity;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rider's messages: title, content and time; the server counts them read once listed.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.消息管理));
        HttpUtils.httpRequest(Api.GET_ORDER_MSG, null, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                // The rows are collected first and the adapter is built once per reply. It
                // replaces any earlier adapter on the list.
                List<Map<String, String>> rows = new ArrayList<>();
                for (Items message : res.data.items) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", message.title);
                    // The second line is the message text, then a line break, then dateline
                    // formatted as yyyy-MM-dd HH:mm by Utils.convertDate.
                    row.put("content", message.content + "\n" + Utils.convertDate(message.dateline, "yyyy-MM-dd HH:mm"));
                    rows.add(row);
                }
                ((ListView) findViewById(R.id.lv_message)).setAdapter(new SimpleAdapter(MessageActivity.this, rows,
                        android.R.layout.simple_list_item_2, new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(int errorcode, String message) {
                ToastUtil.show(MessageActivity.this, message);
            }
        });
    }
}
