package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /call/recharge_list (number = diamonds, price in yuan).
 */
public class RechargeListEntity {

    private int number;
    private String price;
    /**
     * Snake_case key, unlike rechargeId in RechargeGridViewEntity.ListsBean.
     */
    private int recharge_id;

    public int getNumber() { return number; }
    public String getPrice() { return price; }
    public int getRecharge_id() { return recharge_id; }
}
