/*
 * Stand-in for Baidu's push SDK, which no registry here serves: no push server can be had, so
 * startWork binds here. It makes this install's user and channel ids once, keeps them, and hands
 * them to the app's PushMessageReceiver as the bind's answer. No messages are pushed.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PushManager {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences ids = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        if (!ids.contains("user_id")) {
            ids.edit().putString("user_id", newId()).putString("channel_id", newId()).apply();
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("error_code", 0)
                .putExtra("app_id", apiKey)
                .putExtra("user_id", ids.getString("user_id", ""))
                .putExtra("channel_id", ids.getString("channel_id", ""))
                .putExtra("request_id", newId()));
    }

    private static String newId() {
        return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
