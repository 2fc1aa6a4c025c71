package com.evtemex.werewolf.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
