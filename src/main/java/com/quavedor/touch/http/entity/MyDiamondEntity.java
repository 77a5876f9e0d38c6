/*
 * Read-only holder for one diamond-list row; with no setters or constructor, absent fields read as
 * 0 or null.
 */
package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /member/my_diamonds.
 */
public class MyDiamondEntity {

    private int user_id;
    private String headimg;
    private String total_price;

    public int getUser_id() { return user_id; }
    public String getHeadimg() { return headimg; }
    public String getTotal_price() { return total_price; }
}
