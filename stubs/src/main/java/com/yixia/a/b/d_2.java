// Stand-in for the Yixia VCamera string helpers: empty / not empty.
package com.yixia.a.b;

public class d_2 {
    public static boolean b(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean c(String s) {
        return !b(s);
    }
}
