/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a template ad, a plain
 * view with a "Close" control, rendered into its container. It fails to render for a finishing
 * activity.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

public class MMTemplateAd {
    private final Activity activity;
    private final ViewGroup container;

    MMTemplateAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (!StandIn.canRender(activity)) {
            StandIn.post(listener::onAdRenderFailed);
            return;
        }
        View ad = StandIn.adView(activity, "Close");
        StandIn.onClick(ad, "Close", () -> {
            StandIn.remove(ad);
            listener.onAdDismissed();
        });
        StandIn.post(listener::onAdLoaded);
        StandIn.render(container, ad, listener::onAdShow);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        /**
         * Never called in this stub, whereas the SDK calls it on a tap of the ad.
         */
        void onAdClicked();

        void onAdDismissed();
    }
}
