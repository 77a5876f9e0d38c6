package com.quavedor.touch.Event;

/**
 * NIM notification code 6: answer to our friend request (status 1 = accepted).
 */
public class ResultAddFriendEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * 1 means accepted, but 0 is also the value when the field was never set.
         */
        private int status;

        public int getStatus() { return status; }
    }
}
