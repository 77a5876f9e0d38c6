/*
 * Every method reopens the "touch" private store through TouchApplication.getAppContext(). Writes
 * use apply(). The int and String getters fall back across stored types instead of throwing.
 */
package com.quavedor.touch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavedor.touch.application.TouchApplication;

/**
 * The app's one SharedPreferences store. getString reads the same store as getString2. A key may
 * be written as int and as String (matchId), so the getters read either form.
 */
public class PreferenceUtils {

    /**
     * Fetched on each call rather than cached in a field; the platform returns the same instance
     * for the same name.
     */
    private static SharedPreferences sp() {
        return TouchApplication.getAppContext().getSharedPreferences("touch", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getString2(key, defValue);
    }

    public static String getString2(String key, String defValue) {
        try {
            return sp().getString(key, defValue);
        } catch (ClassCastException e) {
            // Reached only when the key exists with another type. An int matchId stored as 42
            // comes back as "42".
            return String.valueOf(sp().getAll().get(key));
        }
    }

    /**
     * apply() writes to disk asynchronously; a later read in the same process already sees the new
     * value.
     */
    public static void putString2(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt2(String key, int defValue) {
        try {
            return sp().getInt(key, defValue);
        } catch (ClassCastException e) {
            try {
                // An int key stored as text such as "42" parses to 42. Text that is not a number,
                // or another type such as a boolean, falls back to defValue.
                return Integer.parseInt(sp().getString(key, ""));
            } catch (RuntimeException notANumber) {
                return defValue;
            }
        }
    }

    public static void putInt2(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        // Unlike the int and String getters, this one does not catch a type mismatch and throws
        // ClassCastException.
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove2(String key) {
        sp().edit().remove(key).apply();
    }
}
