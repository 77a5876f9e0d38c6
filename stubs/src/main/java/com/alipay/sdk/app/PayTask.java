package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's PayTask. No payment can be made here: pay answers the
 * "unpaid / cancelled" result (resultStatus 6001) unless a test has set another one with setResult.
 */
public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={};result={}";
    private static volatile String result;

    public PayTask(Activity activity) {
    }

    /** Sets the raw result string that pay returns; null goes back to unpaid. */
    public static void setResult(String rawResult) {
        result = rawResult;
    }

    /**
     * Arguments ignored here; Alipay's SDK submits orderInfo.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String raw = result;
        return raw == null ? UNPAID : raw;
    }
}
