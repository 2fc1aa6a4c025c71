package com.evtemex.werewolf.config;

import com.evtemex.werewolf.MyApplication;

/**
 * The app's constants. Object types are sent to the server (encrypted) as they are.
 */
public class Constants {

    /** Object type of a post: comments and likes use it. */
    public static final String OBJECT_TYPE_DYNAMIC = "1";

    /** Object type of a news item. */
    public static final String OBJECT_TYPE_NEWS = "2";

    /** Object type of an article (strategy). */
    public static final String TYPE_STRATEGY = "3";

    /** Follow type of a star. */
    public static final String FOLLOW_TYPE_STAR = "4";

    /** The app's cache directory (image caches included); the settings screen shows and clears it. */
    public static final String CACHE_PATH = MyApplication.getInstance() == null ? ""
            : MyApplication.getInstance().getCacheDir().getPath();
}
