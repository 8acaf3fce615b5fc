/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): the banner loader. A
 * load with an empty code id fails; otherwise one banner is delivered for the config's container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String codeId;

    public MMAdBanner(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.load(codeId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config.getBannerContainer()))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
