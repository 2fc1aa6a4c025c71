package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;

import com.evtemex.werewolf.activity.LoadingActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.TabMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * The app's start, as Android does it: MyApplication is created by the host, the launcher
 * LoadingActivity runs until it moves on, and the screen it reaches is started and named.
 */
public class AppStart extends AppTestCase {

    static Activity start() {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(loading);
        Class<? extends Activity> reached = next.getComponent().getClassName().equals(LoginActivity.class.getName())
                ? LoginActivity.class : TabMainNewActivity.class;
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        return screen;
    }

    @Test
    public void loggedOutReachesLogin() {
        assertEquals(LoginActivity.class, start().getClass());
    }

    @Test
    public void loggedInReachesMain() {
        login("1");
        assertEquals(TabMainNewActivity.class, start().getClass());
    }
}
