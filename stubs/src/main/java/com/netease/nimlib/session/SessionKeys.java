// Stands in for NIM's session key helper: one key per session id and session type.
package com.netease.nimlib.session;

public final class SessionKeys {
    public static String makeKey(String sessionId, int sessionType) {
        return sessionType + "/" + sessionId;
    }
}
