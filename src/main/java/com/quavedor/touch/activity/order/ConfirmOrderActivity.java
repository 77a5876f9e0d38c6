/*
 * Lets the user confirm a recharge order and pay for it with one of two payment apps. start packs
 * the quantity, price and recharge id into the intent; initViews shows the first two, and initData
 * wires the listeners. The two checkboxes act as a one-of-two selector recorded in payByAlipay. A
 * pay click validates the shown values and the selection, checks that the chosen payment app is
 * installed, and then asks the server through NetApi for signed order data, keyed by the stored
 * user token and the recharge id. Alipay results come back as Handler messages, and a success
 * opens OrderSuccessActivity and closes this screen; within this class the WeChat path ends at
 * sendReq.
 */
package com.quavedor.touch.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.alipay.AlipayPayResult;
import com.quavedor.touch.alipay.AlipayPayTask;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.PayWeiChatEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class ConfirmOrderActivity extends BaseActivity implements View
        .OnClickListener {
    /**
     * Starts true and changes only when a box becomes checked; unchecking a box leaves it at the
     * last choice, so onClick checks the boxes themselves before trusting this flag.
     */
    private boolean payByAlipay = true;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm_order_number)
    TextView tvConfinrmOrderNumber;
    @BindView(R.id.tv_confirm_order_money)
    TextView tvConfinrmOrderMoney;
    @BindView(R.id.cb_confirm_order_ali_pay)
    CheckBox cbConfinrmOrderAlipy;
    @BindView(R.id.cb_confirm_order_wei_xin)
    CheckBox cbConfinrmOrderWeixin;
    @BindView(R.id.bt_confirm_order_pay)
    Button btConfinrmOrderPay;

    /**
     * Both checkboxes share this listener, which tells them apart by view id. Checking one box
     * unchecks the other; that setChecked(false) call re-enters this listener with isChecked
     * false, which matches neither branch, so there is no loop. Example: check WeChat, and the
     * Alipay box clears and payByAlipay becomes false; then uncheck WeChat, and nothing changes
     * here, leaving both boxes empty with payByAlipay still false.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean
                isChecked) {
            if (buttonView.getId() == R.id.cb_confirm_order_ali_pay &&
                    isChecked) {
                cbConfinrmOrderWeixin.setChecked(false);
                payByAlipay = true;
            } else if (buttonView.getId() == R.id.cb_confirm_order_wei_xin &&
                    isChecked) {
                cbConfinrmOrderAlipy.setChecked(false);
                payByAlipay = false;
            }
        }
    };

    /**
     * All three extras travel as strings. recharge_id is parsed with Integer.parseInt at pay time,
     * so it must hold a decimal integer, or that parse throws NumberFormatException.
     */
    public static void start(Activity activity, String number, String
            price, String recharge_id) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("price", price);
        intent.putExtra("recharge_id", recharge_id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
    }

    /**
     * Reads the bound text views, so it needs the fields set by ButterKnife.bind. A missing or
     * empty extra is shown as "0", which onClick later rejects, so the user cannot pay without
     * real values.
     */
    @Override
    public void initViews() {
        String number = getIntent().getStringExtra("number");
        if (!TextUtils.isEmpty(number)) {
            tvConfinrmOrderNumber.setText(number);
        } else {
            tvConfinrmOrderNumber.setText("0");
        }

        String price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            tvConfinrmOrderMoney.setText(price);
        } else {
            tvConfinrmOrderMoney.setText("0");
        }
    }

    @Override
    public void initData() {
        // The activity itself handles clicks on back and pay, while both checkboxes share one
        // change listener.
        ivBack.setOnClickListener(this);
        btConfinrmOrderPay.setOnClickListener(this);
        cbConfinrmOrderAlipy.setOnCheckedChangeListener(checkedChangeListener);
        cbConfinrmOrderWeixin.setOnCheckedChangeListener(checkedChangeListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm_order_pay:
                // Validation reads the text views, not the intent, so it checks exactly what
                // initViews put on screen.
                String number = tvConfinrmOrderNumber.getText().toString()
                        .trim();
                String price = tvConfinrmOrderMoney.getText().toString()
                        .trim();

                // The zero test compares strings, so it catches the "0" placeholder from
                // initViews; because the text is trimmed first, " 0 " is caught as well.
                if (TextUtils.isEmpty(number) || "0".equals(number)) {
                    ToastUtils.show("钻石数量有误");
                    return;
                }

                if (TextUtils.isEmpty(price) || "0".equals(price)) {
                    ToastUtils.show("价格有误");
                    return;
                }

                //必须选择一种支付方式
                if (!cbConfinrmOrderAlipy.isChecked() && !cbConfinrmOrderWeixin
                        .isChecked()) {
                    ToastUtils.show("请选择一种支付方式");
                    return;
                }

                // Each branch checks only the app for the chosen method; if that app is missing,
                // the user gets a toast and no order request is sent.
                if (payByAlipay) {
                    if (!isAlipayInstalled()) {
                        ToastUtils.show("请先安装支付宝");
                    } else {
                        // The Alipay route goes through requestAlipaySign, whose server response
                        // carries the complete signed order string.
                        requestAlipaySign(Integer.parseInt(getIntent()
                                .getStringExtra("recharge_id")));
                    }
                } else {
                    if (!isWeChatInstalled()) {
                        ToastUtils.show("请先安装微信");
                    } else {
                        payWithWeChat();
                    }
                }
                break;
        }
    }

    /**
     * 判断是否安装微信
     */
    public boolean isWeChatInstalled() {
        // Uses the application context, unlike isAlipayInstalled, and treats a null package list
        // as not installed. getInstalledPackages(0) asks for no optional package details, and the
        // scan stops at the first matching package name.
        PackageManager pm = TouchApplication.getAppContext()
                .getPackageManager();
        boolean installWX = false;
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    installWX = true;
                    break;
                }
            }
        }
        return installWX;
    }

    /**
     * 判断是否安装支付宝
     */
    public boolean isAlipayInstalled() {
        // Runs the same linear scan as isWeChatInstalled, but through this activity's
        // PackageManager; the first exact package-name match ends the loop, and no match returns
        // false.
        PackageManager pm = this.getPackageManager();
        boolean installWX = false;
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if ("com.eg.android.AlipayGphone".equals(pn)) {
                installWX = true;
                break;
            }
        }
        return installWX;
    }


    /**
     * Pays with parameters the server returned: the task is configured with the partner and key
     * strings, then asked to pay total_fee for out_trade_no. Its handler only shows a toast and,
     * unlike payAlipay, does not open OrderSuccessActivity.
     */
    public void startAlipayPay(String partner, String privateKey, String
            publicKey, String total_fee, String out_trade_no) {
        AlipayPayTask task = new AlipayPayTask(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 支付结果回调
                    case 1: {
                        AlipayPayResult result = new AlipayPayResult((String)
                                msg.obj);
                        result.parse();
                        String resultStatus = result.getResultStatus();

                        // resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show("支付成功");
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.show("支付结果确认中");
                            } else {
                                // 其他值就判断为支付失败
                                ToastUtils.show("支付失败");
                            }
                        }
                        break;
                    }
                }
            }
        }, this);
        task.configure(partner, partner, privateKey, publicKey);
        task.pay("充值", "充值信息", total_fee, out_trade_no);
    }

    /**
     * Takes a complete order string and hands it to AlipayPayTask.payOrder. The outcome arrives
     * later as a message with what equal to 1, whose obj must be the raw result String that
     * AlipayPayResult parses; other what values are ignored.
     */
    public void payAlipay(String orderInfo) {
        final String payInfo = orderInfo;   // 订单信息

        // The no-argument Handler attaches to the Looper of the thread that runs payAlipay, so
        // result messages are handled on that thread, and that thread must have a Looper.
        Handler alipayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 支付结果回调
                    case 1: {
                        AlipayPayResult result = new AlipayPayResult((String)
                                msg.obj);
                        result.parse();
                        String resultStatus = result.getResultStatus();

                        // resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show("支付成功");
                            // On success the user leaves this screen: the success page starts, and
                            // finish removes this confirmation page, so going back does not return
                            // to an order that is already paid.
                            OrderSuccessActivity.start(ConfirmOrderActivity
                                    .this);
                            finish();
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.show("支付结果确认中");
                            } else {
                                // 其他值就判断为支付失败
                                ToastUtils.show("支付失败");
                            }
                        }
                        break;
                    }
                }
            }
        };

        AlipayPayTask payTask = new AlipayPayTask(alipayHandler, this);
        payTask.payOrder(payInfo);
    }


    /**
     * Fetches partner, both keys, total_fee and out_trade_no from the same createAlipayOrder
     * endpoint that requestAlipaySign uses, then passes them to startAlipayPay. A failure response
     * is ignored and nothing is shown.
     */
    public void requestAlipayOrder(int recharge_id) {
        NetApi.createAlipayOrder(PreferenceUtils.getString2("userToken", ""),
                recharge_id, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {

                String partner = JsonUtils.getJsonString(response
                        .info, "partner");
                String publicKey = JsonUtils.getJsonString(response
                        .info, "public_key");
                String privateKey = JsonUtils.getJsonString(response
                        .info, "private_key");

                String totalFee = JsonUtils.getJsonString(response
                        .info, "total_fee");
                String out_trade_no = JsonUtils.getJsonString(response
                        .info, "out_trade_no");

                startAlipayPay(partner, privateKey, publicKey, totalFee,
                        out_trade_no);
            }

            @Override
            public void onFailure(CommonProtocol response) {
            }
        });
    }


    /**
     * Called from the pay click with the parsed recharge id and the token stored under userToken,
     * or an empty string if none is stored. Only the sign field of the response is used, passed
     * whole as the order info for payAlipay. On failure the callback does nothing, so the user
     * sees no message.
     */
    public void requestAlipaySign(int recharge_id) {
        NetApi.createAlipayOrder(PreferenceUtils.getString2("userToken", ""),
                recharge_id, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {

                String partner = JsonUtils.getJsonString(response
                        .info, "partner");
                String totalFee = JsonUtils.getJsonString(response
                        .info, "total_fee");
                String out_trade_no = JsonUtils.getJsonString(response
                        .info, "out_trade_no");
                String signString = JsonUtils.getJsonString(response
                        .info, "sign");

                payAlipay(signString);
            }

            @Override
            public void onFailure(CommonProtocol response) {
            }
        });
    }

    public void payWithWeChat() {
        Logger.error("PAYWEIXIN", "****************");
        // Requests a WeChat prepay order for the intent's recharge id, which must parse as an
        // integer here too; onFailure shows nothing.
        NetApi.payWeiChat(PreferenceUtils.getString2("userToken", ""),
                Integer.parseInt(getIntent().getStringExtra("recharge_id")),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol response) {
                        // response.info is mapped onto PayWeiChatEntity, and the variable is final
                        // so the Runnable below can read it.
                        final PayWeiChatEntity entity = JsonUtils.fromJson
                                (response.info,
                                        PayWeiChatEntity.class);
                        Logger.error("PAYWEIXIN", "*********AAAAAAAAAAAAAAAA" +
                                "**********BBBBBBBBBB");
                        // SDK calls are posted to the UI thread, so they run there whichever
                        // thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IWXAPI api = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this,
                                        null);
                                // The app id must be registered with the SDK before sendReq is
                                // called.
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                PayReq request = new PayReq();
                                // Every PayReq field, sign included, is copied as is from the
                                // server entity; the client adds no signature of its own.
                                request.appId = entity.getAppid();
                                request.partnerId = entity.getPartnerid();
                                request.prepayId = entity.getPrepayid();
                                request.packageValue = entity.getPackageX();
                                request.nonceStr = entity.getNoncestr();
                                request.timeStamp = entity.getTimestamp();
                                request.sign = entity.getSign();

                                api.sendReq(request);
                            }
                        });
                    }

                    @Override
                    public void onFailure(CommonProtocol response) {

                    }
                });
    }
}
