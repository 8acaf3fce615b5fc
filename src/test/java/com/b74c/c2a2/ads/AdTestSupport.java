/*
 * Gathers the helpers the ad tests call. They clear every known showing flag, build slots with a
 * fixed app id, and advance Robolectric's main looper either until idle or by a set time. Results
 * records each reward callback by name in call order, so a test can compare the whole sequence.
 */
package com.b74c.c2a2.ads;

import static org.robolectric.Shadows.shadowOf;

import O00o.O00o.O00o_2;

import android.os.Looper;

import com.b74c.c2a2.ads.reward.RewardProcessor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the ad tests share: the shared flags, a slot, the main looper and a recording callback. */
public class AdTestSupport {
    /**
     * Every flag name the tests clear; a flag missing here would carry over from one test to the
     * next, because ADProcessor's set is static.
     */
    public static final String[] FLAGS = {"BANNER", "INTER", "NT_INTER", "REWARDVIDEO", "INTER_VIDEO", "SPLASH"};

    public static void clearFlags() {
        for (String flag : FLAGS) {
            ADProcessor.setAdShowing(flag, false);
        }
    }

    /** A slot with the app id "app-id", the given landscape and portrait code ids, delay, position and type. */
    public static O00o_2 slot(String landscape, String portrait, long delay, String position, int type) {
        return new O00o_2("app-id", landscape, portrait, delay, position, type);
    }

    public static O00o_2 slot(int type) {
        // Defaults: code ids "land" and "port", no delay and a null position.
        return slot("land", "port", 0, null, type);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static class Results implements RewardProcessor.RewardCallback {
        public final List<String> got = new ArrayList<>();

        @Override
        public void success() {
            got.add("success");
        }

        @Override
        public void error() {
            got.add("error");
        }
    }
}
