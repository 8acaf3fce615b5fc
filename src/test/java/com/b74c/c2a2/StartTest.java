/*
 * Checks the launch flow under Robolectric. The launcher Intent builds SplashActivity, the main
 * looper is advanced so the ad can load, count down or time out, and the Intent the splash started
 * is built into GameActivity by hand. The cases cover a skip, the full countdown, a failed init, a
 * timeout, a suppressed splash, a pause while the ad is up, and a hot start after the background.
 */
package com.b74c.c2a2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.b74c.c2a2.ads.ADProcessor;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The manifest's Application and launcher activity start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Main-looper time after which every test expects the splash ad to be loaded and put in its
     * container.
     */
    static final Duration AD_UP = Duration.ofMillis(200);

    static Intent launcherIntent() {
        // Carries no cold-start extra, so SplashActivity treats it as a cold start; buildActivity
        // names the activity class itself.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static ViewGroup adContainer(SplashActivity splash) {
        return splash.findViewById(R.id.xswl_adContainer);
    }

    /** The one activity that the splash started, checked to be the game. */
    static Intent gameIntent(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so a second null proves the splash
        // started exactly one activity.
        assertNull("the game opens once", shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @After
    public void clearFlags() {
        // The showing flags are static in ADProcessor and outlive a test, so the one set by
        // skippedWhileAnInterstitialShows must not reach the next test.
        ADProcessor.setAdShowing("INTER", false);
    }

    @Test
    public void launchShowsSplashThenGameWhoseCreationLogsIn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        idleFor(AD_UP);
        adContainer(splash.get()).findViewWithTag("Skip").performClick();
        assertTrue(splash.get().isFinishing());
        Intent game = gameIntent(splash.get());
        // Idling first lets any queued toast appear; none should, because login belongs to the
        // game's activity and not to the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no login for the splash", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(GameActivity.class, game).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating GameActivity triggers the login that the Application's XiaomiGameSDK.init
        // registered, and the expected toast is its success text.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adInTheSplashContainerThenGameOnDismissal() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        idleFor(AD_UP);
        assertEquals(1, adContainer(splash).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(Duration.ofMillis(MMAdSplash.COUNTDOWN_MS));
        gameIntent(splash);
    }

    @Test
    public void failedInitStillReachesTheGameOnce() {
        // An SPLASH_APP_ID that makes the ad SDK's init fail, as in AdSdkInitTest, must still let
        // the splash move on to the game.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("SPLASH_APP_ID", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        idleFor(Duration.ofSeconds(5));
        gameIntent(splash);
    }

    @Test
    public void noAdWithin3500msStillReachesTheGameOnce() {
        // Never made visible, the ad is not on screen when the timeout runs out.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).create();
        // 3600 ms passes the 3500 ms limit while the activity is only created, never started or
        // resumed.
        idleFor(Duration.ofMillis(3600));
        assertNull("the paused splash waits for its resume", shadowOf(controller.get()).getNextStartedActivity());
        controller.start().resume().visible();
        idleFor(Duration.ofSeconds(5));
        gameIntent(controller.get());
    }

    @Test
    public void skippedWhileAnInterstitialShows() {
        ADProcessor.setAdShowing("INTER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // With the interstitial flag set, the splash puts up no layout, so the container lookup is
        // null, yet the game still opens.
        assertNull(adContainer(splash));
        gameIntent(splash);
    }

    @Test
    public void pauseWhileTheAdIsUpDefersTheJump() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        idleFor(AD_UP);
        // Paused before the countdown ends, the splash must not start the game until the resume
        // below.
        splash.pause();
        idleFor(Duration.ofMillis(MMAdSplash.COUNTDOWN_MS));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        gameIntent(splash.get());
    }

    @Test
    public void backFromTheBackgroundTheSplashShowsAgain() {
        ActivityController<SplashActivity> cold = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        idleFor(AD_UP);
        adContainer(cold.get()).findViewWithTag("Skip").performClick();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, gameIntent(cold.get())).setup();
        cold.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Worked count for Jason: cold and game started make 2, stopping cold gives 1, and
        // stopping game gives 0, so inBackground becomes true.
        game.pause().stop();
        assertNull("nothing while in the background", shadowOf(game.get()).getNextStartedActivity());
        // The restart's onStart takes the count from 0 to 1 with inBackground set, so Jason starts
        // SplashActivity with the cold-start extra false.
        game.restart().resume();
        Intent splashIntent = shadowOf(game.get()).getNextStartedActivity();
        SplashActivity hot = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        idleFor(AD_UP);
        assertEquals(1, adContainer(hot).getChildCount());
        idleFor(Duration.ofMillis(MMAdSplash.COUNTDOWN_MS));
        assertTrue(hot.isFinishing());
        // A hot start only finishes the splash, which uncovers the game that is already running.
        assertNull("the game is not opened again", shadowOf(hot).getNextStartedActivity());
    }
}
