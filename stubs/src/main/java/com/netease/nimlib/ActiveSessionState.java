// Stands in for NIM's record of whether the app is in use and which chat window is open.
package com.netease.nimlib;

public final class ActiveSessionState {
    private static boolean active;
    // no chat window is reported open by this app, so the id stays empty
    private static String activeSessionId = "";

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getActiveSessionId() {
        return activeSessionId;
    }
}
