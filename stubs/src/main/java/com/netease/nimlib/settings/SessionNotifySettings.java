// Stands in for NIM's per-session mute settings; the app mutes no session, so every session notifies.
package com.netease.nimlib.settings;

public final class SessionNotifySettings {
    public static boolean isNotifyEnabled(String sessionId) {
        return true;
    }
}
