/*
 * Holds one ranked user's id, avatar, nickname and diamond count, all read-only.
 */
package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /member/award_ranking and /member/revenue_ranking.
 */
public class HarvestEntity {

    private int user_id;
    private String headimg;
    private String nickname;
    private int diamond;

    public int getUser_id() { return user_id; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public int getDiamond() { return diamond; }
}
