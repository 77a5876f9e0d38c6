package com.quavedor.touch.http.entity;

/**
 * One element of data.lists of /member/withdrawals_lists (status 0 reviewing, 1 paid, 2 rejected).
 */
public class WithdrawalRecordEntity {

    private String alipay_no;
    private int status;
    private String createtime;
    /**
     * Amount as a string; createtime likewise stays unparsed.
     */
    private String price;

    public String getAlipay_no() { return alipay_no; }
    public int getStatus() { return status; }
    public String getCreatetime() { return createtime; }
    public String getPrice() { return price; }
}
