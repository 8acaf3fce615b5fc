package com.b74c.c2a2.utils;

import android.content.Context;
import android.os.Handler;

/**
 * Values that the Application sets at start and the processors share.
 */
public class Global {
    /** The application's Context. */
    public static Context SPLASH;

    /** A Handler on the main looper. */
    public static Handler handler;
}
