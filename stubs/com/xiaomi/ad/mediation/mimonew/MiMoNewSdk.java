/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): its init, which fails
 * for an empty app id and answers on the main looper.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
            IMediationConfigInitListener listener) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(-1);
            } else {
                listener.onSuccess();
            }
        });
    }
}
