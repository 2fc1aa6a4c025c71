package com.evtemex.werewolf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.util.Random;

/**
 * What the circle, post, comment and "mine" job tests share beyond AppTestCase: a host's page,
 * paging a list to its end, toasts, images and picture files. The screen is a tall one, so that a
 * list lays out several rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PostJobsBase extends AppTestCase {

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

    /** The data rows the list's adapter holds, read through the screen's own adapter. */
    static int dataCount(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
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

    /** The drawable resource an ImageView shows. */
    static int imageRes(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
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
}
