package com.quavedor.touch.Event;

/**
 * NIM notification code 3: a gift received from the peer.
 */
public class GetGiftEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Both default to 0 if never set, so the getters cannot tell a missing value from zero.
         */
        private int giftId;
        private int calltime;

        public int getGiftId() { return giftId; }
        public int getCalltime() { return calltime; }
    }
}
