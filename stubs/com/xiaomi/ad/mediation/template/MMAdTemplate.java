/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): the template ad loader. A
 * load with an empty code id fails; otherwise one ad is delivered for the config's container.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Activity activity;
    private final String codeId;

    public MMAdTemplate(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    /**
     * Empty here, whereas the SDK prepares the loader in onCreate before load.
     */
    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandIn.load(codeId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(activity, config.getTemplateContainer()))),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
