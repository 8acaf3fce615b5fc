/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a full-screen
 * interstitial, a plain view over the whole activity. "Skip" ends its video; "Close" closes it.
 * It fails to render into a finishing activity.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.internal.StandIn;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!StandIn.canRender(activity)) {
            StandIn.post(() -> listener.onAdRenderFail(this, -1, "the activity is finishing"));
            return;
        }
        View ad = StandIn.adView(activity, "Skip", "Close");
        StandIn.onClick(ad, "Skip", () -> {
            ad.findViewWithTag("Skip").setVisibility(View.GONE);
            listener.onAdVideoSkipped(this);
        });
        StandIn.onClick(ad, "Close", () -> {
            StandIn.remove(ad);
            listener.onAdClosed(this);
        });
        StandIn.cover(activity, ad, () -> listener.onAdShown(this));
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
