/*
 * Shows the rider's verification state and sends a real name and ID number for checking. The state
 * text comes from the verify_states array, indexed by the verify field of the passed Verify. A
 * successful submit returns RESULT_OK and closes; a failure shows the server's message in a
 * snackbar.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;

/**
 * Identity check: shows its state (extra "verify") and submits the real name and ID number.
 */
public class SetIdentityActivity extends BaseActivity {
    private EditText etName;
    private EditText etIdNumber;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        etName = findViewById(R.id.et_real_name);
        etIdNumber = findViewById(R.id.et_id_number);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.身份认证));
        Verify verify = (Verify) getIntent().getSerializableExtra("verify");
        String[] states = getResources().getStringArray(R.array.verify_states);
        // Without a Verify the index is 3. The next line clamps any index into the array, so with
        // four states, 7 shows the last one and -1 the first.
        int state = verify == null ? 3 : Utils.parseInt(verify.verify);
        ((TextView) findViewById(R.id.tv_verify_state)).setText(states[Math.min(Math.max(state, 0), states.length - 1)]);
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idNumber = etIdNumber.getText().toString().trim();
        // Both fields must be non-empty after trimming, or nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            SnackUtils.show(etName, getString(R.string.请填写姓名和身份证号), etIdNumber);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("id_number", idNumber);
        HttpUtils.httpRequest("staff/account/verify", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse res) {
                // Returns RESULT_OK with no data, so the caller learns only that the submit
                // succeeded.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorcode, String message) {
                SnackUtils.show(etName, message, null);
            }
        });
    }
}
