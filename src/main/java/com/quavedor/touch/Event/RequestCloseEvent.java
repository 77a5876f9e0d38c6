package com.quavedor.touch.Event;

/**
 * NIM notification code 7: the peer asks for the gift that removes the blur.
 */
public class RequestCloseEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String requestContent;
        private int giftId;
        /**
         * time is kept as a String, not a number, so parse it before any arithmetic.
         */
        private String time;

        public String getRequestContent() { return requestContent; }
        public int getGiftId() { return giftId; }
        public String getTime() { return time; }
    }
}
