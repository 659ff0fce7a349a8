/*
 * Lets the staff user edit a personal introduction and send it to the server. initData prefills
 * the editor from Global.intro. On confirm, the trimmed text is checked, wrapped in a JSON object
 * and posted with HttpUtils. The Retrofit callback then either closes the screen with RESULT_OK or
 * shows the server's message. The activity leaves Global.intro unchanged and reports success to
 * its caller only through the result code.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {


    ImageView titleBack;
    TextView titleName;
    EditText intro;
    TextView confirmUpdate;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.gxtongyu.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                // Trimming first means input made only of spaces counts as empty and sends no
                // request, while "  hi " is sent as {"intro":"hi"}.
                String content = intro.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    SnackUtils.show(confirmUpdate,getString(R.string.个人简介不能为空),intro);

                } else {
                    //修改简介
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("intro",content);
                    HttpUtils.requestData("staff/account/update_intro",jsonObject.toString())
                            .enqueue(new Callback<StaffResponse>() {
                                @Override
                                public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                                    try {
                                        StaffResponse staffResponse = response.body();
                                        // An error value of "0" marks success. A null body or null
                                        // error field throws here and is handled by the catch
                                        // below.
                                        if (staffResponse.error.equals("0")){
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            SnackUtils.show(confirmUpdate,staffResponse.message,intro);

                                        }
                                    } catch (Exception e){
                                        ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                                        Utils.saveCrashInfo2File(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<StaffResponse> call, Throwable t) {
                                    // Called when the request could not complete, such as with no
                                    // connection; the screen stays open so the user can try again.
                                    SnackUtils.show(confirmUpdate,getString(R.string.网络出了点小问题),null);
                                }
                            });
                }


                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.个人简介);

        if (!TextUtils.isEmpty(Global.intro)){
            intro.setText(Global.intro);
            // Places the cursor after the prefilled text so typing continues at the end.
            intro.setSelection(Global.intro.length());

        }
    }
}
