/*
 * Holds a friend request's payload: the nested DataBean carries the requester's avatar, chuid and
 * nickname, exposed only through getters.
 */
package com.quavedor.touch.Event;

/**
 * NIM notification code 5: a friend request from the peer.
 */
public class AddFriendsEvent {

    /**
     * No setter exists here, so getData returns whatever was filled in elsewhere, or null.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String headimg;
        private String chuid;
        private String nickname;

        public String getHeadimg() { return headimg; }
        public String getChuid() { return chuid; }
        public String getNickname() { return nickname; }
    }
}
