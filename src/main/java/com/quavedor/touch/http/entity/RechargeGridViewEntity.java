package com.quavedor.touch.http.entity;

import java.util.List;

/**
 * data of /call/recharge_list as VideoActivity reads it (number = diamonds, price in yuan).
 */
public class RechargeGridViewEntity {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private int number;
        private String price;
        /**
         * The key is rechargeId here, but RechargeListEntity reads recharge_id; each class fills
         * only the spelling it names.
         */
        private int rechargeId;

        public int getNumber() { return number; }
        public String getPrice() { return price; }
        public int getRechargeId() { return rechargeId; }
    }
}
