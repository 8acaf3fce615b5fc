/*
 * Robolectric tests for XiaomiRewardVideoProcessor and for XiaomiRewardProcessor, which picks a
 * processor by slot type. A video test shows a video, then optionally waits
 * MMRewardVideoAd.PLAY_TIME_MS with idleFor, then clicks a tagged control. Outcomes gather in
 * results.got. Only a Close after that wait is expected to give "success"; an early close, a skip
 * or a failed load gives "error".
 */
package com.b74c.c2a2.ads.reward;

import static com.b74c.c2a2.ads.ADProcessor.isAdShowing;
import static com.b74c.c2a2.ads.AdTestSupport.clearFlags;
import static com.b74c.c2a2.ads.AdTestSupport.idle;
import static com.b74c.c2a2.ads.AdTestSupport.idleFor;
import static com.b74c.c2a2.ads.AdTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import O00o.O00o.O0000oO;
import O00o.O00o.O00o_2;

import android.app.Activity;

import com.b74c.c2a2.ads.AdTestSupport.Results;
import com.b74c.c2a2.ads.interstitial.XiaomiInterstitialProcessor;
import com.b74c.c2a2.ads.interstitial.XiaomiNTInterstitialProcessor;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The reward video and the reward router. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * Not final, because codeIdFollowsTheOrientation rebuilds the activity after changing the
     * configuration.
     */
    private Activity activity;
    private final Results results = new Results();

    @Before
    public void setUp() {
        clearFlags();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * idle() follows show() so that the load and show answers have run before any control is
     * clicked.
     */
    private void showVideo(O00o_2 slot) {
        new XiaomiRewardVideoProcessor(activity, false, new O0000oO(), slot, results).show();
        idle();
    }

    /**
     * findViewWithTag gives null for a missing tag, so clicking a control that is absent fails the
     * test with a NullPointerException.
     */
    private void click(String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void rewardBeforeCloseIsSuccessAndASecondVideoPlays() {
        showVideo(slot(0));
        assertTrue(isAdShowing("REWARDVIDEO"));
        idleFor(MMRewardVideoAd.PLAY_TIME_MS);
        click("Close");
        assertEquals(List.of("success"), results.got);

        // A second video is expected to play only because closing the first took the REWARDVIDEO
        // flag down.
        showVideo(slot(0));
        idleFor(MMRewardVideoAd.PLAY_TIME_MS);
        click("Close");
        assertEquals("a second video plays after the first has closed", List.of("success", "success"), results.got);
    }

    @Test
    public void earlyCloseSkipAndLoadErrorGiveError() {
        // The first video is closed without waiting; the second is skipped, waited out and closed;
        // the third slot is expected to fail to load. Four errors and no success are expected from
        // these three shows.
        showVideo(slot(0));
        click("Close");
        showVideo(slot(0));
        click("Skip");
        idleFor(MMRewardVideoAd.PLAY_TIME_MS);
        click("Close");
        showVideo(slot("", "", 0, null, 0));
        assertEquals(List.of("error", "error", "error", "error"), results.got);
    }

    @Test
    public void codeIdFollowsTheOrientation() {
        // In the default portrait configuration this slot shows. The Close without a wait gives
        // the first "error", as any early close does.
        showVideo(slot("", "port", 0, null, 0));
        assertTrue(isAdShowing("REWARDVIDEO"));
        click("Close");

        // A new activity is built so that it is created under the landscape configuration. The
        // same slot is then expected to give "error" instead of showing.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        showVideo(slot("", "port", 0, null, 0));
        assertEquals(List.of("error", "error"), results.got);
    }

    /**
     * Nothing is idled after show(), so rewardProcessor must already be set when show() returns.
     */
    private XiaomiRewardProcessor router(int type) {
        XiaomiRewardProcessor router = new XiaomiRewardProcessor(activity, false, new O0000oO(), slot(type), results);
        router.show();
        return router;
    }

    @Test
    public void theTypeChoosesTheProcessorAndTheCallbackGoesWithIt() {
        assertEquals(XiaomiRewardVideoProcessor.class, router(0).rewardProcessor.getClass());
        assertEquals(XiaomiNTInterstitialProcessor.class, router(2).rewardProcessor.getClass());
        assertEquals(XiaomiInterstitialProcessor.class, router(3).rewardProcessor.getClass());
        assertNull(router(4).rewardProcessor);
        // All five routers share results. Flags are cleared just before type 1, and after idle()
        // exactly one "success" is expected.
        clearFlags();
        assertEquals(XiaomiInterstitialProcessor.class, router(1).rewardProcessor.getClass());
        idle();
        assertEquals(List.of("success"), results.got);
    }
}
