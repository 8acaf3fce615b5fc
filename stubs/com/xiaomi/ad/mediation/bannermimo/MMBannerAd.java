/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a banner, a plain view
 * with a "Close" control, rendered into its container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.StandIn;

public class MMBannerAd {
    private final Context context;
    private final ViewGroup container;
    private View ad;

    MMBannerAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        ad = StandIn.adView(context, "Close");
        StandIn.onClick(ad, "Close", () -> {
            destroy();
            listener.onAdDismissed();
        });
        StandIn.render(container, ad, listener::onAdShow);
    }

    public void destroy() {
        StandIn.remove(ad);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
