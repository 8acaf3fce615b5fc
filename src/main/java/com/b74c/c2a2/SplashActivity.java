/*
 * Builds a splash slot from the manifest meta-data, hands it to XiaomiSplashProcessor and forwards
 * onResume, onPause and onDestroy to it. The launcher Intent carries no extra, so it counts as a
 * cold start.
 */
package com.b74c.c2a2;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.os.Bundle;

import com.b74c.c2a2.ads.splash.XiaomiSplashProcessor;
import com.umeng.commonsdk.utils.Kits;

/**
 * The launcher activity: shows the splash ad, then opens the game (cold start) or returns to it
 * (hot start, when Jason starts it as the app comes back from the background).
 */
public class SplashActivity extends Activity {
    static final String EXTRA_COLD_STARTED = "coldStarted";

    private XiaomiSplashProcessor processor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the app id and the two code ids come from meta-data; delay, position and type stay
        // 0, null and 0.
        O00o_2 slot = new O00o_2(Kits.getMetaData(this, "SPLASH_APP_ID"),
                Kits.getMetaData(this, "SPLASH_CODE_ID_LANDSCAPE"), Kits.getMetaData(this, "SPLASH_CODE_ID_PORTRAIT"),
                0, null, 0);
        processor = new XiaomiSplashProcessor(getIntent().getBooleanExtra(EXTRA_COLD_STARTED, true), this,
                Kits.getScreenOriention(this), new O0000oO(), slot);
        // The processor is created in onCreate, so it exists before any of the lifecycle forwards
        // below use it.
        processor.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        processor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        processor.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        processor.onDestroy();
    }
}
