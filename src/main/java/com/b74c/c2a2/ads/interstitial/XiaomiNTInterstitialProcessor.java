/*
 * Shows a Xiaomi template interstitial inside a centered window that this class adds over the
 * activity. show picks the code id and delay, and showInter initialises the SDK. showAD checks the
 * full-screen flags, adds the empty window and then loads a template into it. NT_INTER is set as
 * soon as the window is added, so it blocks banners and other full-screen ads for the whole load.
 * dismiss clears the flag when it removes the window. The banner is closed once the template
 * shows, and the optional RewardCallback gets success on show and error on any load or render
 * failure.
 */
package com.b74c.c2a2.ads.interstitial;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.b74c.c2a2.ads.banner.AbstractBannerProcessor;
import com.b74c.c2a2.ads.reward.RewardProcessor;
import com.b74c.c2a2.stub.AdSDK;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class XiaomiNTInterstitialProcessor extends AbstractInterstitialProcessor {

    private MMTemplateAd ad;
    private MMAdTemplate mAdTemplate;
    private String codeid;
    /**
     * This is the same FrameLayout as the inherited view field: dismiss removes view, and the SDK
     * renders into container.
     */
    private FrameLayout container;

    public XiaomiNTInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention, RewardProcessor.RewardCallback rewardCallback) {
        super(myContext, activity, handler, adout, adContent, oriention, rewardCallback);
    }

    public XiaomiNTInterstitialProcessor(Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention) {
        super(myContext, activity, handler, adout, adContent, oriention);
    }

    @Override
    public void show() {
        // Orientation 0 takes getᵔʻ and any other value takes getᵔʼ. A positive delay posts
        // showInter to the handler, and zero or less runs it at once.
        codeid = oriention == 0 ? adContent.getᵔʻ() : adContent.getᵔʼ();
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

    /**
     * The window wraps its content and is centered. It lacks FLAG_NOT_TOUCHABLE, so taps reach the
     * template, while FLAG_NOT_FOCUSABLE leaves key input with the activity.
     */
    private void showView() {
        view = container = new FrameLayout(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        wm.addView(view, params);
        // NT_INTER is set together with the window, so dismiss removes the window even when the
        // load later fails.
        setAdShowing("NT_INTER", true);
    }

    private void showAD() {
        // PROCESSOR is set before the busy check, so it points at this instance even when nothing
        // is shown.
        PROCESSOR = this;
        Log.e(TAG, "v: " + isAdShowing("REWARDVIDEO") + ", iv: " + isAdShowing("REWARDVIDEO") + ", i: " + isAdShowing("INTER") + ", nt i: " + isAdShowing("NT_INTER"));
        if (isAdShowing("REWARDVIDEO") || isAdShowing("INTER_VIDEO") || isAdShowing("INTER") || isAdShowing("NT_INTER")) {
            Log.e(TAG, "【插屏】或【激励视频】或【插屏视频】广告正在展示中，不展示 nt inter!");
            return;
        }
        // The window must exist before load, because its container is handed to the SDK through
        // setTemplateContainer.
        showView();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(container);
        mAdTemplate = new MMAdTemplate(activity, codeid);
        mAdTemplate.onCreate();
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null && list.size() > 0) {
                    ad = list.get(0);
                    // Only the first template of the list is shown.
                    ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdRenderFailed() {
                            Log.e(TAG, "onAdRenderFailed:");
                            // dismiss clears NT_INTER only while the window is attached. The
                            // setAdShowing call after it leaves the flag false in every case.
                            dismiss();
                            if (mRewardCallback != null) {
                                mRewardCallback.error();
                            }
                            setAdShowing("NT_INTER", false);
                        }

                        @Override
                        public void onError(MMAdError mmAdError) {
                            Log.e(TAG, "onAdFailed:" + mmAdError.toString());
                            dismiss();
                            if (mRewardCallback != null) {
                                mRewardCallback.error();
                            }
                            setAdShowing("NT_INTER", false);
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdClick................");
                            // The banner is closed only when a banner processor exists and BANNER
                            // is set. NT_INTER is usually already true from showView at this
                            // point.
                            if (AbstractBannerProcessor.PROCESSOR != null) {
                                if (isAdShowing("BANNER")) {
                                    AbstractBannerProcessor.PROCESSOR.dismiss();
                                }
                            }
                            setAdShowing("NT_INTER", true);
                            if (mRewardCallback != null) {
                                mRewardCallback.success();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.i(TAG, "onAdClose................");
                            // Closing removes the window and clears NT_INTER, which lets banners
                            // and later full-screen ads show again.
                            dismiss();
                            setAdShowing("NT_INTER", false);
                        }
                    });
                } else {
                    Log.e(TAG, "加载广告失败，无广告填充");
                    // remove the overlay added by showView so it doesn't block later ads
                    dismiss();
                    if (mRewardCallback != null) {
                        mRewardCallback.error();
                    }
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                Log.e(TAG, "加载广告失败, " + error.toString());
                // Load errors and empty lists both remove the window and report error.
                dismiss();
                if (mRewardCallback != null) {
                    mRewardCallback.error();
                }
            }
        });

    }

    @Override
    public void dismiss() {
        Log.i(TAG, "removeAdView()");
        // The check on NT_INTER makes a second call a no-op. Any failure from removeViewImmediate
        // is printed and swallowed.
        if (isAdShowing("NT_INTER")) {
            try {
                wm.removeViewImmediate(view);
                setAdShowing("NT_INTER", false);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showInter() {
        initAdSDK(adContent.getᵎﾞ(), Kits.getOpenAppKey(myContext), Kits.getOpenSecret(myContext), adContent.getᵎﾞ(), new AdSDK.OnInitCallback() {
            @Override
            public void onInitSuccess() {
                // showAD runs only after a successful init. An init error is logged and reports
                // nothing to the callback.
                showAD();
            }

            @Override
            public void onInitError() {
                Log.e(TAG, "int onInitError()");
            }
        });
    }

}
