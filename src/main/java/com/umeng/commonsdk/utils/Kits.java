/*
 * Reads the app's own settings. Most methods fetch a named manifest meta-data entry through
 * getMetaData, which returns null for a missing name or bundle. Two others read the app label and
 * the current orientation.
 */
package com.umeng.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Reads the app's settings from the manifest's meta-data.
 */
public class Kits {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The game's launch activity, as Activity.getLocalClassName() gives it.
     */
    public static String getOriginalActivityName(Context context) {
        // Returned exactly as written in the manifest; AbstractSplashProcessor.jump adds the
        // package when the name has no dot.
        return getMetaData(context, "ORIGINAL_ACTIVITY");
    }

    public static String getOpenAppKey(Context context) {
        return getMetaData(context, "OPEN_APP_KEY");
    }

    public static String getOpenSecret(Context context) {
        return getMetaData(context, "OPEN_SECRET");
    }

    /**
     * 1 in portrait, 0 otherwise.
     */
    public static int getScreenOriention(Activity activity) {
        // Only portrait gives 1; landscape, square and undefined all give 0.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    /**
     * The meta-data value of that name as text, or null when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data at all. toString() also
            // turns numeric or boolean manifest values into text.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
