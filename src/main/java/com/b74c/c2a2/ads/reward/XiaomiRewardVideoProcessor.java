/*
 * Loads and plays a rewarded video through the Xiaomi mediation SDK and turns its events into
 * success or error on rewardCallback. show() picks a placement id by orientation and starts an
 * asynchronous load. The load listener stores the ad and calls playVideoAd(), which installs the
 * interaction listener and displays it. The reward flag set in onAdReward decides the outcome
 * reported in onAdClosed, and a shared "REWARDVIDEO" showing flag marks a video as on screen.
 */
package com.b74c.c2a2.ads.reward;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class XiaomiRewardVideoProcessor extends AbstractRewardProcessor {
    /**
     * Static, so it is shared by every instance; it is cleared just before playback and set only
     * by onAdReward.
     */
    private static boolean success;
    private static String TAG = "VIVI";

    private MMRewardVideoAd rewardVideoAd;
    private String codeid;

    public XiaomiRewardVideoProcessor(Activity activity, boolean next, O0000oO adout, O00o_2 adContent, RewardProcessor.RewardCallback rewardCallback) {
        super(activity, next, adout, adContent, rewardCallback);
    }

    public void show() {
        // Turns on hardware acceleration for the host window before the SDK draws the video into
        // it.
        activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Portrait uses adContent.getᵔʼ() as the placement id; any other orientation uses getᵔʻ().
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codeid = adContent.getᵔʼ();
        } else {
            codeid = adContent.getᵔʻ();
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(activity);

        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity, codeid);
        // onCreate() runs before load(); the listener fires later, so show() returns before
        // anything is on screen.
        rewardVideo.onCreate();
        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    rewardVideoAd = mmRewardVideoAd;
                    // Plays only when no reward video is marked as showing; otherwise the loaded
                    // ad is kept and no callback is sent.
                    if(!isAdShowing("REWARDVIDEO")){
                        success = false;
                        playVideoAd();
                    }
                } else {
                    rewardCallback.error();
                    Log.e(TAG, "广告请求成功，但无填充");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "广告加载失败" + mmAdError.toString());
                rewardCallback.error();
            }
        });
    }

    /**
     * Without a loaded ad it logs and reports error at once instead of showing anything.
     */
    public void playVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    setAdShowing("REWARDVIDEO",true);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    rewardCallback.error();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    setAdShowing("REWARDVIDEO", false);
                    // Closing after onAdReward has fired yields success; closing without it yields
                    // error.
                    if (success) {
                        rewardCallback.success();
                    } else {
                        rewardCallback.error();
                    }
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    success = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // Skipping reports error directly, whatever the reward flag holds.
                    rewardCallback.error();
                }
            });
            rewardVideoAd.showAd(activity);
        } else {
            Log.e(TAG, "无广告");
            rewardCallback.error();
        }
    }

    public void dismiss() {
    }
}
