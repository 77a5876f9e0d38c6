package com.quavedor.touch.http.entity;

/**
 * data of /commun/get_headimg: the calling user.
 */
public class CallFriendGetUserEntity {

    /**
     * Both stay null when the reply lacks these keys.
     */
    private String headimg;
    private String nickname;

    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
}
