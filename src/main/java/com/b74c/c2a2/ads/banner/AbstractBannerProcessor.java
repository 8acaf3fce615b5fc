/*
 * Holds what every banner processor needs: both contexts, a Handler, the slot, the orientation,
 * and the Activity's WindowManager. BannerTest shows a subclass's view added to and removed from
 * that window manager as a window.
 */
package com.b74c.c2a2.ads.banner;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.b74c.c2a2.ads.ADProcessor;

/**
 * The base of banner processors. PROCESSOR is the banner last shown, which interstitials take down.
 */
public abstract class AbstractBannerProcessor extends ADProcessor {
    public static AbstractBannerProcessor PROCESSOR;

    protected final String TAG = getClass().getSimpleName();
    protected Context myContext;
    protected Activity activity;
    protected Handler handler;
    protected O0000oO adout;
    protected O00o_2 adContent;
    protected int oriention;
    /**
     * Null until a banner is actually put up; BannerTest expects it to stay null when showing is
     * refused.
     */
    protected View view;
    protected WindowManager wm;

    public AbstractBannerProcessor(int type, Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention) {
        this.myContext = myContext;
        this.activity = activity;
        this.handler = handler;
        this.adout = adout;
        this.adContent = adContent;
        this.oriention = oriention;
        // activity must be non-null, as its WindowManager is fetched here once and kept for later
        // show calls.
        this.wm = activity.getWindowManager();
    }
}
