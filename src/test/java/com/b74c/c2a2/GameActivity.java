package com.b74c.c2a2;

import android.app.Activity;

/** The game's original activity, as the manifest's ORIGINAL_ACTIVITY names it. */
public class GameActivity extends Activity {
}
