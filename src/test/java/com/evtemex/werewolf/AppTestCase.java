package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.StandInBackend;

import com.evtemex.werewolf.activity.BaseActivity;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the stand-in backend, started once per test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = StandInBackend.start();
        System.setProperty("werewolf.api", backend.url());
        System.setProperty("werewolf.upload", backend.uploadHost());
    }

    /**
     * Static state outlives a test: each test starts with none of the last test's screens, and
     * with ButterKnife's click debounce (re-armed only by a main-looper pass) open.
     */
    @Before
    public void clearActivityStack() {
        // Screens left alive are destroyed, so they stop listening on the app's static event bus.
        for (Activity activity : BaseActivity.activityStack) {
            if (!activity.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        BaseActivity.activityStack.clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds: requests
     * answer on their own threads and post back to it.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another screen, and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
