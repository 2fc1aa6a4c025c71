/*
 * Stand-in for Baidu's push SDK, which no registry here serves: a push service can't be had, so
 * starting it does nothing and no channel is bound.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
