/*
 * Wraps one page as a list of anchor rows. The row type repeats SquareEntity.ListsBean without its
 * type field, so the two types are not interchangeable.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /plaza/podcastLists: one page of anchors.
 */
public class SquareAnchorCategoryEntity {

    /**
     * Null, not empty, when the response lacks lists, so callers must check it before iterating.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private int userId;
        private String headimg;
        private String nickname;
        private String city;
        /**
         * status, sex and the two counts are ints and default to 0 when missing.
         */
        private int status;
        private int sex;
        private int photoNum;
        private int videoNum;
        private int showThing;

        public int getUserId() { return userId; }
        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
        public String getCity() { return city; }
        public int getStatus() { return status; }
        public int getSex() { return sex; }
        public int getPhotoNum() { return photoNum; }
        public int getVideoNum() { return videoNum; }
        public int getShowThing() { return showThing; }
    }
}
