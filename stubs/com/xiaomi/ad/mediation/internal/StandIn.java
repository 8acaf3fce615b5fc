/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): what its plain ads share.
 * Answers are posted on the main looper; an ad is a plain view with an "AD" area and a button for
 * each control, tagged with its word ("Close", "Skip"), that a test can find and click.
 */
package com.xiaomi.ad.mediation.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.function.Consumer;

public class StandIn {

    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** A load with an empty code id fails; otherwise the ad is delivered. */
    public static void load(String codeId, Runnable deliver, Consumer<MMAdError> fail) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                fail.accept(new MMAdError("no ad for an empty code id"));
            } else {
                deliver.run();
            }
        });
    }

    /** An ad can't render into an activity that is finishing. */
    public static boolean canRender(Activity activity) {
        return !activity.isFinishing();
    }

    public static View adView(Context context, String... controls) {
        LinearLayout ad = new LinearLayout(context);
        TextView area = new TextView(context);
        area.setText("AD");
        area.setTextColor(Color.WHITE);
        area.setBackgroundColor(Color.rgb(0, 90, 160));
        area.setPadding(40, 40, 40, 40);
        ad.addView(area);
        for (String control : controls) {
            Button button = new Button(context);
            button.setText(control);
            button.setTag(control);
            ad.addView(button);
        }
        return ad;
    }

    public static void onClick(View ad, String control, Runnable action) {
        ad.findViewWithTag(control).setOnClickListener(v -> action.run());
    }

    /** Adds the ad to the container; shown runs once the ad is on screen (attached to a window). */
    public static void render(ViewGroup container, View ad, Runnable shown) {
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(ad);
    }

    /** Covers the whole activity with the ad. */
    public static void cover(Activity activity, View ad, Runnable shown) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(shown);
    }

    public static void remove(View ad) {
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
