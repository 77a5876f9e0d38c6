// Stands in for NIM's SQL helper: escapes a value for a quoted SQL string literal.
package com.netease.nimlib.database.util;

public final class SqlUtil {
    public static String escape(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
}
