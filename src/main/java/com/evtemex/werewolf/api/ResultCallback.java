/*
 * Receives either the unwrapped data with its tag, or a failure.
 */
package com.evtemex.werewolf.api;

public interface ResultCallback {
    void onSuccess(Object result, String tag);

    void onFailure();
}
