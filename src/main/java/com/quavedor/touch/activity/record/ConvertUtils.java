package com.quavedor.touch.activity.record;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Convert utils.
 */
public class ConvertUtils {

    private static final String EMPTY = "";

    /**
     * Returns an empty instead of null, or {@code str} itself.
     */
    public static String nullToEmpty(String str) {
        // Only null and "" become EMPTY; whitespace such as " " is returned as is.
        return StringHelper.isEmpty(str) ? EMPTY : str;
    }

    /**
     * Converts an object to String. Returns empty String instead of null, or {@code obj.toString()}.
     */
    public static String objectToString(Object obj) {
        // An object whose toString() is "" also yields EMPTY.
        return StringHelper.isEmpty(obj) ? EMPTY : obj.toString();
    }


    /**
     * Converts a string to int. Returns 0 if convert fails.
     */
    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * Converts a string to int. Returns defaultValue if convert fails.
     */
    public static int toInt(String str, int defaultValue) {
        // Null and "" skip parsing; text like "12a" or "99999999999" throws inside parseInt and
        // gives defaultValue.
        if (!StringHelper.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }


    /**
     * Converts a string to boolean. Returns false if convert fails.
     */
    public static boolean toBoolean(String str) {
        return toBoolean(str, false);
    }

    /**
     * Converts a string to boolean. Returns defaultValue if convert fails.
     */
    public static boolean toBoolean(String str, boolean defaultValue) {
        if (!StringHelper.isEmpty(str)) {
            // Accepts "true" and "false" in any case, plus "1" and "0"; anything else, such as
            // "yes", gives defaultValue.
            if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
                return false;
            } else if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
                return true;
            }
        }
        return defaultValue;
    }


    /**
     * Converts a string to float. Returns 0 if convert fails.
     */
    public static float toFloat(String str) {
        return toFloat(str, 0.0f);
    }

    /**
     * Converts a string to float. Returns defaultValue if convert fails.
     */
    public static float toFloat(String str, float defaultValue) {
        if (!StringHelper.isEmpty(str)) {
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }


    /**
     * Converts a string to long. Returns 0 if convert fails.
     */
    public static long toLong(String str) {
        return toLong(str, 0);
    }


    /**
     * Converts a string to long. Returns defaultValue if convert fails.
     */
    public static long toLong(String str, long defaultValue) {
        if (!StringHelper.isEmpty(str)) {
            try {
                return Long.parseLong(str);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Converts a string to short. Returns 0 if convert fails.
     */
    public static short toShort(String str) {
        return toShort(str, (short) 0);
    }

    /**
     * Converts a string to short. Returns defaultValue if convert fails.
     */
    public static short toShort(String str, short defaultValue) {
        if (!StringHelper.isEmpty(str)) {
            try {
                return Short.parseShort(str);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }


    /**
     * Converts a string to color int. Returns defaultValue if convert fails.
     */
    public static int toColor(String str, int defaultValue) {
        if (!StringHelper.isEmpty(str)) {
            try {
                // parseColor takes forms like "#RRGGBB" or "#AARRGGBB"; it throws
                // IllegalArgumentException on other text, which is caught here.
                return Color.parseColor(str);
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }


    /**
     * Converts a dip value to px.
     */
    public static int dipToPx(Context context, float dip) {
        // The cast truncates; at density 1.5, 7dp is 10.5px and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts a sp value to px.
     */
    public static int spToPx(Context context, float sp) {
        // Follows the user's font scale as well as density, and truncates like dipToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
