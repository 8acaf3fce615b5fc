/*
 * Holds the state every interstitial processor shares: both contexts, a Handler, the slot, the
 * orientation, the Activity's WindowManager and an optional reward callback. The six-argument
 * constructor delegates to the seven-argument one with a null callback, so every field is set in
 * one place on both paths.
 */
package com.b74c.c2a2.ads.interstitial;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.b74c.c2a2.ads.ADProcessor;
import com.b74c.c2a2.ads.reward.RewardProcessor;

/**
 * The base of interstitial processors. PROCESSOR is the interstitial last shown.
 */
public abstract class AbstractInterstitialProcessor extends ADProcessor {
    public static AbstractInterstitialProcessor PROCESSOR;

    protected final String TAG = getClass().getSimpleName();
    protected Context myContext;
    protected Activity activity;
    protected Handler handler;
    protected O0000oO adout;
    protected O00o_2 adContent;
    protected int oriention;
    protected View view;
    protected WindowManager wm;
    /** Null when the interstitial was shown without one. */
    protected RewardProcessor.RewardCallback mRewardCallback;

    /**
     * A subclass must test rewardCallback for null before calling success() or error() on it.
     */
    public AbstractInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention, RewardProcessor.RewardCallback rewardCallback) {
        this.myContext = myContext;
        this.activity = activity;
        this.handler = handler;
        this.adout = adout;
        this.adContent = adContent;
        this.oriention = oriention;
        // activity must be non-null; its WindowManager is read once here rather than at show time.
        this.wm = activity.getWindowManager();
        this.mRewardCallback = rewardCallback;
    }

    public AbstractInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention) {
        this(myContext, activity, handler, adout, adContent, oriention, null);
    }
}
