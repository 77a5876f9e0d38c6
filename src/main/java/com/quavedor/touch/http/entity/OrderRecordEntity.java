package com.quavedor.touch.http.entity;

import com.b.a.a.c_2;

/**
 * One order record mapped from the diamond, rtime and type keys. rtime is kept as the raw string,
 * not parsed.
 */
public class OrderRecordEntity {
    @c_2(a = "diamond")
    private int diamond;
    @c_2(a = "rtime")
    private String rtime;
    @c_2(a = "type")
    private int type;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
