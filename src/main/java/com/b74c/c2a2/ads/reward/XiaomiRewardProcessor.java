/*
 * Picks a concrete ad processor from the integer type in adContent and delegates show() to it. The
 * activity, ad objects and reward callback are passed on unchanged, so the chosen processor
 * reports success or error to the caller itself.
 */
package com.b74c.c2a2.ads.reward;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.util.Log;

import com.b74c.c2a2.ads.ADProcessor;
import com.b74c.c2a2.ads.interstitial.XiaomiInterstitialProcessor;
import com.b74c.c2a2.ads.interstitial.XiaomiNTInterstitialProcessor;
import com.b74c.c2a2.utils.Global;
import com.umeng.commonsdk.utils.Kits;

public class XiaomiRewardProcessor extends AbstractRewardProcessor {
    private static String TAG = "vivi";

    /**
     * Holds the delegate chosen by show(); it stays null until a type matches.
     */
    ADProcessor rewardProcessor;

    public XiaomiRewardProcessor(Activity activity, boolean next, O0000oO adout, O00o_2 adContent, RewardProcessor.RewardCallback rewardCallback) {
        super(activity, next, adout, adContent, rewardCallback);
    }

    public void onResume() {
        super.onResume();
    }

    public void show() {
        int rewardType = adContent.getType();
        Log.e(TAG, "rewardType:" + rewardType);
        // Type 0 builds a reward video, type 2 the NT interstitial, and types 1 and 3 the same
        // interstitial processor; for example type 3 gives an XiaomiInterstitialProcessor built
        // exactly as for type 1. Interstitial cases also pass Global.SPLASH, the shared handler
        // and the screen orientation from Kits.
        switch (rewardType){
            case 0://激励视频
                rewardProcessor = new XiaomiRewardVideoProcessor(activity, next, adout, adContent, rewardCallback);
                break;
            case 1://插屏
                rewardProcessor = new XiaomiInterstitialProcessor(Global.SPLASH, activity, Global.handler, adout, adContent, Kits.getScreenOriention(activity), rewardCallback);
                break;
            case 2://NT插屏
                rewardProcessor = new XiaomiNTInterstitialProcessor(Global.SPLASH, activity, Global.handler, adout, adContent, Kits.getScreenOriention(activity), rewardCallback);
                break;
            case 3:
                rewardProcessor = new XiaomiInterstitialProcessor(Global.SPLASH, activity, Global.handler, adout, adContent, Kits.getScreenOriention(activity), rewardCallback);
                break;
            default:
                Log.e(TAG, "没有匹配的Processor！");
                break;
        }
        // On a fresh instance an unmatched type leaves the field null, so nothing is shown and no
        // callback fires from here.
        if (rewardProcessor != null)
            rewardProcessor.show();
    }

    public void dismiss() {

    }
}
