package com.evtemex.werewolf.api;

public interface ResultCallback {
    void onSuccess(Object result, String extra);

    void onFailure();
}
