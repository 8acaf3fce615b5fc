/*
 * Checks XiaomiBannerProcessor against a resumed plain Activity. The banner waits out the slot's
 * delay, sits at the top or bottom by position, and becomes touchable once shown. It also removes
 * itself on close or load error, refuses to show in the background or over a reward video,
 * replaces its window when shown again, and restores full-screen on resume. Each test starts with
 * the static showing flags cleared.
 */
package com.b74c.c2a2.ads.banner;

import static com.b74c.c2a2.ads.ADProcessor.isAdShowing;
import static com.b74c.c2a2.ads.AdTestSupport.clearFlags;
import static com.b74c.c2a2.ads.AdTestSupport.idle;
import static com.b74c.c2a2.ads.AdTestSupport.idleFor;
import static com.b74c.c2a2.ads.AdTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.b74c.c2a2.R;
import com.b74c.c2a2.ads.ADProcessor;
import com.b74c.c2a2.utils.Global;
import com.umeng.commonsdk.utils.Kits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner, as a game shows it for its resumed activity. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        clearFlags();
        // setup() runs create, start, resume and visible, so the activity counts as resumed when
        // show() is called.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    static XiaomiBannerProcessor banner(Activity activity, O00o_2 slot) {
        // The type argument is 0, and the context and handler are the shared ones the Application
        // set up.
        return new XiaomiBannerProcessor(0, Global.SPLASH, activity, Global.handler, new O0000oO(), slot,
                Kits.getScreenOriention(activity));
    }

    private static WindowManager.LayoutParams params(XiaomiBannerProcessor banner) {
        return (WindowManager.LayoutParams) banner.view.getLayoutParams();
    }

    @Test
    public void shownAfterItsDelayAtTheTopThenClosed() {
        XiaomiBannerProcessor banner = banner(controller.get(), slot("land", "port", 1000, "1", 0));
        banner.show();
        // With a delay of 1000 ms, 900 ms is too early, while 200 ms more (1100 in all) passes it.
        idleFor(900);
        assertFalse(isAdShowing("BANNER"));
        idleFor(200);
        assertTrue(isAdShowing("BANNER"));
        // Position "1" places the window at the top.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params(banner).gravity);
        ViewGroup container = banner.view.findViewById(R.id.xswl_adContainer);
        assertEquals(1, container.getChildCount());
        // FLAG_NOT_TOUCHABLE must be cleared by now, so masking the flags with it gives 0.
        assertEquals("touchable once shown", 0, params(banner).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        container.findViewWithTag("Close").performClick();
        assertFalse(isAdShowing("BANNER"));
        assertFalse(banner.view.isAttachedToWindow());
    }

    @Test
    public void loadErrorRemovesTheBottomWindow() {
        // The load fails for this slot; position "2" still sets the bottom gravity before the
        // window is removed.
        XiaomiBannerProcessor banner = banner(controller.get(), slot("", "", 0, "2", 0));
        banner.show();
        idle();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params(banner).gravity);
        assertFalse(isAdShowing("BANNER"));
        assertFalse(banner.view.isAttachedToWindow());
    }

    @Test
    public void notShownInTheBackgroundNorOverAFullScreenAd() {
        XiaomiBannerProcessor banner = banner(controller.get(), slot(0));
        // The first refusal comes from a reward video showing, and the second from the paused
        // activity; neither creates a view.
        ADProcessor.setAdShowing("REWARDVIDEO", true);
        banner.show();
        controller.pause();
        ADProcessor.setAdShowing("REWARDVIDEO", false);
        banner.show();
        idle();
        assertNull(banner.view);
    }

    @Test
    public void showAgainReplacesTheWindow() {
        XiaomiBannerProcessor banner = banner(controller.get(), slot(0));
        banner.show();
        idle();
        View first = banner.view;
        banner.show();
        idle();
        // The old window is detached while the BANNER flag stays on, so replacing a banner does
        // not lose the flag.
        assertFalse(first.isAttachedToWindow());
        assertTrue(banner.view.isAttachedToWindow());
        assertTrue(isAdShowing("BANNER"));
    }

    @Test
    public void onResumeReappliesTheLayout() {
        XiaomiBannerProcessor banner = banner(controller.get(), slot(0));
        banner.show();
        idle();
        // With the system UI flags cleared by hand, onResume is expected to set
        // SYSTEM_UI_FLAG_FULLSCREEN on the view again.
        banner.view.setSystemUiVisibility(0);
        banner.onResume();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, banner.view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
