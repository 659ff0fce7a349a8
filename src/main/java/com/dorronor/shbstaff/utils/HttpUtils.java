/*
 * Lazily builds one Retrofit service and sends every call through httpRequest, which sorts each
 * reply into success or failure for an HttpRequestCallback.
 */
package com.dorronor.shbstaff.utils;

import android.text.TextUtils;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every request of the app: a form POST to the staff server's path with the JSON arguments in the
 * field "data"; CommonParamsInterceptor adds the common values.
 */
public class HttpUtils {

    /**
     * encoded = true keeps slashes in paths such as magic/privacy unescaped, so they reach the
     * server as path segments.
     */
    interface StaffService {
        @FormUrlEncoded
        @POST("{path}")
        Call<StaffResponse> request(@Path(value = "path", encoded = true) String path, @Field("data") String json);
    }

    private static StaffService service;

    public static Call<StaffResponse> requestData(String path, String json) {
        // Created on first use, then reused for every later request.
        if (service == null) {
            service = RetrofitClient.INSTANCE.getInstance().create(StaffService.class);
        }
        // A null or empty json sends no data field at all, because Retrofit leaves out a @Field
        // whose value is null.
        return service.request(path, TextUtils.isEmpty(json) ? null : json);
    }

    public static void httpRequest(String path, String json, final HttpRequestCallback callback) {
        requestData(path, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse res = response.body();
                // Without a body, as on an HTTP error status, the failure carries the HTTP code
                // and reason phrase.
                if (res == null) {
                    callback.onFailure(response.code(), response.message());
                } else if ("0".equals(res.error)) {
                    callback.onSuccess(res);
                } else {
                    // A non-"0" error string is passed through parseInt, so an unparsable one
                    // reports code 0.
                    callback.onFailure(Utils.parseInt(res.error), res.message);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Network or parsing failures report -1 with the exception's message.
                callback.onFailure(-1, t.getMessage());
            }
        });
    }
}
