/*
 * Carries two independent lists for the home screen: anchor rows and banner rows. Each anchor
 * row's type picks its section, so a single list feeds several sections.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /plaza/home: anchors (type 1 gold, 2 active, 3 official, 4 new) and banners.
 */
public class SquareEntity {

    private List<ListsBean> lists;
    /**
     * Null when the response has no bannerLists key; it is not tied to lists in length or order.
     */
    private List<BannerListsBean> bannerLists;

    public List<ListsBean> getLists() { return lists; }
    public List<BannerListsBean> getBannerLists() { return bannerLists; }

    public static class ListsBean {
        private int userId;
        private String headimg;
        private String nickname;
        private String city;
        private int status;
        private int sex;
        private int photoNum;
        private int videoNum;
        private int showThing;
        /**
         * The section code from the class comment; an absent type reads as 0, which matches none
         * of the listed sections.
         */
        private int type;

        public int getUserId() { return userId; }
        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
        public String getCity() { return city; }
        public int getStatus() { return status; }
        public int getSex() { return sex; }
        public int getPhotoNum() { return photoNum; }
        public int getVideoNum() { return videoNum; }
        public int getShowThing() { return showThing; }
        public int getType() { return type; }
    }

    /**
     * A banner row; type and expand are passed through as raw values, with no parsing here.
     */
    public static class BannerListsBean {
        private String imageUrl;
        private int type;
        private String expand;

        public String getImageUrl() { return imageUrl; }
        public int getType() { return type; }
        public String getExpand() { return expand; }
    }
}
