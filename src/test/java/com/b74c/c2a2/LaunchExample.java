/*
 * Runs the whole launch path once and prints three observations rather than asserting. It reports
 * whether the splash container got an ad after 200 ms, which activity the splash started four
 * seconds later, and the latest toast once that activity exists. The looper must be advanced for
 * the ad and the jump to happen, and the recorded Intent is built into an activity by hand, since
 * Robolectric only records it.
 */
package com.b74c.c2a2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app under Robolectric as the launcher does, lets the splash run its course on the
 * stand-ins, opens the activity that the splash started, and prints what it saw.
 * Run: mvn -B test -Dtest=LaunchExample -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup container = splash.findViewById(R.id.xswl_adContainer);
        System.out.println("splash ad shown: " + (container != null && container.getChildCount() > 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Null if the splash has not jumped yet, in which case the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("activity opened: " + next.getComponent().getClassName());

        Robolectric.buildActivity(GameActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("login toast: " + ShadowToast.getTextOfLatestToast());
    }
}
