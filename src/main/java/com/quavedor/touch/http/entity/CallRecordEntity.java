/*
 * Holds a list of call partners, each with a user id, avatar URL and nickname; lists is null if
 * the reply lacks it.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /chatrecord/lately and /chatrecord/missed.
 */
public class CallRecordEntity {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private int userId;
        private String headimg;
        private String nickname;

        public int getUserId() { return userId; }
        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
    }
}
