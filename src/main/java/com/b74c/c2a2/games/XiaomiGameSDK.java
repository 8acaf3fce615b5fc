/*
 * Connects the game-center SDK to the GameSDK interface. init records the launcher activity name
 * and registers a lifecycle listener on the Application; when that activity is created, the
 * listener starts login automatically. login first reports user consent, then runs the SDK login,
 * turning its result code into a toast on the UI thread and a call to OnLoginCallback. exit hands
 * exiting to the SDK and ends the process on one result code. The other activity hooks and
 * moreGame do nothing.
 */
package com.b74c.c2a2.games;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.b74c.c2a2.stub.GameSDK;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaomiGameSDK implements GameSDK {
    private static final String TAG = "XiaomiGameSDK-vivi";

    /**
     * Stops repeated init calls from registering a second lifecycle listener, which would start
     * login twice per launch.
     */
    private boolean _init = false;

    private String _originalActivityName;

    @Override
    public void init(Context context, String appid, String appkey, String appSecret, String mediaId) {
        // Read before the _init check, so a repeat call still updates the name that the already
        // registered listener compares against.
        _originalActivityName = Kits.getOriginalActivityName(context);
        if(_init) {
            Log.d("vivi", "GameSDK已初始化过，直接返回");
            return;
        }

        // A failed cast or registration is only printed. _init still becomes true below, so later
        // calls do not try again.
        try {
            Log.d(TAG, "GameSDK-registerActivityLifecycleCallbacks");
            Application application = ((Application) context.getApplicationContext());
            application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        _init = true;
    }

    private class MyActivityLifecycleCallbacks implements  Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "_originalActivityName:" + _originalActivityName + ",act:" + activity.getLocalClassName());
            // Runs for every activity created in the process. Only the one whose local class name
            // equals the stored name starts login, and it does so each time it is recreated, for
            // example after a rotation.
            if (_originalActivityName.equals(activity.getLocalClassName())) {
                login(activity, new OnLoginCallback() {
                    @Override
                    public void onLogin() {
                        Log.d(TAG, "登录成功");
                    }

                    @Override
                    public void onLoginError() {
                        Log.d(TAG, "登录失败");
                    }
                });
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public void exit(Activity activity, final OnExitCallback callback) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner(){
            @Override
            public void onExit(int code) {
                // Only result code 10001 ends the process; with any other code the app keeps
                // running.
                if (code == 10001) {
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }

    public void login(final Activity activity, final OnLoginCallback callback) {
        // Consent is reported on every login, so the automatic login from the lifecycle listener
        // does not depend on onPrivacyAgreed having run first.
        MiCommplatform.getInstance().onUserAgreed(activity);
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0:
                        Log.d(TAG, "登录成功");
                        // Toasts go through runOnUiThread so they can show whichever thread the
                        // SDK calls this listener on; the callbacks themselves run directly on
                        // that thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        callback.onLogin();
                        break;
                    // This code shows a toast but calls neither onLogin nor onLoginError.
                    case -18006:
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "登录正在进行中", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    // Any other code, including ones not listed here, is handled as a failure.
                    default:
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.d(TAG, "登录失败");
                        callback.onLoginError();
                        break;
                }
            }
        });
    }

    @Override
    public void onPrivacyAgreed(Activity activity)
    {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void moreGame(Activity appActivity) {

    }
}
