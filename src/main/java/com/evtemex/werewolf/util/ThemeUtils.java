package com.evtemex.werewolf.util;

import android.app.Activity;

import com.evtemex.werewolf.R;

/**
 * The two games have their own colours: the "GAME" setting 0 picks the RO theme, any other value
 * the BL theme. Call before super.onCreate so the views are inflated with it.
 */
public class ThemeUtils {

    public static void applyTheme(Activity activity) {
        int game = (Integer) SpUtils.getValue(activity, "GAME", 0);
        activity.setTheme(game == 0 ? R.style.AppTheme_RO : R.style.AppTheme_BL);
    }
}
