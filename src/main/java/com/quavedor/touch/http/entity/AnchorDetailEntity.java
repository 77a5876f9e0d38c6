/*
 * Holds one anchor's profile, friend and chat figures, and the private items on sale, each with
 * its own id, URLs, price and pay status. Every field is read-only through a getter; a key missing
 * from the reply leaves 0 or null, so privateLists can be null.
 */
package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /plaza/userInfo: an anchor and the private photos/videos (type 1 photo, 2 video) on sale.
 */
public class AnchorDetailEntity {

    private String headimg;
    private String nickname;
    private String province;
    private String city;
    private int sex;
    private int status;
    private String cover;
    private int friendStatus;
    private int friendNums;
    /**
     * answerRate is kept as text, not as a number.
     */
    private String answerRate;
    private int chatPrice;
    private List<PrivateListsBean> privateLists;

    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public int getSex() { return sex; }
    public int getStatus() { return status; }
    public String getCover() { return cover; }
    public int getFriendStatus() { return friendStatus; }
    public int getFriendNums() { return friendNums; }
    public String getAnswerRate() { return answerRate; }
    public int getChatPrice() { return chatPrice; }
    public List<PrivateListsBean> getPrivateLists() { return privateLists; }

    /**
     * One private item; price and payStatus belong to the item, apart from the anchor's chatPrice.
     */
    public static class PrivateListsBean {
        private int privateId;
        private int type;
        private String imgUrl;
        private String videoUrl;
        private int price;
        private int payStatus;

        public int getPrivateId() { return privateId; }
        public int getType() { return type; }
        public String getImgUrl() { return imgUrl; }
        public String getVideoUrl() { return videoUrl; }
        public int getPrice() { return price; }
        public int getPayStatus() { return payStatus; }
    }
}
