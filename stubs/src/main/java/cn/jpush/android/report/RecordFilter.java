package cn.jpush.android.report;

// Stand-in for the JPush SDK's string checks.
public final class RecordFilter {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
