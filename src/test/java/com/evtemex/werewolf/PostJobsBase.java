package com.evtemex.werewolf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import com.evtemex.werewolf.data.UserData;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * What the circle, post, comment and "mine" job tests share: logging a user in, finding the shown
 * list, reading and tapping its rows. The screen is a tall one, so that a list lays out several
 * rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PostJobsBase extends AppTestCase {

    /**
     * ButterKnife's click listeners take one click and turn clicks on again from a runnable posted
     * on the main looper; a test that ends before it runs would leave every later click ignored.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper for 300 ms of its clock. */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void login(String id) {
        new UserData(RuntimeEnvironment.getApplication()).setId(id);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The view of the page fragment of this class inside the host fragment of that class. */
    static View pageView(FragmentManager manager, Class<? extends Fragment> host, Class<? extends Fragment> page) {
        for (Fragment f : manager.getFragments()) {
            if (host.isInstance(f)) {
                final FragmentManager child = f.getChildFragmentManager();
                final Fragment[] found = new Fragment[1];
                waitFor(() -> {
                    for (Fragment c : child.getFragments()) {
                        if (found[0] == null && page.isInstance(c) && c.getView() != null) {
                            found[0] = c;
                        }
                    }
                    return found[0] != null;
                });
                return found[0].getView();
            }
        }
        throw new AssertionError("no " + host.getSimpleName());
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

    /** The text of this view id in each laid-out row of the list, in order. */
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

    /** Scrolls to the end of the list, as the user does to reach the load-more footer. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The data rows the list's adapter holds, read through the screen's own adapter. */
    static int dataCount(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Scrolls until the adapter holds no more pages (its count stops growing). */
    static int loadAllPages(final RecyclerView list) {
        while (true) {
            final int before = dataCount(list);
            scrollToEnd(list);
            final long end = System.currentTimeMillis() + 1500;
            waitFor(() -> dataCount(list) > before || System.currentTimeMillis() > end);
            if (dataCount(list) == before) {
                return before;
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    static void waitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The drawable resource an ImageView shows. */
    static int imageRes(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A picture file as the phone's gallery holds one: a PNG of this size and colour. */
    static String picture(int width, int height, int rgb) throws IOException {
        return picture(width, height, rgb, null);
    }

    /** A photo-like picture of this size: its pixels vary, so the file stays big (about 3 bytes a pixel). */
    static String photo(int width, int height) throws IOException {
        return picture(width, height, 0, new Random(width * 31 + height));
    }

    private static String picture(int width, int height, int rgb, Random noise) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, noise != null ? noise.nextInt(0x1000000) : rgb);
            }
        }
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    static byte[] bytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** The server-side key of an uploaded image URL (…/files/KEY). */
    static String key(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** A tap on a row, as a finger gives it: down and up on the same spot. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
