package cn.jpush.android.report;

import java.util.regex.Pattern;

// Stand-in for the JPush SDK's patterns: a registration id is letters and digits.
public final class Patterns {
    public static final Pattern registrationId = Pattern.compile("[0-9A-Za-z]+");
}
