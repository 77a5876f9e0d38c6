// Plain stand-in for the Yixia native filter parser: b() initialises, c() frees; nothing native here.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {
    public static void b() {
    }

    public static void c() {
    }
}
