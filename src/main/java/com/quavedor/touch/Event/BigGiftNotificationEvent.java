/*
 * Holds a big-gift notice: the nested DataBean pairs a numeric gift_id and a gift_name with two
 * nickname/avatar pairs, one plain and one with a to_ prefix.
 */
package com.quavedor.touch.Event;

/**
 * NIM notification code 11: someone sent a big gift.
 */
public class BigGiftNotificationEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * The only number in the bean; every other field is text, all read-only through getters.
         */
        private int gift_id;
        private String gift_name;
        private String nickname;
        private String to_nickname;
        private String headimg;
        private String to_headimg;

        public int getGift_id() { return gift_id; }
        public String getGift_name() { return gift_name; }
        public String getNickname() { return nickname; }
        public String getTo_nickname() { return to_nickname; }
        public String getHeadimg() { return headimg; }
        public String getTo_headimg() { return to_headimg; }
    }
}
