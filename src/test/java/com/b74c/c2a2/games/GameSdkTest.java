/*
 * Robolectric tests for XiaomiGameSDK's login, exit and privacy-consent calls, made against
 * MiCommplatform.getInstance(). Answers land on the main looper, so answer() runs that looper
 * before the toast text and got are checked. loginCode on the platform instance chooses the login
 * outcome. It is put back to 0 after each test so that a failure code set by one test does not
 * reach the next.
 */
package com.b74c.c2a2.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.b74c.c2a2.stub.GameSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login, exit and privacy consent through XiaomiGameSDK. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private final XiaomiGameSDK sdk = new XiaomiGameSDK();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> got = new ArrayList<>();

    @After
    public void resetLoginCode() {
        MiCommplatform.getInstance().loginCode = 0;
    }

    private void login() {
        // Each outcome is recorded as a word in got, so a test can check both which callback ran
        // and how many times.
        sdk.login(activity, new GameSDK.OnLoginCallback() {
            @Override
            public void onLogin() {
                got.add("login");
            }

            @Override
            public void onLoginError() {
                got.add("error");
            }
        });
    }

    /**
     * Runs everything queued on the main looper, where the login and exit answers arrive.
     */
    private static void answer() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentThenLogin() {
        login();
        // Checked before answer(): login is expected to hand the activity to the privacy agreement
        // synchronously, before logging in.
        assertSame(activity, MiCommplatform.getInstance().agreedActivity);
        answer();
        // The toast 登录成功 says that login succeeded.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("login"), got);
    }

    @Test
    public void loginUnderWayAndFailure() {
        login();
        // Two logins are made before any answer. Only one "login" is expected, and the latest
        // toast is the in-progress message, so the second call gets no callback of its own.
        login();
        answer();
        assertEquals("登录正在进行中", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("login"), got);

        // A loginCode of -102 makes the next login fail, giving the failure toast and an "error"
        // after the earlier "login".
        MiCommplatform.getInstance().loginCode = -102;
        login();
        answer();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("login", "error"), got);
    }

    /**
     * Opens the exit dialog, clicks the given button, then runs the looper so that the choice
     * takes effect.
     */
    private void answerExit(int button) {
        sdk.exit(activity, null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        answer();
    }

    @Test
    public void exitEndsTheProcessOnlyWhenTheUserExits() {
        // The negative button is tried first, because once ShadowProcess has recorded the process
        // as killed, nothing here undoes it.
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyConsentReachesTheSdk() {
        // Only the handed-over activity is checked; no login runs here.
        sdk.onPrivacyAgreed(activity);
        assertSame(activity, MiCommplatform.getInstance().agreedActivity);
    }
}
