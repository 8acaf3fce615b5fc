/*
 * Stores what every reward processor needs: the Activity, a next flag, the slot, and the callback
 * that reports success() or error(). Unlike the banner and interstitial bases, it keeps no
 * Handler, orientation or WindowManager.
 */
package com.b74c.c2a2.ads.reward;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;

import com.b74c.c2a2.ads.ADProcessor;

/**
 * The base of reward processors.
 */
public abstract class AbstractRewardProcessor extends ADProcessor {
    protected Activity activity;
    protected boolean next;
    protected O0000oO adout;
    protected O00o_2 adContent;
    protected RewardProcessor.RewardCallback rewardCallback;

    public AbstractRewardProcessor(Activity activity, boolean next, O0000oO adout, O00o_2 adContent, RewardProcessor.RewardCallback rewardCallback) {
        this.activity = activity;
        this.next = next;
        this.adout = adout;
        this.adContent = adContent;
        this.rewardCallback = rewardCallback;
    }
}
