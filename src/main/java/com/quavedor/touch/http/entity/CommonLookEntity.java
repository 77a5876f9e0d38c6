/*
 * Holds a list of users, each with an id, nickname, avatar and reward, the diamonds that user
 * gave.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /plaza/localyrant: users and the diamonds they gave.
 */
public class CommonLookEntity {

    /**
     * Null when the reply has no lists key.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private int userId;
        private String nickname;
        private String headimg;
        private int reward;

        public int getUserId() { return userId; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public int getReward() { return reward; }
    }
}
