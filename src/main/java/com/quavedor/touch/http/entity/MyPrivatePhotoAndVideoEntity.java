package com.quavedor.touch.http.entity;

/**
 * The own private photos/videos; only the list element is used.
 */
public class MyPrivatePhotoAndVideoEntity {

    public static class ListsBean {
        private String imgUrl;

        public String getImgUrl() { return imgUrl; }
    }
}
