/*
 * Stand-in for MultiImageSelector: a builder that opens MultiImageSelectorActivity, which lets the
 * user pick images with the system's picker and returns their file paths in the result extra
 * MultiImageSelectorActivity.EXTRA_RESULT ("select_result").
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    private int maxCount = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> originList;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Has no effect: the system picker decides itself whether it offers a camera. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** The most images the result may hold (multi mode). */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /** One image; the result holds just it. */
    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    /** Several images, up to count(). */
    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /** Paths already chosen (multi mode): the result keeps them, followed by the new picks. */
    public MultiImageSelector origin(ArrayList<String> images) {
        originList = images;
        return this;
    }

    /** Opens the picker; the paths come back in activity.onActivityResult(requestCode, ...). */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        if (originList != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
                    originList);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
