package com.evtemex.werewolf.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.evtemex.werewolf.activity.AlumbListActivity;
import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.UserData;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtils {

    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** Background colours of the pet cards, by star count (0 = none). */
    private static final String[] STAR_COLORS = {"#9E9E9E", "#8BC34A", "#29B6F6", "#AB47BC", "#FFA726", "#EF5350"};

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * True when a user is logged in (a stored user id); otherwise opens the login screen and
     * returns false.
     */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    public static boolean isLoggedIn(Context context) {
        return isNotEmpty(new UserData(context).getId());
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 6 to 16 characters, no spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16
                && !password.contains(" ");
    }

    /** 2 to 16 characters once trimmed. */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && nickname.trim().length() >= 2 && nickname.trim().length() <= 16;
    }

    /** A unique name for an uploaded file (its key on the storage server). */
    public static String generateFileName() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens url in the system browser. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a banner's or ad's target. The object types are the recommend list's: 1 and 4 an
     * article, 2 a web page (url), 3 an album. Other types open nothing.
     */
    public static void openDetailByType(Context context, String type, String id, String url) {
        if ("1".equals(type) || "4".equals(type)) {
            context.startActivity(new Intent(context, StrategyDetailActivity.class).putExtra("id", id));
        } else if ("2".equals(type)) {
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", ""));
        } else if ("3".equals(type)) {
            context.startActivity(new Intent(context, AlumbListActivity.class).putExtra("id", id).putExtra("title", ""));
        }
    }

    /**
     * Opens the object a push message names. The object types are the comment ones of
     * Constants: a post, a news item or an article. Other types open nothing.
     */
    public static void openLinkByType(Context context, String type, String id, String title) {
        Intent intent = null;
        if (Constants.OBJECT_TYPE_DYNAMIC.equals(type)) {
            intent = new Intent(context, DynamicDetailActivity.class);
        } else if (Constants.OBJECT_TYPE_NEWS.equals(type)) {
            intent = new Intent(context, NewsDetailActivity.class);
        } else if (Constants.TYPE_STRATEGY.equals(type)) {
            intent = new Intent(context, StrategyDetailActivity.class);
        }
        if (intent != null) {
            context.startActivity(intent.putExtra("id", id).putExtra("title", title));
        }
    }

    /** A colour string for a star count; counts past the table get its last colour. */
    public static String getColorByIndex(int index) {
        return STAR_COLORS[Math.max(0, Math.min(index, STAR_COLORS.length - 1))];
    }

    /**
     * Decodes the image at path, scaled down by powers of two until it has at most maxPixels
     * pixels. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap as JPEG, Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
