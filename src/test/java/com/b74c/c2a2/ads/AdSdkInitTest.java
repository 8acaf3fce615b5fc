/*
 * Drives initAdSDK through an anonymous ADProcessor and records each callback in answers. It
 * checks that the adapter answers an error, tries again on the next call, and after a success
 * answers at once without asking again. Some callbacks arrive only once the main looper is idled,
 * so the assertions are placed between the idles.
 */
package com.b74c.c2a2.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.b74c.c2a2.stub.AdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The one ad SDK, initialised through a processor's initAdSDK as the Application joins it. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {
    private final List<String> answers = new ArrayList<>();

    private final ADProcessor processor = new ADProcessor() {
        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
        }
    };

    private void init(String appid) {
        processor.initAdSDK(appid, "key", "secret", appid, new AdSDK.OnInitCallback() {
            @Override
            public void onInitSuccess() {
                answers.add("success");
            }

            @Override
            public void onInitError() {
                answers.add("error");
            }
        });
    }

    @Test
    public void successIsKeptAndAFailureIsTriedAgain() {
        init("");
        shadowOf(Looper.getMainLooper()).idle();
        init("app-id");
        // The success for "app-id" is not recorded yet; it arrives only when the looper is idled
        // next.
        assertEquals("a failure does not stop the next call", List.of("error"), answers);
        shadowOf(Looper.getMainLooper()).idle();
        init("");
        // The last call uses the app id that failed before, yet it succeeds at once without
        // idling, because the adapter keeps the earlier success.
        assertEquals("after a success the SDK is not asked again", List.of("error", "success", "success"), answers);
    }
}
