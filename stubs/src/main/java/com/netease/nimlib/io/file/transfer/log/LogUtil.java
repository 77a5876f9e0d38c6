// Stands in for NIM's file-transfer log helper: builds a log tag from a class.
package com.netease.nimlib.io.file.transfer.log;

public final class LogUtil {
    public static String makeTag(Class<?> clazz) {
        return "NIM_" + clazz.getSimpleName();
    }
}
