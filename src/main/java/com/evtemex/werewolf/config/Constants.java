package com.evtemex.werewolf.config;

import com.evtemex.werewolf.MyApplication;

/**
 * The app's constants. Object types are sent to the server (encrypted) as they are.
 */
public class Constants {

    /** Object type of a post: comments, likes and the like-location key use it. */
    public static final String OBJECT_TYPE_DYNAMIC = "1";
    public static final String FROM = "1";
    public static final String DEFAULT_LOCATION = "1";
    public static final String LOCATION_KEY = "1";

    /** Object type of a news item. */
    public static final String OBJECT_TYPE_NEWS = "2";

    /** Object type of an article (strategy). */
    public static final String TYPE_STRATEGY = "3";
    public static final String ARTICLE_KIND_STRATEGY = "3";

    /** Follow type of a star. */
    public static final String FOLLOW_TYPE_STAR = "4";
    public static final String USER_ID = "4";

    /** The app's cache directory (image caches included); the settings screen shows and clears it. */
    public static final String CACHE_PATH = MyApplication.getInstance() == null ? ""
            : MyApplication.getInstance().getCacheDir().getPath();
}
