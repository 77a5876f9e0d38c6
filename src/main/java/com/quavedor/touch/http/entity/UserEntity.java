/*
 * Login result holder used by both login routes. It carries the session token, several ids and
 * tokens, profile text and three int flags.
 */
package com.quavedor.touch.http.entity;

/**
 * data of /login/tel_login and /login/api_login.
 */
public class UserEntity {

    /**
     * Session token; null when absent, since nothing gives it a default.
     */
    private String token;
    private int userId;
    private String chuid;
    private String yunxinId;
    private String yunxinToken;
    private String headimg;
    private String nickname;
    private String invitCode;
    /**
     * status, noDisturb and completion are ints, so an absent key reads as 0.
     */
    private int status;
    private int noDisturb;
    private int completion;

    public String getToken() { return token; }
    public int getUserId() { return userId; }
    public String getChuid() { return chuid; }
    public String getYunxinId() { return yunxinId; }
    public String getYunxinToken() { return yunxinToken; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getInvitCode() { return invitCode; }
    public int getStatus() { return status; }
    public int getNoDisturb() { return noDisturb; }
    public int getCompletion() { return completion; }
}
