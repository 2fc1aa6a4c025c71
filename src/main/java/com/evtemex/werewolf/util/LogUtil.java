/*
 * Writes debug messages to Logcat under one tag; a null message prints as "null".
 */
package com.evtemex.werewolf.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "werewolf";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
