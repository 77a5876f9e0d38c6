/*
 * Holds the gift catalogue as a list; each gift has an id and price, thumbimg and gifimg image
 * strings, a wav string, and the int fields calltime and duration.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /login/gift: the gift catalogue, ids 1..n in list order.
 */
public class GiftEntity {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        /**
         * giftId is read from the reply, not taken from the list index.
         */
        private int giftId;
        private int price;
        private String thumbimg;
        private int calltime;
        private String gifimg;
        private String wav;
        private int duration;

        public int getGiftId() { return giftId; }
        public int getPrice() { return price; }
        public String getThumbimg() { return thumbimg; }
        public int getCalltime() { return calltime; }
        public String getGifimg() { return gifimg; }
        public String getWav() { return wav; }
        public int getDuration() { return duration; }
    }
}
