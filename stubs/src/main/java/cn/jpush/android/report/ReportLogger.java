package cn.jpush.android.report;

import android.util.Log;

// Stand-in for the JPush SDK's logger, on android.util.Log. Most calls carry no message (the
// SDK's texts are stripped), so those log the calling place. Debug/verbose follow setDebugMode.
public final class ReportLogger {
    private static final String TAG = "JPush";
    public static boolean debugMode = false;

    private static void at(int priority) {
        if (priority >= Log.INFO || debugMode) {
            StackTraceElement e = new Throwable().getStackTrace()[2];
            Log.println(priority, TAG, e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber());
        }
    }

    private static void say(int priority, String tag, String msg) {
        if (priority >= Log.INFO || debugMode) {
            Log.println(priority, TAG, tag + " " + msg);
        }
    }

    public static void log(String tag, String msg) { say(Log.DEBUG, tag, msg); }
    public static void debug(String tag, String msg) { say(Log.DEBUG, tag, msg); }
    public static void verbose(String tag, String msg) { say(Log.VERBOSE, tag, msg); }
    public static void info(String tag, String msg) { say(Log.INFO, tag, msg); }
    public static void warn(String tag, String msg) { say(Log.WARN, tag, msg); }
    public static void error(String tag, String msg) { say(Log.ERROR, tag, msg); }
    public static void errorWithTag(String tag, String msg) { say(Log.ERROR, tag, msg); }

    public static void debug() { at(Log.DEBUG); }
    public static void verbose() { at(Log.VERBOSE); }
    public static void info() { at(Log.INFO); }
    public static void warn() { at(Log.WARN); }
    public static void error() { at(Log.ERROR); }
    public static void failure() { at(Log.ERROR); }
    public static void exception() { at(Log.ERROR); }
    public static void logError() { at(Log.ERROR); }
    public static void logException() { at(Log.WARN); }
    public static void trace() { at(Log.DEBUG); }
    public static void debugTrace() { at(Log.DEBUG); }
    public static void infoTrace() { at(Log.INFO); }
    public static void warnTrace() { at(Log.WARN); }
    public static void errorTrace() { at(Log.ERROR); }
}
