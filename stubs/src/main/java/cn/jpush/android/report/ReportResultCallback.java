package cn.jpush.android.report;

// Stand-in for the JPush SDK's report result callback (0 = sent, -1 = not sent).
public interface ReportResultCallback {
    void onResult(int result);
}
