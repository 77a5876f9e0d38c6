/*
 * Carries one friend request as parsed from the server's JSON, with fields named exactly as its
 * keys. Only status and type have setters, so just those two can change on the parsed object.
 */
package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /commun/friend_apply (status 1 = pending).
 */
public class FriendApplicantEntity {

    private int user_id;
    private String headimg;
    private String nickname;
    private String content;
    private int status;
    private String type;

    public int getUser_id() { return user_id; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public int getStatus() { return status; }
    public String getType() { return type; }
    public void setStatus(int status) { this.status = status; }
    public void setType(String type) { this.type = type; }
}
