/*
 * Lets the ad processors start a channel's ad SDK through one method. The outcome is reported to
 * OnInitCallback as either success or error.
 */
package com.b74c.c2a2.stub;

import android.content.Context;

/**
 * A channel's ad SDK, initialised once for all ad processors.
 */
public interface AdSDK {
    void init(Context context, String appid, String appkey, String appSecret, String mediaId, OnInitCallback callback);

    interface OnInitCallback {
        void onInitSuccess();

        void onInitError();
    }
}
