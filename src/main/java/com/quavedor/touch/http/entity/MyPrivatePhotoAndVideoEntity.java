/*
 * Declares no fields of its own and only nests the row type, so the outer class serves as a
 * namespace for it.
 */
package com.quavedor.touch.http.entity;

/**
 * The own private photos/videos; only the list element is used.
 */
public class MyPrivatePhotoAndVideoEntity {

    /**
     * One private item. type and price are ints, so a value missing from the response reads as 0
     * rather than null.
     */
    public static class ListsBean {
        private int privateId;
        private int type;
        private String imgUrl;
        private String videoUrl;
        private int price;

        public int getPrivateId() { return privateId; }
        public int getType() { return type; }
        public String getImgUrl() { return imgUrl; }
        public String getVideoUrl() { return videoUrl; }
        public int getPrice() { return price; }
    }
}
