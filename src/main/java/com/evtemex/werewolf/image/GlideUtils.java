/*
 * Static helpers that load an image url into an ImageView with Glide: plain, with a placeholder,
 * or cropped to a circle. The circle path goes through GlideCircleTransform, which draws with
 * CircleTransform.circle into a bitmap taken from Glide's pool.
 */
package com.evtemex.werewolf.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image loading with Glide: url may be a web address or a local file path.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /** Loads the image cropped to a circle. */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * Returns the centred square of the input drawn as a circle, whatever outWidth and outHeight
     * ask for.
     */
    private static class GlideCircleTransform extends BitmapTransformation {

        GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // The pool bitmap is square and matches the shorter side, as circle needs for reuse;
            // for example, a 300×200 input gives a 200×200 circle. If the pool has none, null is
            // passed and circle allocates a new bitmap.
            return CircleTransform.circle(toTransform, pool.get(size, size, Bitmap.Config.ARGB_8888));
        }

        @Override
        public String getId() {
            // Glide uses this in its cache key, so it must stay unique to this transformation.
            return "com.evtemex.werewolf.image.GlideUtils.circle";
        }
    }
}
