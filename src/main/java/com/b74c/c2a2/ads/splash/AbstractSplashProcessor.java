/*
 * Gives splash processors a two-step hand-off. showNext() marks the splash done, and jump() leaves
 * it, with canJump deciding whether the jump happens now or at the next resume. The jumped guard
 * means that however many endings reach jump(), the game is opened and the splash finished only
 * once.
 */
package com.b74c.c2a2.ads.splash;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.b74c.c2a2.ads.ADProcessor;
import com.umeng.commonsdk.utils.Kits;

/**
 * The base of splash processors: when the splash is over, jump on to the game once.
 */
public abstract class AbstractSplashProcessor extends ADProcessor {
    protected boolean coldStarted;
    protected Activity mActivity;
    protected int oriention;
    protected O0000oO adout;
    protected O00o_2 adContent;
    protected View view;
    /** True while the activity is resumed, or when a jump waits for the next onResume. */
    protected boolean canJump;
    private boolean jumped;

    public AbstractSplashProcessor(boolean coldStarted, Activity activity, int oriention, O0000oO adout, O00o_2 adContent) {
        this.coldStarted = coldStarted;
        this.mActivity = activity;
        this.oriention = oriention;
        this.adout = adout;
        this.adContent = adContent;
    }

    /**
     * The splash is over: jump now, or, while the activity is paused, at its next onResume.
     */
    protected void showNext() {
        if (canJump) {
            jump();
        } else {
            canJump = true;
        }
    }

    /**
     * Once only: a cold start opens the game's original activity; both starts finish the splash.
     */
    protected void jump() {
        if (jumped) {
            return;
        }
        jumped = true;
        if (coldStarted) {
            // A name without a package is relative to the app's package, as in a manifest.
            String name = Kits.getOriginalActivityName(mActivity);
            // For example, "GameActivity" in package com.b74c.c2a2 becomes
            // com.b74c.c2a2.GameActivity, while a name that already contains a dot is passed
            // through unchanged.
            mActivity.startActivity(new Intent().setClassName(mActivity,
                    name.indexOf('.') < 0 ? mActivity.getPackageName() + "." + name : name));
        }
        // On a hot start nothing new is started, so finishing alone uncovers the activity that
        // Jason started the splash from.
        mActivity.finish();
    }
}
