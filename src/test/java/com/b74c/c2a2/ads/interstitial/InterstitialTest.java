/*
 * Robolectric tests for XiaomiInterstitialProcessor (the full-screen interstitial) and
 * XiaomiNTInterstitialProcessor (the template interstitial), each run on a freshly set-up
 * activity. A test builds a processor, calls show() and lets queued work run with idle(). It then
 * checks the flags read through ADProcessor.isAdShowing, the words gathered in results.got and
 * where the ad's views sit. Controls are found by tag and clicked. Finishing the activity before a
 * show brings about a render failure, and pausing it brings about the out-of-foreground case.
 */
package com.b74c.c2a2.ads.interstitial;

import static com.b74c.c2a2.ads.ADProcessor.isAdShowing;
import static com.b74c.c2a2.ads.AdTestSupport.clearFlags;
import static com.b74c.c2a2.ads.AdTestSupport.idle;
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

import com.b74c.c2a2.ads.ADProcessor;
import com.b74c.c2a2.ads.AdTestSupport.Results;
import com.b74c.c2a2.ads.banner.XiaomiBannerProcessor;
import com.b74c.c2a2.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The full-screen and the template interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Kept beside the activity so that a test can pause it.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Every processor in one test gets this same Results, so got gathers the outcomes of all its
     * shows in order. JUnit builds a new instance for each test, so each test starts with an empty
     * list.
     */
    private final Results results = new Results();

    @Before
    public void setUp() {
        // The showing flags are reached through static ADProcessor methods rather than through
        // this instance, so clearFlags runs before every test, ahead of building the activity.
        clearFlags();
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // and has a decor view that ads can join and that can be searched.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    private XiaomiInterstitialProcessor inter() {
        return new XiaomiInterstitialProcessor(Global.SPLASH, activity, Global.handler, new O0000oO(), slot(1), 1, results);
    }

    private XiaomiNTInterstitialProcessor template(O00o_2 slot) {
        return new XiaomiNTInterstitialProcessor(Global.SPLASH, activity, Global.handler, new O0000oO(), slot, 1, results);
    }

    /**
     * Searches the whole decor view, since MMFullScreenInterstitialAd adds its ad with
     * addContentView. It gives null when no view carries the tag, which the assertNull below
     * relies on.
     */
    private View control(String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void shownOverTheActivityTakesTheBannerDown() {
        // The banner is shown first so the interstitial can be seen taking the banner's flag down.
        // The banner gets no Results, so only one "success" is expected.
        new XiaomiBannerProcessor(0, Global.SPLASH, activity, Global.handler, new O0000oO(), slot(0), 1).show();
        idle();
        assertTrue(isAdShowing("BANNER"));

        inter().show();
        idle();
        assertTrue(isAdShowing("INTER"));
        assertFalse(isAdShowing("BANNER"));
        assertEquals(List.of("success"), results.got);
        // No idle() runs between the click and the next assertion, so Close is expected to clear
        // the INTER flag within the click itself.
        control("Close").performClick();
        assertFalse(isAdShowing("INTER"));
    }

    @Test
    public void skipClearsTheFlagAndRenderFailureGivesError() {
        inter().show();
        idle();
        // In MMFullScreenInterstitialAd, Skip only hides its button and reports the skip, yet the
        // flag is expected to go down at once.
        control("Skip").performClick();
        assertFalse(isAdShowing("INTER"));

        // For a finishing activity, showAd posts onAdRenderFail instead of covering the activity.
        // This show is therefore expected to add "error" after the first show's "success".
        activity.finish();
        inter().show();
        idle();
        assertEquals(List.of("success", "error"), results.got);
        assertFalse(isAdShowing("INTER"));
    }

    @Test
    public void notShownOverAnotherFullScreenAdNorOutOfTheForeground() {
        // While the template's flag is up, a full-screen show is expected to do nothing, not even
        // record an error.
        ADProcessor.setAdShowing("NT_INTER", true);
        inter().show();
        idle();
        assertEquals(List.of(), results.got);
        ADProcessor.setAdShowing("NT_INTER", false);
        inter().show();
        // The pause comes after show() but before idle(), so the load's posted answer arrives out
        // of the foreground. No Close may appear, and one error is expected.
        controller.pause();
        idle();
        assertNull(control("Close"));
        assertEquals("out of the foreground", List.of("error"), results.got);
    }

    @Test
    public void failedLoadGivesError() {
        // With this slot the load is expected to fail, giving a single "error".
        new XiaomiInterstitialProcessor(Global.SPLASH, activity, Global.handler, new O0000oO(), slot("", "", 0, null, 1), 1, results).show();
        idle();
        assertEquals(List.of("error"), results.got);
    }

    @Test
    public void templateInACentredWindowUntilClosed() {
        XiaomiNTInterstitialProcessor template = template(slot(2));
        template.show();
        idle();
        assertTrue(isAdShowing("NT_INTER"));
        // The view's layout params are WindowManager.LayoutParams, so the view sits in a window of
        // its own, expected to be centred.
        assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) template.view.getLayoutParams()).gravity);
        assertEquals(List.of("success"), results.got);
        ((ViewGroup) template.view).findViewWithTag("Close").performClick();
        // Close is expected to take the flag down and detach the view at once, with no idle()
        // between.
        assertFalse(isAdShowing("NT_INTER"));
        assertFalse(template.view.isAttachedToWindow());
    }

    @Test
    public void templateFailedLoadOrRenderRemovesTheWindow() {
        // The view exists even when the load fails. It is expected to be out of its window, with
        // the flag down and one "error" recorded.
        XiaomiNTInterstitialProcessor failedLoad = template(slot("", "", 0, null, 2));
        failedLoad.show();
        idle();
        assertFalse(failedLoad.view.isAttachedToWindow());
        assertFalse(isAdShowing("NT_INTER"));
        assertEquals(List.of("error"), results.got);

        // Finishing the activity brings the render failure. got keeps the first error, so two
        // errors are expected.
        activity.finish();
        XiaomiNTInterstitialProcessor failedRender = template(slot(2));
        failedRender.show();
        idle();
        assertFalse(failedRender.view.isAttachedToWindow());
        assertFalse(isAdShowing("NT_INTER"));
        assertEquals(List.of("error", "error"), results.got);
    }
}
