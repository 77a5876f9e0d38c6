/*
 * Splits one profile response into four parts: identity text, numeric counters, recent matches and
 * private media. The private-media row equals MyPrivatePhotoAndVideoEntity.ListsBean plus
 * payStatus, yet the two are separate types, not interchangeable.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /member/home: a user profile, counters, recent matches and private photos/videos.
 */
public class UserInfoEntity {

    /**
     * Each of the four top-level parts is null when its key is absent, and each is read
     * independently of the others.
     */
    private UserDataBean userData;
    private OtherDataBean otherData;
    /**
     * Both lists are null, not empty, when missing from the response.
     */
    private List<NewMatchBean> newMatch;
    private List<PrivateListsBean> privateLists;

    public UserDataBean getUserData() { return userData; }
    public OtherDataBean getOtherData() { return otherData; }
    public List<NewMatchBean> getNewMatch() { return newMatch; }
    public List<PrivateListsBean> getPrivateLists() { return privateLists; }

    public static class UserDataBean {
        private String headimg;
        private String nickname;
        private String introduce;
        /**
         * sex is a String here, but an int in the square list rows, so comparisons differ by
         * source.
         */
        private String sex;
        /**
         * isfriend is an int flag; an absent key reads as 0.
         */
        private int isfriend;

        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
        public String getIntroduce() { return introduce; }
        public String getSex() { return sex; }
        public int getIsfriend() { return isfriend; }
    }

    public static class OtherDataBean {
        private int friendNums;
        private int matchNums;
        /**
         * ratio is the only counter kept as text, so it is passed through without arithmetic.
         */
        private String ratio;
        private int reward;
        /**
         * Each ranking is an int separate from its amount, and it defaults to 0 when absent.
         */
        private int rewardRanking;
        private int income;
        private int incomeRanking;

        public int getFriendNums() { return friendNums; }
        public int getMatchNums() { return matchNums; }
        public String getRatio() { return ratio; }
        public int getReward() { return reward; }
        public int getRewardRanking() { return rewardRanking; }
        public int getIncome() { return income; }
        public int getIncomeRanking() { return incomeRanking; }
    }

    public static class NewMatchBean {
        private int userId;
        private String headimg;
        private String nickname;

        public int getUserId() { return userId; }
        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
    }

    public static class PrivateListsBean {
        private int privateId;
        private int type;
        private String imgUrl;
        private String videoUrl;
        private int price;
        /**
         * payStatus is the one field this row adds over the own-media row; an absent key reads as
         * 0.
         */
        private int payStatus;

        public int getPrivateId() { return privateId; }
        public int getType() { return type; }
        public String getImgUrl() { return imgUrl; }
        public String getVideoUrl() { return videoUrl; }
        public int getPrice() { return price; }
        public int getPayStatus() { return payStatus; }
    }
}
