package cn.jpush.android.report;

// Stand-in for the JPush SDK's installed-app entry (filled by AppInfoUtil).
public class AppInfo {
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
}
