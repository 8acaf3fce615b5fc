/*
 * Starts the ad mediation SDK and reports the result through OnInitCallback. The _init flag is set
 * only by the SDK's success listener. A call after success therefore answers at once, while a call
 * after a failure, or one made before the listener has fired, starts another SDK init.
 */
package com.b74c.c2a2.games;

import android.content.Context;
import android.util.Log;

import com.b74c.c2a2.stub.AdSDK;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class XiaomiAdSDK implements AdSDK {
    private final static String TAG = "XiaomiAdSDKvivi";

    /**
     * Set back to false on failure so the next init call tries again.
     */
    private boolean _init = false;

    @Override
    public void init(Context context, String appid, String appkey, String appSecret, String mediaId,
            final OnInitCallback callback) {
        if (_init){
            callback.onInitSuccess();
            return;
        }

        // The application context is passed on because it outlives any single activity the caller
        // might hand in.
        MiMoNewSdk.init(context.getApplicationContext(), appid, Kits.getAppName(context),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener(){
                    @Override
                    public void onSuccess() {
                        _init = true;
                        callback.onInitSuccess();

                        Log.e(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        _init = false;
                        callback.onInitError();
                        Log.e(TAG, "mediation config init failed");
                    }
                });
    }
}
