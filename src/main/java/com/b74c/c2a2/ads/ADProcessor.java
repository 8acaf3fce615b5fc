/*
 * Gives every ad processor a show/dismiss contract, a static set of showing flags keyed by ad type
 * strings, and initAdSDK. initAdSDK hands the app-wide Context to the single static adSDK. The
 * Application must fill both statics before any processor initialises.
 */
package com.b74c.c2a2.ads;

import com.b74c.c2a2.stub.AdSDK;
import com.b74c.c2a2.utils.Global;

import java.util.HashSet;
import java.util.Set;

/**
 * The base of every ad processor: show and dismiss, one set of "showing" flags that all processors
 * share, and the one ad SDK that they all initialise.
 */
public abstract class ADProcessor {
    /** The one ad SDK adapter; the Application creates it. */
    public static AdSDK adSDK;

    /**
     * Repeated true calls keep a single entry, so one false call clears a flag however often it
     * was set.
     */
    private static final Set<String> showing = new HashSet<>();

    public abstract void show();

    public abstract void dismiss();

    public void onResume() {
    }

    public static boolean isAdShowing(String type) {
        return showing.contains(type);
    }

    public static void setAdShowing(String type, boolean isShowing) {
        if (isShowing) {
            showing.add(type);
        } else {
            showing.remove(type);
        }
    }

    protected void initAdSDK(String appid, String appkey, String appSecret, String mediaId, AdSDK.OnInitCallback callback) {
        adSDK.init(Global.SPLASH, appid, appkey, appSecret, mediaId, callback);
    }
}
