package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /commun/record (user_id is a numeric string).
 */
public class FriendEntity {

    /**
     * Kept as a string; parse it where an int id is needed.
     */
    private String user_id;
    private String headimg;
    private String nickname;

    public String getUser_id() { return user_id; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
}
