/*
 * Shows a Xiaomi mediation banner in its own application window over the host activity. show waits
 * the configured delay. showAd then checks that the activity is in front and that no full-screen
 * ad flag is set, and initialises the SDK. doShowAd adds the window and loads the banner into its
 * container. The window ignores touches until the SDK reports the ad shown. dismiss destroys the
 * loaded ad and removes the window; it runs from SDK close or load-error callbacks, from a later
 * banner, and from interstitials through the shared PROCESSOR field.
 */
package com.b74c.c2a2.ads.banner;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.b74c.c2a2.Jason;
import com.b74c.c2a2.stub.AdSDK;
import com.b74c.c2a2.utils.ResUtils;
import com.umeng.commonsdk.utils.Kits;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class XiaomiBannerProcessor extends AbstractBannerProcessor {

    /**
     * Frame inside the inflated layout that the SDK renders into. It is set by addInWindow before
     * load is called.
     */
    private FrameLayout adContainer;
    private MMBannerAd mBannerAd;
    private MMAdBanner mAdBanner;
    private String codeid;
    /**
     * Window params kept from addInWindow so that onAdShow and onResume can reapply them with
     * updateViewLayout. They stay null until the first show.
     */
    private WindowManager.LayoutParams containerParams;

    /**
     * Value 1 places the banner at the top and 0 at the bottom. It keeps its previous value when
     * the configured position is empty.
     */
    private int bannerPos;

    public XiaomiBannerProcessor(int type, Context myContext, Activity activity, Handler handler, O0000oO adout, O00o_2 adContent, int oriention) {
        super(type, myContext, activity, handler, adout, adContent, oriention);
    }

    /**
     * Returns without loading when the activity is not in front or when any of the four
     * full-screen flags is set, so a banner never goes over them. doShowAd runs only from the init
     * success callback, and an init error is only logged.
     */
    private void showAd() {
        Log.e("vivi", "xiaomi banner showAd");
        if (Jason.getInstance().getForegroundActivity() != activity) {
            Log.e("vivi", "处于后台，不处理");
            return;
        }
        Log.e("vivi", "v: " + isAdShowing("REWARDVIDEO") + ", iv: " + isAdShowing("INTER_VIDEO") + ", i: " + isAdShowing("INTER") + ", nt i: " + isAdShowing("NT_INTER"));
        if (isAdShowing("REWARDVIDEO") || isAdShowing("INTER_VIDEO") || isAdShowing("INTER") || isAdShowing("NT_INTER")) {
            Log.e(TAG, "【插屏】或【激励视频】或【插屏视频】广告正在展示中，不展示banner!");
            return;
        }
        initAdSDK(adContent.getᵎﾞ(), Kits.getOpenAppKey(myContext), Kits.getOpenSecret(myContext), adContent.getᵎﾞ(), new AdSDK.OnInitCallback() {
            @Override
            public void onInitSuccess() {
                doShowAd();
            }

            @Override
            public void onInitError() {
                Log.e("vivi", "onInitError()");
            }
        });
    }

    /**
     * Orientation 0 uses getᵔʻ as the code id and any other value uses getᵔʼ. The banner last shown
     * is taken down first, so a second show replaces its window. PROCESSOR is set before the window
     * is added so interstitials can reach this instance and dismiss it.
     */
    private void doShowAd() {
        Log.e("vivi", "xiaomi banner doShowAd");
        codeid = oriention == 0 ? adContent.getᵔʻ() : adContent.getᵔʼ();
        if (PROCESSOR != null) {
            PROCESSOR.dismiss();
        }
        PROCESSOR = this;
        addInWindow();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //是否支持DeepLink直接跳转
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(adContainer);//展示广告的容器
        adConfig.setBannerActivity(activity);
        mAdBanner = new MMAdBanner(this.activity, codeid);
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad of the list is shown. A null or empty list leaves the window
                // attached with BANNER still set.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                            Log.e(TAG, "banner onAdShow");
                            // Replacing the flags drops FLAG_NOT_TOUCHABLE, so the banner becomes
                            // clickable only once it has rendered. Until then, taps pass through
                            // to the activity.
                            containerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            wm.updateViewLayout(view, containerParams);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e(TAG, "banner onAdClicked");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG, "banner onAdClosed");
                            dismiss();
                        }

                        @Override
                        public void onAdRenderFail(int i, String s) {
                            Log.e(TAG, "banner onAdRenderFail:" + i + ",msg:" + s);
                        }
                    });
                }
            }


            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "banner onAdFailed reason:" + mmAdError.errorMessage);
                // A load error removes the window that was added before load.
                dismiss();
            }
        });
    }

    private void addInWindow() {
        // The layout and container ids are looked up by name at runtime in the host package.
        view = View.inflate(myContext, ResUtils.getId("xswl_banner_layout", "layout", myContext.getPackageName()), null);
        adContainer = view.findViewById(ResUtils.getId("xswl_adContainer", "id", myContext.getPackageName()));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        String pos = adContent.getⁱᵔ();
        if (!TextUtils.isEmpty(pos)) {
            // Only the exact string "1" selects the top. For example, "1" gives bannerPos 1 and
            // TOP|CENTER_HORIZONTAL, while "2" gives 0 and BOTTOM|CENTER_HORIZONTAL.
            bannerPos =  pos.equals("1") ? 1:0;
        }

        if (bannerPos == 1) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        ;

        if (oriention == 0) {
            Log.e(TAG, "horizontal");
            // In orientation 0 the window wraps the banner, otherwise it spans the full width.
            // Height always wraps.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            Log.e(TAG, "vertical");
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        wm.addView(view, params);
        // The params are stored and BANNER is set only after addView returns, so dismiss and
        // onResume act on a window that is attached.
        this.containerParams = params;
        setAdShowing("BANNER", true);
    }

    @Override
    public void onResume() {
        Log.e("vivi","xiaomi banner onResume");
        super.onResume();
        try {
            if (Jason.getInstance().getForegroundActivity() != activity) {
                return;
            }
            if (isAdShowing("BANNER")) {
                if (containerParams != null) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    wm.updateViewLayout(view, containerParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        // The delay is passed to postDelayed as milliseconds. Zero or a negative value shows the
        // banner at once on the calling thread. Throwables from the delayed run are caught.
        long delay = adContent.getﾞˈ();
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAd();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
        } else {
            showAd();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
            if (isAdShowing("BANNER")) {
                wm.removeViewImmediate(view);
                setAdShowing("BANNER", false);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
