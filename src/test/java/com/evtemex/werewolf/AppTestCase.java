package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInBackend;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import com.evtemex.werewolf.activity.BaseActivity;
import com.evtemex.werewolf.data.UserData;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the stand-in backend, started once per test class, and
 * holds the helpers the job tests share: starting screens, finding views and list rows, tapping.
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
        for (Activity activity : new ArrayList<>(BaseActivity.activityStack)) {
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

    /** Runs what the main looper has due now; its clock stands still. */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(String id) {
        new UserData(RuntimeEnvironment.getApplication()).setId(id);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String extra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }

    /** Waits for a toast with this text. */
    static void waitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A tap on a view; the main looper then runs what it posted (ButterKnife re-enables its clicks so). */
    static boolean click(View view) {
        boolean handled = view.performClick();
        idle();
        return handled;
    }

    /** The first shown view of this class and id under root (id 0: any), depth first. */
    static <T extends View> T find(View root, Class<T> type, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && (id == 0 || root.getId() == id)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown list with this id under root, once it has this many rows laid out. */
    static RecyclerView shownList(final View root, final int id, final int rows) {
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = find(root, RecyclerView.class, id);
            return found[0] != null && found[0].getChildCount() >= rows;
        });
        return found[0];
    }

    /** The text of this view id in each laid-out row of the list, in order (shown views only). */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The laid-out row whose view id shows this text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list, id));
    }

    /** The row view at this adapter position, scrolling to it first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list, as the user does to reach the load-more footer. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** A tap on a row, as a finger gives it: down and up on the same spot. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the row at this position: the row's own click listener, else the list's touch listener. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        if (row.hasOnClickListeners()) {
            click(row);
            return;
        }
        tap(list, row);
        idle();
    }

    /** The page fragment a FragmentPagerAdapter made for this position of this pager, once its view is there. */
    static Fragment pagerFragment(FragmentManager manager, int pager, int position) {
        final String tag = "android:switcher:" + pager + ":" + position;
        waitFor(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).getView() != null);
        return manager.findFragmentByTag(tag);
    }

    /**
     * Runs the step with the requests it sends held back: the server sees them only once
     * answer(held) lets them go, so a test can take a screen or view away in between.
     */
    static TestScheduler held(Runnable step) {
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        try {
            step.run();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        return held;
    }

    /**
     * Sends the held requests, and runs their answers on the main looper. An answer that throws
     * there reaches the thread's uncaught-exception handler (on a phone, the app is killed): here
     * the test fails with it.
     */
    static void answer(TestScheduler held) {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            held.triggerActions();
            idle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /**
     * Starts the screen and taps these views of it with the requests held, closes the screen, then
     * lets the answers come: the user left before the server answered.
     */
    static void answerAfterTheScreenHasGone(Class<? extends Activity> type, int... taps) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        TestScheduler requests = held(() -> {
            controller.setup();
            for (int id : taps) {
                click(controller.get().findViewById(id));
            }
        });
        controller.pause().stop().destroy();
        answer(requests);
    }

    /** Takes the fragment's view away while it stays added, as a pager does with a far page. */
    static void viewGone(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
    }

    /** A pull on the list: what SwipeRefreshLayout calls when the user pulls it down. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
