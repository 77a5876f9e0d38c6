package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /call/seek: the gifts one can ask the peer for.
 */
public class PrayGiftEntity {

    /**
     * Null when the response omits lists; an empty JSON array gives an empty list instead.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private int seekId;
        private String seekImage;
        private String seekName;

        public int getSeekId() { return seekId; }
        public String getSeekImage() { return seekImage; }
        public String getSeekName() { return seekName; }
    }
}
