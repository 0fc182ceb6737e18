package com.fenvonia.ao.utils;

import android.graphics.Color;

/**
 * Util class for getting colors.
 */
public class ColorUtils extends Color {

    public static String intColorToHex(int color) {
        // Drops alpha and prints six uppercase hex digits. For example, 0x80FF8000 gives
        // "#FF8000".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Returns black for light backgrounds, white for the rest.
     * @param color background color
     * @return color to take readable text depending on background
     */
    public static int detectTextColorDependingOnBg(int color) {
        // Weighted luminance from 0 to 255. Pure green gives about 182, which is at least 179, so
        // it gets black text. Pure red gives about 54, so it gets white text.
        double y = red(color) * 0.2126 + green(color) * 0.7152 + blue(color) * 0.0722;
        return y < 179 ? Color.WHITE : Color.BLACK;
    }

}
