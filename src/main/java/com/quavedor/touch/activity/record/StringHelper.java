package com.quavedor.touch.activity.record;

import java.util.regex.Pattern;

/**
 * String helper.
 */
public class StringHelper {

    /**
     * The star makes the empty string count as alphanumeric.
     */
    private static final String ALPHANUMERIC_PATTERN = "[A-Za-z0-9]*";
    /**
     * Both parts are optional, so "", ".", "1." and ".5" all match; a sign or an exponent does
     * not.
     */
    private static final String DECIMAL_PATTERN = "\\d*\\.{0,1}\\d*";

    /**
     * Checks whether a String is alphanumeric.
     */
    public static boolean isAlphanumeric(String str) {
        // Compiled on every call; hoist the Pattern if this runs in a loop.
        Pattern pattern = Pattern.compile(ALPHANUMERIC_PATTERN);
        return pattern.matcher(str).matches();
    }

    /**
     * Checks whether a String is decimal.
     */
    public static boolean isDecimal(String str) {
        Pattern pattern = Pattern.compile(DECIMAL_PATTERN);
        return pattern.matcher(str).matches();
    }

    /**
     * Checks whether a String is empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks whether a object is empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }

    /**
     * Checks whether any String in {@code strList} is empty.
     */
    public static boolean anyEmpty(String... strList) {
        // A null or empty argument list counts as "any empty" and returns true.
        if (strList == null || strList.length == 0) {
            return true;
        }
        for (String str : strList) {
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether {@code str} contains {@code dest}, case-sensitive.
     * <p/>
     * NOTE: case-sensitive.
     */
    public static boolean contains(String str, String dest) {
        // A null or empty str always gives false, whatever dest is.
        return !isEmpty(str) && str.indexOf(dest) > -1;
    }

    /**
     * Checks whether {@code str} contains {@code dest}, case-insensitive.
     * <p/>
     * NOTE: case-insensitive.
     */
    public static boolean containsIgnoreCase(String str, String dest) {
        return !isEmpty(str) && str.toLowerCase().indexOf(dest.toLowerCase()) > -1;
    }

    /**
     * Checks whether {@code str1} equals {@code str2}.
     */
    public static boolean equalsSafe(String str1, String str2) {
        // Covers two nulls and the same instance.
        if (str1 == str2) {
            return true;
        }
        if (str1 == null) {
            // A null str1 is compared as "", so equalsSafe(null, "") is true while equalsSafe("",
            // null) is false.
            str1 = "";
        }
        return str1.equals(str2);
    }
}
