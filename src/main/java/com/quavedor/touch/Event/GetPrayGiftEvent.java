package com.quavedor.touch.Event;

/**
 * NIM notification code 4: the peer asks for a gift.
 */
public class GetPrayGiftEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Either string may be null if never set, so check it before display.
     */
    public static class DataBean {
        private String seekMsg;
        private String seekName;

        public String getSeekMsg() { return seekMsg; }
        public String getSeekName() { return seekName; }
    }
}
