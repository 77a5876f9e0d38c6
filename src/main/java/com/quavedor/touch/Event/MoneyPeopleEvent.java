package com.quavedor.touch.Event;

/**
 * NIM notification code 14: a rich user came online (time in epoch seconds).
 */
public class MoneyPeopleEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Epoch seconds: multiply by 1000 before comparing with System.currentTimeMillis() or
         * building a Date.
         */
        private long time;
        private String nickname;
        private String headimg;
        private int userId;

        public long getTime() { return time; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public int getUserId() { return userId; }
    }
}
