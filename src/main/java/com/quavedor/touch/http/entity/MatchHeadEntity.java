/*
 * Gson fills a list of head image URL strings from the headimg_url JSON key; if the key is
 * missing, the list stays null.
 */
package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchHeadEntity {


    @SerializedName("headimg_url")
    private List<String> headimgUrl;

    public List<String> getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(List<String> headimgUrl) {
        this.headimgUrl = headimgUrl;
    }
}
