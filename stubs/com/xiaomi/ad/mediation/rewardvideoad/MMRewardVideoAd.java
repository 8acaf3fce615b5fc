/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a reward video, a plain
 * view over the whole activity. It plays for PLAY_TIME_MS, then grants its reward; "Skip" ends it
 * with no reward, and "Close" closes it, with no reward before its end. It fails to show in a
 * finishing activity.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

public class MMRewardVideoAd {
    public static final long PLAY_TIME_MS = 5000;

    private RewardVideoAdInteractionListener listener;
    private boolean playing;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!StandIn.canRender(activity)) {
            StandIn.post(() -> listener.onAdError(this, new MMAdError("the activity is finishing")));
            return;
        }
        View ad = StandIn.adView(activity, "Skip", "Close");
        StandIn.onClick(ad, "Skip", () -> {
            playing = false;
            ad.findViewWithTag("Skip").setVisibility(View.GONE);
            listener.onAdVideoSkipped(this);
        });
        StandIn.onClick(ad, "Close", () -> {
            playing = false;
            StandIn.remove(ad);
            listener.onAdClosed(this);
        });
        StandIn.cover(activity, ad, () -> {
            playing = true;
            listener.onAdShown(this);
            StandIn.postDelayed(() -> {
                if (playing) {
                    playing = false;
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                }
            }, PLAY_TIME_MS);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        /**
         * Nothing here ever calls onAdClicked, whereas the SDK reports taps on the ad through it.
         */
        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
