/*
 * Exposes the protocol and the two privacy links as LiveData. They are requested on the first
 * getContent call and posted as one ProtocolModel on success.
 */
package com.dorronor.shbstaff.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.utils.HttpUtils;

/**
 * Loads the agreement and privacy links once per screen from magic/privacy.
 */
public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> content;

    public LiveData<ProtocolModel> getContent() {
        // Later calls return the same LiveData without a new request; after a failure, the value
        // stays unset and nothing retries.
        if (content == null) {
            content = new MutableLiveData<>();
            HttpUtils.httpRequest(Api.api_get_protocol, null, new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse res) {
                    // setValue must run on the main thread, which is where HttpUtils delivers its
                    // callbacks.
                    content.setValue(new ProtocolModel(res.data.protocol, res.data.privacy_policy, res.data.privacy_protocol));
                }

                @Override
                public void onFailure(int errorcode, String message) {
                }
            });
        }
        return content;
    }
}
