/*
 * Prepares process-wide state once, when the app starts. It sets the shared values, the activity
 * tracker, and the ad SDK adapter that all processors use. It then starts the game SDK with the
 * manifest's open key and secret.
 */
package com.b74c.c2a2;

import android.app.Application;
import android.os.Handler;

import com.b74c.c2a2.ads.ADProcessor;
import com.b74c.c2a2.games.XiaomiAdSDK;
import com.b74c.c2a2.games.XiaomiGameSDK;
import com.b74c.c2a2.utils.Global;
import com.umeng.commonsdk.utils.Kits;

/**
 * The app's Application: joins the shared values, the activity tracker and the two SDK adapters.
 */
public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since ADProcessor.initAdSDK hands Global.SPLASH to the ad SDK.
        Global.SPLASH = this;
        Global.handler = new Handler(getMainLooper());
        Jason.register(this);
        ADProcessor.adSDK = new XiaomiAdSDK();
        // Registers the auto-login of the game's launch activity.
        new XiaomiGameSDK().init(this, null, Kits.getOpenAppKey(this), Kits.getOpenSecret(this), null);
    }
}
