/*
 * Declares what a channel's game SDK must provide: set-up with app credentials, hooks that an
 * Activity forwards from its lifecycle and results, a privacy-agreement hook and a more-games
 * entry. The nested callbacks report login results, and OnExitCallback declares no methods.
 */
package com.b74c.c2a2.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A channel's game SDK: login, exit and the activity hooks that a game hands on.
 */
public interface GameSDK {
    void init(Context context, String appid, String appkey, String appSecret, String mediaId);

    void onPrivacyAgreed(Activity activity);

    void onActivityCreate(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void moreGame(Activity appActivity);

    interface OnLoginCallback {
        void onLogin();

        void onLoginError();
    }

    interface OnExitCallback {
    }
}
