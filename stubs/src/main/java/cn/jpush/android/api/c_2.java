package cn.jpush.android.api;

// Stand-in for the JPush API's action and extra names that MyReceiver compares (documented values).
public class c_2 {
    public static final String a = "cn.jpush.android.intent.CONNECTION";
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String E = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String k_3 = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String l_3 = "cn.jpush.android.REGISTRATION_ID";
    public static final String w_2 = "cn.jpush.android.EXTRA";
    public static final String x = "cn.jpush.android.NOTIFICATION_ID";
}
