// Stands in for NIM's team member.
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
    String getTeamNick();
}
