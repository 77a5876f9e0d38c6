/*
 * Carries one user found by a search, as parsed from JSON, with fields named exactly as its keys.
 * Only isfriend has a setter, so it alone can change after parsing.
 */
package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /commun/search.
 */
public class SeachFriendEntiy {

    private int user_id;
    private String headimg;
    private String nickname;
    private String chuid;
    private int isfriend;

    public int getUser_id() { return user_id; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getChuid() { return chuid; }
    public int getIsfriend() { return isfriend; }
    public void setIsfriend(int isfriend) { this.isfriend = isfriend; }
}
