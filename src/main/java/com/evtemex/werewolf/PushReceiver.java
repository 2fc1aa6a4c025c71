package com.evtemex.werewolf;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.widget.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the push service's ids of this install, which the main screens send to the server, and
 * hands a pushed message's custom content on as UserEvent TYPE_PUSH (11), so a running main screen
 * opens what it names.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        if (errorCode == 0) {
            SpUtils.putValue(context, "buserid", userId);
            SpUtils.putValue(context, "channelid", channelId);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        try {
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_PUSH, new JSONObject(customContentString)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
