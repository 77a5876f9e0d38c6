/*
 * Carries a match result, which MatchingActivity receives to close itself. DataBean holds avatar,
 * nickname, a numeric user_id and a text match_id.
 */
package com.quavedor.touch.Event;

/**
 * NIM notification code 12: a random match was made.
 */
public class MatchedResultEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String headimg;
        private int user_id;
        /**
         * Kept as an int, not a boolean, so callers compare its raw value.
         */
        private int isfriend;
        private String match_id;
        private String nickname;

        public String getHeadimg() { return headimg; }
        public int getUser_id() { return user_id; }
        public int getIsfriend() { return isfriend; }
        public String getMatch_id() { return match_id; }
        public String getNickname() { return nickname; }
    }
}
