package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /chatrecord/chat and /member/black_lists.
 */
public class ChatListEntity {

    /**
     * Snake-case names so the fields match the JSON keys without annotations.
     */
    private int user_id;
    private String headimg_url;
    private String nickname;

    public int getUser_id() { return user_id; }
    public String getHeadimg_url() { return headimg_url; }
    public String getNickname() { return nickname; }
}
