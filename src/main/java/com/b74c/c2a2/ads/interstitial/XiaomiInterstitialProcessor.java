/*
 * Loads and shows a Xiaomi full-screen interstitial through the mediation SDK. show picks the code
 * id, waits the configured delay and initialises the SDK. showAD then loads the ad and shows it
 * only if the activity is still in front. Once shown, it closes any banner through
 * AbstractBannerProcessor.PROCESSOR and holds the INTER flag, which blocks banners and other
 * full-screen ads. An optional RewardCallback gets success when the ad appears. It gets error on
 * no fill, on load or render failure, or when the activity is no longer in front.
 */
package com.b74c.c2a2.ads.interstitial;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.b74c.c2a2.Jason;
import com.b74c.c2a2.ads.banner.AbstractBannerProcessor;
import com.b74c.c2a2.ads.reward.RewardProcessor;
import com.b74c.c2a2.stub.AdSDK;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class XiaomiInterstitialProcessor extends AbstractInterstitialProcessor {
    /**
     * Set in show before any delay runs. Orientation 0 takes getᵔʻ and other values take getᵔʼ.
     */
    private String codeid;

    public XiaomiInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention, RewardProcessor.RewardCallback rewardCallback) {
        super(myContext, activity, handler, adout, adContent, oriention, rewardCallback);
    }

    public XiaomiInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention) {
        super(myContext, activity, handler, adout, adContent, oriention);
    }


    private void showAD() {
        // PROCESSOR is set before the busy check, so it points at this instance even when no ad is
        // loaded.
        PROCESSOR = this;
        if (isAdShowing("REWARDVIDEO") || isAdShowing("INTER_VIDEO") || isAdShowing("INTER") || isAdShowing("NT_INTER")) {
            Log.e(TAG, "【插屏】或【激励视频】或【插屏视频】广告正在展示中，不展示inter!");
            return;
        }
        Log.e("vivi", "xiaomi int show");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //是否支持DeepLink直接跳转
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        // The SDK orientation follows the activity's current configuration rather than oriention.
        // Portrait gives vertical, and any other value gives horizontal.
        int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        } else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        }
        adConfig.setInsertActivity(activity);
        final MMAdFullScreenInterstitial mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, codeid);
        mFullScreenInterstitialAd.onCreate();
        mFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd != null) {
                    // The foreground check runs after the load finishes. If the activity has left
                    // the front by then, the ad is not shown and error is reported.
                    if (Jason.getInstance().getForegroundActivity() != activity) {
                        Log.e(TAG, "noForeground");
                        if (mRewardCallback != null) {
                            mRewardCallback.error();
                        }
                        return;
                    }
                    mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            Log.e(TAG, "int onAdShow");
                            // The banner is closed only once the interstitial is on screen, so a
                            // failed load leaves it in place. INTER is also set only here, so an
                            // interstitial that is still loading blocks nothing.
                            if (isAdShowing("BANNER")) {
                                if (AbstractBannerProcessor.PROCESSOR != null) {
                                    AbstractBannerProcessor.PROCESSOR.dismiss();
                                }
                            }
                            setAdShowing("INTER", true);
                            if (mRewardCallback != null) {
                                mRewardCallback.success();
                            }
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            Log.e(TAG, "onAdClosed");
                            // Close and skip both clear INTER, which lets banners and later
                            // full-screen ads show again.
                            dismiss();
                            setAdShowing("INTER", false);
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            Log.e(TAG, "onAdVideoSkipped");
                            dismiss();
                            setAdShowing("INTER", false);
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                            // A render failure reports error and clears INTER without closing
                            // anything else.
                            if (mRewardCallback != null) {
                                mRewardCallback.error();
                            }
                            setAdShowing("INTER", false);
                        }
                    });
                    mmFullScreenInterstitialAd.showAd(activity);
                } else {
                    Log.e(TAG, "加载广告失败，无广告填充");
                    if (mRewardCallback != null) {
                        mRewardCallback.error();
                    }
                }
            }


            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                // A load error reports only to the callback; no flag is changed, because INTER was
                // never set.
                Log.e(TAG, "加载广告失败, " + mmAdError.toString());
                if (mRewardCallback != null) {
                    mRewardCallback.error();
                }
            }
        });

    }


    @Override
    public void dismiss() {

    }

    private void showInter() {
        // The same getᵎﾞ value is passed as the first and fourth argument. showAD runs only after
        // a successful init, and an init error is only logged, with no callback.
        initAdSDK(adContent.getᵎﾞ(), Kits.getOpenAppKey(myContext), Kits.getOpenSecret(myContext), adContent.getᵎﾞ(), new AdSDK.OnInitCallback() {
            @Override
            public void onInitSuccess() {
                showAD();
            }

            @Override
            public void onInitError() {
                Log.e(TAG, "int onInitError()");
            }
        });
    }

    @Override
    public void show() {
        codeid = oriention == 0 ? adContent.getᵔʻ() : adContent.getᵔʼ();
        // A positive delay posts showInter to the handler and catches any Throwable. Zero or less
        // runs it at once.
        long delay = adContent.getﾞˈ();
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showInter();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
        } else {
            showInter();
        }
    }

}
