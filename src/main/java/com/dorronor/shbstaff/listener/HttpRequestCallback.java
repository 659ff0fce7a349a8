package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * Answer of HttpUtils.httpRequest, on the main thread: onSuccess for error "0", onFailure with the
 * server's error code and message otherwise, or -1 and the cause for a network failure.
 */
public interface HttpRequestCallback {
    void onSuccess(StaffResponse data);

    void onFailure(int errorcode, String message);
}
