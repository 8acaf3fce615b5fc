/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): the splash ad. A load
 * with an empty code id fails; otherwise a plain view with a "Skip" control renders into the
 * config's container, and once on screen it counts COUNTDOWN_MS down and is dismissed.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

public class MMAdSplash {
    public static final long COUNTDOWN_MS = 3000;

    private final Context context;
    private final String codeId;
    private boolean over;

    public MMAdSplash(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /**
     * Empty here, whereas the SDK's loader sets itself up in onCreate before any load.
     */
    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.load(codeId, () -> {
            View ad = StandIn.adView(context, "Skip");
            StandIn.onClick(ad, "Skip", () -> {
                if (!over) {
                    over = true;
                    listener.onAdSkip();
                }
            });
            StandIn.render(config.getSplashContainer(), ad, () -> {
                listener.onAdShow();
                StandIn.postDelayed(() -> {
                    if (!over) {
                        over = true;
                        listener.onAdDismissed();
                    }
                }, COUNTDOWN_MS);
            });
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        /**
         * Never called in this stub, whereas the SDK calls it when the splash is tapped.
         */
        void onAdClicked();

        void onAdDismissed();
    }
}
