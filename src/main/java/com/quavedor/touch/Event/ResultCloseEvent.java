/*
 * Carries the reply to a blur-removal request: a message, a time kept as a string rather than a
 * number, and a numeric gift id.
 */
package com.quavedor.touch.Event;

/**
 * NIM notification code 9: answer to our blur-removal request.
 */
public class ResultCloseEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String msg;
        private String time;
        private int giftId;

        public String getMsg() { return msg; }
        public String getTime() { return time; }
        public int getGiftId() { return giftId; }
    }
}
