/*
 * Stand-in for Baidu's push SDK's receiver: the app extends it and registers it for
 * ACTION_RECEIVE and ACTION_MESSAGE; the stand-in PushManager's bind answer reaches the app's
 * onBind through it, and a pushed message's custom content (a JSON text) its onMessage. Nothing
 * here sends pushes, as no push server can be had: a run or a test does the push service's part
 * by sending the ACTION_MESSAGE broadcast, with extras "message" and "custom_content".
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
            return;
        }
        onBind(context, intent.getIntExtra("error_code", -1), intent.getStringExtra("app_id"),
                intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                intent.getStringExtra("request_id"));
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);
}
