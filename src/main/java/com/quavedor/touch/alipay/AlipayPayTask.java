/*
 * Hands an Alipay order string to the SDK on a new thread and posts the SDK's result string to the
 * caller's Handler as message 1, with the string as obj. The four-argument pay builds a quoted
 * key="value" order from the configured partner and seller and the given order values, then signs
 * it with sign. It appends sign and sign_type and passes the whole string to the one-argument pay.
 * payOrder passes a ready order straight through. configure must be called before the
 * four-argument pay, because the built order and its signature read the fields it sets.
 */
package com.quavedor.touch.alipay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.quavedor.touch.utils.Logger;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Runs an Alipay payment on a background thread and sends the raw result string to the handler as
 * message what=1. Takes a signed order string (pay / payOrder), or builds and RSA-signs one from
 * the merchant values given to configure.
 */
public class AlipayPayTask {

    private static final String TAG = "AlipayPayTask";
    private static final int SDK_PAY_FLAG = 1;

    private final Handler handler;
    private final Activity activity;
    private String partner;
    private String seller;
    private String privateKey;

    public AlipayPayTask(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public void configure(String partner, String seller, String privateKey, String publicKey) {
        this.partner = partner;
        this.seller = seller;
        this.privateKey = privateKey;
    }

    public void pay(String subject, String body, String totalFee, String outTradeNo) {
        String orderInfo = "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        // The signature covers orderInfo exactly as built, before sign and sign_type are appended,
        // so those two fields stay outside the signed text.
        pay(orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"");
    }

    public void payOrder(String orderInfo) {
        pay(orderInfo);
    }

    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the payment ends, which is why it runs on this thread;
                // the Handler then delivers the message on its own looper.
                String result = alipay.pay(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }

    /** SHA1withRSA signature of the order with the PKCS#8 private key, Base64 and URL encoded. */
    private String sign(String content) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, "sign: " + e);
            return "";
        }
    }
}
