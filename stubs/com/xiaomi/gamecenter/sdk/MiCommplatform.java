/*
 * Stand-in for the Xiaomi game center SDK (not served by any registry); sign-in is not rebuilt.
 * A login answers 0 with an account on the main looper, or loginCode when a test sets another;
 * a login asked while one is under way answers -18006. The exit question is a plain dialog:
 * "Exit" answers 10001, "Cancel" 10000.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    /** The code that a login answers. */
    public int loginCode = 0;
    /** The activity of the last user consent. */
    public Activity agreedActivity;
    private boolean loggingIn;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        agreedActivity = activity;
    }

    /**
     * The activity is ignored here, whereas the SDK shows its sign-in screens over it.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (loggingIn) {
            main.post(() -> listener.finishLoginProcess(-18006, null));
            return;
        }
        loggingIn = true;
        main.post(() -> {
            loggingIn = false;
            listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo() : null);
        });
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
