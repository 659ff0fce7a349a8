/*
 * Loads one order's chat and sends new messages into it. initData reads the order from the intent,
 * titles the screen with its day_num and loads the list. orderJson builds every request body
 * around the order's id. A successful send clears the input and reloads the whole list instead of
 * appending to it. Both requests use the inner Callback, which turns any failure into a toast.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.google.gson.JsonObject;

/**
 * The chat of an order (extra "items") with its customer: the messages so far, and a text to send.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Read from the intent in initData. The title and orderJson depend on it, so it must be set
     * before any request is made.
     */
    private Items items;
    private ArrayAdapter<String> adapter;
    private EditText etMsg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chat);
        etMsg = findViewById(R.id.et_msg);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    @Override
    public void initData() {
        super.initData();
        items = (Items) getIntent().getSerializableExtra("items");
        initTitle(getString(R.string.chat_title_format, items.day_num));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_msg)).setAdapter(adapter);
        loadMessages();
    }

    private JsonObject orderJson() {
        JsonObject json = new JsonObject();
        json.addProperty("order_id", items.order_id);
        return json;
    }

    private void loadMessages() {
        HttpUtils.httpRequest(Api.MSG_WECHAT_LIST, orderJson().toString(), new Callback() {
            @Override
            public void onSuccess(StaffResponse res) {
                // Clears first because each reply holds the full list. A message whose from is
                // "staff" uses the own-message format, and any other sender uses the customer
                // format.
                adapter.clear();
                for (Items message : res.data.items) {
                    adapter.add(getString("staff".equals(message.from) ? R.string.chat_me_format : R.string.chat_customer_format, message.content));
                }
            }
        });
    }

    private void send() {
        String content = etMsg.getText().toString().trim();
        // Input that is empty or only whitespace is dropped without a request.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // orderJson returns a fresh object, so adding content here never leaks into the body that
        // loadMessages sends.
        JsonObject json = orderJson();
        json.addProperty("content", content);
        HttpUtils.httpRequest(Api.SEND_TEXT_MSG, json.toString(), new Callback() {
            @Override
            public void onSuccess(StaffResponse res) {
                etMsg.setText("");
                loadMessages();
            }
        });
    }

    /**
     * Subclasses write only onSuccess; every failure shows the server's message as a toast.
     */
    private abstract class Callback implements HttpRequestCallback {
        @Override
        public void onFailure(int errorcode, String message) {
            ToastUtil.show(ChatActivity.this, message);
        }
    }
}
