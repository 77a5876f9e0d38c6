/*
 * One order record as Gson reads it: a diamond count, an rtime string kept unparsed, and an int
 * type, each mapped by @SerializedName to the JSON key of the same name.
 */
package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

public class OrderRecordEntity {
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("rtime")
    private String rtime;
    @SerializedName("type")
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
