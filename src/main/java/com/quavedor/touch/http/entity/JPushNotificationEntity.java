/*
 * Maps the notification extras: an outer extra object holding an int type and a params object with
 * url, avatar, nickname, a String matchId and an int userId.
 */
package com.quavedor.touch.http.entity;

/**
 * JPush EXTRA_EXTRA: {"extra":{"type":N,"params":{..}}}.
 */
public class JPushNotificationEntity {

    private ExtraBean extra;

    public ExtraBean getExtra() { return extra; }

    public static class ExtraBean {
        private int type;
        private ParamsBean params;

        public int getType() { return type; }
        public ParamsBean getParams() { return params; }
    }

    public static class ParamsBean {
        private String url;
        private String headimg;
        /**
         * matchId is a String here, unlike the int matchId of CallFriendEntity.
         */
        private String matchId;
        private String nickname;
        private int userId;

        public String getUrl() { return url; }
        public String getHeadimg() { return headimg; }
        public String getMatchId() { return matchId; }
        public String getNickname() { return nickname; }
        public int getUserId() { return userId; }
    }
}
