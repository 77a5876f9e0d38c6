// Stands in for NIM's team store: reads teams and team members from the local database.
package com.netease.nimlib.team;

import android.database.Cursor;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.sdk.team.model.TeamMember;

public final class TeamStore {
    /** The team's name, or null when the team is not stored. */
    public static Object queryTeam(String teamId) {
        return queryString("SELECT name FROM team WHERE id=?", teamId);
    }

    public static TeamMember queryTeamMember(String teamId, String account) {
        final String nick = queryString("SELECT nick FROM tuser WHERE tid=? AND account=?", teamId, account);
        if (nick == null) {
            return null;
        }
        return new TeamMember() {
            @Override
            public String getTeamNick() {
                return nick;
            }
        };
    }

    private static String queryString(String sql, String... args) {
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
