/*
 * Stores and reads settings in one private SharedPreferences file. putValue picks the typed setter
 * from the value's runtime class, and getValue picks the typed getter from the default's class. A
 * key must therefore be read with a default of the type it was written with.
 */
package com.evtemex.werewolf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one SharedPreferences file; values keep the type they were put with.
 */
public class SpUtils {
    private static final String NAME = "werewolf";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Anything that is not an Integer, Boolean, Long or Float, such as a Double, is saved as
        // its toString text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following getValue already sees the new value.
        editor.apply();
    }

    /**
     * Reads key as the type of def; def when it is not set.
     */
    public static Object getValue(Context context, String key, Object def) {
        SharedPreferences sp = prefs(context);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
