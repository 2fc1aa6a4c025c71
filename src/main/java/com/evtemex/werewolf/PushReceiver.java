package com.evtemex.werewolf;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evtemex.werewolf.util.SpUtils;

/**
 * Keeps the push service's ids of this install, which the main screens send to the server.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        if (errorCode == 0) {
            SpUtils.putValue(context, "buserid", userId);
            SpUtils.putValue(context, "channelid", channelId);
        }
    }
}
