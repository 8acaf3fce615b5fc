/*
 * Counts started activities to tell when the whole app leaves for and returns from the background,
 * and remembers the resumed activity. register() must run once, from the Application's onCreate,
 * before getInstance() returns anything but null. On the first start after a real background, any
 * activity other than SplashActivity starts the splash with EXTRA_COLD_STARTED false, so the
 * splash finishes without opening the game again.
 */
package com.b74c.c2a2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows the app's activities: which one is in the foreground, and when the app comes back from
 * the background, where it shows the splash again (a hot start).
 */
public class Jason implements Application.ActivityLifecycleCallbacks {
    private static Jason instance;

    private Activity foregroundActivity;
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means none is visible.
     */
    private int startedActivities;
    private boolean inBackground;

    public static Jason getInstance() {
        return instance;
    }

    /** Called once by the Application at start. */
    public static void register(Application application) {
        instance = new Jason();
        application.registerActivityLifecycleCallbacks(instance);
    }

    /** The activity now resumed, or null. */
    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count as it was before this start. Going from 0 to 1 the
        // check fires; going from 1 to 2 it does not. Clearing inBackground keeps later starts in
        // the same return from firing again, and a splash that is itself coming to the front is
        // not started a second time.
        if (startedActivities++ == 0 && inBackground) {
            inBackground = false;
            if (!(activity instanceof SplashActivity)) {
                activity.startActivity(new Intent(activity, SplashActivity.class)
                        .putExtra(SplashActivity.EXTRA_COLD_STARTED, false));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A rotation stops and starts the activity again without leaving the app.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is the recorded one, so an activity resumed in the
        // meantime is not forgotten.
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
