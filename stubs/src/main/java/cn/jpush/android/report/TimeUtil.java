package cn.jpush.android.report;

// Stand-in for the JPush SDK's request time stamp (seconds).
public final class TimeUtil {
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
