// Stands in for NIM's team mute check; the app sets no team mute, so no team is muted.
package com.netease.nimlib.team;

public final class TeamNotifyHelper {
    public static boolean isNotifyDisabled(Object team) {
        return false;
    }
}
