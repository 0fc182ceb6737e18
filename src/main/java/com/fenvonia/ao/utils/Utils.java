package com.fenvonia.ao.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.util.TypedValue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.guava.base.Joiner;

import java.util.List;

/**
 * Small app-wide helpers: units, device and store checks, text escaping and the file chooser.
 */
public final class Utils {

    /**
     * Request code under which the picked files come back, handled as "files from the device".
     */
    private static final int REQUEST_CHOOSE_FILES = 3;
    private static final Joiner SEMICOLON_JOINER = Joiner.on(";");

    private Utils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(int sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Joins with ";", e.g. [a, b] gives "a;b".
     */
    public static String getSemicolonString(List<String> values) {
        return SEMICOLON_JOINER.join(values);
    }

    /**
     * Seconds to a duration text, as DateTimeFormatter.formatDurationToString.
     */
    public static String convertSecondsToTimeString(int seconds) {
        return DateTimeFormatter.formatDurationToString(seconds);
    }

    public static boolean isAmazonDevice(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Every device that is not an Amazon one buys through Google Play.
     */
    public static boolean isGoogleDevice(Context context) {
        return !isAmazonDevice(context);
    }

    /**
     * Whether the signed-in user's company is of type PERSONAL; false while no user is loaded.
     */
    public static boolean isPersonalCompany() {
        UserController userController = AOApplication.getApplication(PrefsUtils.getApplication()).getUserController();
        return userController.getUserInfo() != null && userController.isPersonalCompany();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmailFormat(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Cuts a system user name at its first ':', e.g. "john:acme" gives "john".
     */
    public static String removeDoubleDotsInUsername(String userName) {
        int index = userName.indexOf(':');
        return index < 0 ? userName : userName.substring(0, index);
    }

    /**
     * HTML-escapes chat text for sending; unescapeString reverses it.
     */
    public static String escapeString(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public static String unescapeString(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * Puts the HTML in the app's Helvetica Neue font from the assets.
     */
    public static String getHtmlDataWithCustomFont(String html) {
        return "<style type=\"text/css\">@font-face{font-family:HelveticaNeue;"
                + "src:url(\"file:///android_asset/fonts/HelveticaNeue-Regular.ttf\")}"
                + "body{font-family:HelveticaNeue}</style>" + html;
    }

    /**
     * Checked switches take the theme colour, unchecked ones light grey.
     */
    public static void changeSwitchColor(Context context, SwitchCompat switchCompat, ThemeManager themeManager) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int checked = themeManager.getColor();
        int unchecked = ContextCompat.getColor(context, R.color.scheme_color_light_gray);
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{checked, unchecked}));
        switchCompat.setTrackTintList(new ColorStateList(states,
                new int[]{Color.argb(0x4D, Color.red(checked), Color.green(checked), Color.blue(checked)), unchecked}));
    }

    /**
     * Lets the user pick one or more files of any type; they come back to the fragment's
     * onActivityResult under request code 3.
     */
    public static void showFileChooserForResult(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILES);
    }
}
