/*
 * Shows a Xiaomi splash ad in a layout inflated over the activity and moves on through showNext()
 * when the ad ends, fails, is skipped or does not appear in time. show() goes straight to
 * showNext() if an interstitial or reward video is marked showing. Otherwise it initialises the ad
 * SDK and, 100 ms after success, builds the container and loads the ad. The SPLASH showing flag is
 * set when the container is shown and cleared in dismiss(), while canJump links onResume and
 * onPause to jump().
 */
package com.b74c.c2a2.ads.splash;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.b74c.c2a2.stub.AdSDK;
import com.b74c.c2a2.utils.Global;
import com.b74c.c2a2.utils.ResUtils;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class XiaomiSplashProcessor extends AbstractSplashProcessor {
    private int typeCode;
    private String codeid;
    private ViewGroup adContainer;
    private MMAdSplash mAdSplash;
    /**
     * Set in onAdShow and read by the load timeout to decide whether to move on.
     */
    private boolean showed;

    public XiaomiSplashProcessor(boolean coldStarted,Activity activity, int oriention, O0000oO adout, O00o_2 adContent) {
        super(coldStarted,activity, oriention, adout, adContent);

        // Cold starts get type code 7 and warm starts 1; a cold start also clears canJump, so its
        // first onResume() only sets it instead of jumping.
        typeCode = coldStarted ? 7 : 1;
        if (coldStarted) {
            canJump = false;
        }
    }

    public void show() {
        Log.e("vivi", "spl(), v: " + isAdShowing("INTER") + ", iv: " + isAdShowing("REWARDVIDEO"));
        if (!isAdShowing("INTER") && !isAdShowing("REWARDVIDEO")) {
            initAdSDK(adContent.getᵎﾞ(), Kits.getOpenAppKey(mActivity), Kits.getOpenSecret(mActivity), adContent.getᵎﾞ(), new AdSDK.OnInitCallback() {
                public void onInitSuccess() {
                    Log.e("VIVI", "vivo adsdk onInitSuccess()");
                    // Display is deferred by 100 ms on the shared Global.handler after init
                    // succeeds; init failure moves straight on.
                    Global.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSplash();
                        }
                    }, 100);
                }

                public void onInitError() {
                    Log.e("VIVI", "vivo adsdk onInitError()");
                    showNext();
                }
            });
            return;
        }
        Log.e("VIVI", "【激励视频】或【插屏视频】广告正在展示中，不展示splash!");
        showNext();
    }

    private void showSplash() {
        try {
            // Orientation 0 uses getᵔʻ() as the placement id and any other value uses getᵔʼ(); any
            // exception while building the container or loading falls back to showNext().
            codeid = oriention == 0 ? adContent.getᵔʻ() : adContent.getᵔʼ();
            Log.e("VIVI", "splash appid:" + adContent.getᵎﾞ() + ",posid:" + codeid);

            createContainer();
            loadAd();
        } catch (Exception e) {
            Log.e("VIVI", "", e);
            showNext();
        }
    }


    protected void loadAd() {
        Log.e("VIVI", "loadAd(), mActivity: " + mActivity);

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setSplashActivity(mActivity);
        adConfig.setSplashContainer(adContainer);

        mAdSplash = new MMAdSplash(mActivity, codeid);
        mAdSplash.onCreate();

        // Watchdog: 3500 ms after loading starts, if onAdShow has not set showed, the flow moves
        // on through showNext(). The new Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!showed) {
                    showNext();
                }
            }
        }, 3500);

        // Skip, error and dismissal all end in showNext(); a click only logs.
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.e("VIVI", "onAdSkip");
                showNext();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d("VIVI", "onAdFailed:" + mmAdError.errorMessage);
                showNext();
            }

            @Override
            public void onAdShow() {
                showed = true;
            }

            @Override
            public void onAdClicked() {
                Log.e("VIVI", "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                showNext();
            }
        });

    }


    public void dismiss() {
        Log.e("VIVI", "splash-dismiss(), isAdShowing:" + isAdShowing("SPLASH"));

        try {
            // Clears the SPLASH flag only if it is set; Throwable is caught, so teardown from
            // onDestroy() cannot throw from here.
            if (isAdShowing("SPLASH")) {
                setAdShowing("SPLASH",false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private ViewGroup createContainer() {
        view = View.inflate(mActivity, ResUtils.getId("xswl_splash_ad_layout", "layout", mActivity.getPackageName()), null);
        Log.e("VIVI", "splash view: " + view);
        adContainer = view.findViewById(ResUtils.getId("xswl_adContainer", "id", mActivity.getPackageName()));
        Log.e("VIVI", "splash adContainer: " + adContainer);
        // Replaces the activity's content with the splash layout and marks SPLASH as showing until
        // dismiss() clears it.
        mActivity.setContentView(view);

        setAdShowing("SPLASH",true);
        return adContainer;
    }

    public void onResume() {
        Log.e("AAA", "canJump:" + canJump);
        // jump() runs only if canJump is true at resume; each resume then sets it true and each
        // pause clears it, so a resume that directly follows onPause() never jumps.
        if (canJump) {
            jump();
        }
        canJump = true;
    }

    public void onPause() {
        canJump = false;
    }

    public void onDestroy() {
        Log.e("VIVI", "splash-onDestroy()");

        // Teardown only clears the SPLASH showing flag through dismiss().
        dismiss();
    }

}
