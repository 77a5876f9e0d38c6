package com.quavedor.touch.http.entity;

import com.b.a.a.c_2;

import java.util.List;

/**
 * Wraps the headimg_url JSON array as a list of strings. It stays null until set.
 */
public class MatchHeadEntity {


    @c_2(a = "headimg_url")
    private List<String> headimgUrl;

    public List<String> getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(List<String> headimgUrl) {
        this.headimgUrl = headimgUrl;
    }
}
