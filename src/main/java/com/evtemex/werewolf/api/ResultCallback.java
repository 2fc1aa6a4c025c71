package com.evtemex.werewolf.api;

public interface ResultCallback {
    void onSuccess(Object t, String extra);

    void handleBackPress();
}
