/*
 * Collects an Alipay account, a name and an amount, checks them against the balance passed in by
 * start, asks for confirmation and then posts a withdrawal request. start puts the balance string
 * into the intent, and initViews parses it into balance and shows it. initData wires the back and
 * submit buttons. onClick validates the inputs, showConfirmDialog waits for the positive button,
 * and withdraw calls NetApi.withdrawal and on success opens WithdrawalEndActivity with the
 * alipayAccount and money fields.
 */
package com.quavedor.touch.activity.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bt_withdrawal_complete)
    Button btWithdrawlComplete;
    @BindView(R.id.et_withdrawal_alipay)
    EditText etWithdrawalAlipay;
    @BindView(R.id.et_withdrawal_name)
    EditText etWithdrawalName;
    @BindView(R.id.et_withdrawal_money)
    EditText etWithdrawalMoney;
    @BindView(R.id.tv_withdrawal_balance)
    TextView tvWithdrawalBalance;

    /**
     * Stays 0 when the extra is missing or empty, which makes every amount above 0 fail the
     * balance check.
     */
    float balance = 0;
    /**
     * alipayAccount and money are written on each submit click and read again by the success
     * callback in withdraw, carrying the last submitted values to WithdrawalEndActivity.
     */
    String alipayAccount = "";
    String money = "";

    /**
     * The balance travels as a string under the key "balance", which initViews reads back.
     */
    public static void start(Activity activity, String balance) {
        Intent i = new Intent(activity, WithdrawalActivity.class);
        i.putExtra("balance", balance);
        activity.startActivity(i);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Needs tvWithdrawalBalance bound by onCreate; the raw string, not the parsed float, is
        // what gets displayed.
        String s = getIntent().getStringExtra("balance");
        if (!TextUtils.isEmpty(s)) {
            balance = Float.parseFloat(s);
        }
        tvWithdrawalBalance.setText(s);
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        btWithdrawlComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_withdrawal_complete:
                // Inputs are trimmed, so whitespace-only entries count as empty and stop at the
                // incomplete-information toast.
                alipayAccount = etWithdrawalAlipay.getText().toString().trim();
                String name = etWithdrawalName.getText().toString().trim();
                money = etWithdrawalMoney.getText().toString().trim();
                if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money)) {
                    ToastUtils.showToast("提现信息填写不完整");
                    break;
                }
                // Checks run in order: format, then balance, then minimum. With balance 50, "abc"
                // gets the format toast, "60" the insufficient-balance toast, "5" the 10 minimum
                // toast, and "20" reaches the dialog.
                float amount;
                try {
                    amount = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("请输入正确的提现金额");
                    break;
                }
                if (amount > balance) {
                    ToastUtils.showToast("余额不足");
                    break;
                }
                if (amount < 10) {
                    ToastUtils.showToast("至少提现10元");
                    break;
                }
                // The trimmed string, not the parsed float, goes to the dialog, which parses it
                // again on confirm.
                showConfirmDialog(money, alipayAccount, name);


            default:
                break;
        }
    }


    /**
     * The token comes from preferences with an empty default; the float is sent to the server,
     * while the success screen shows the money field string.
     */
    public void withdraw(float money, String account, String name) {
        NetApi.withdrawal(PreferenceUtils.getString2("userToken", ""), money, account, name, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                WithdrawalEndActivity.start(WithdrawalActivity.this,alipayAccount,WithdrawalActivity.this.money);
                finish();
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                ToastUtils.showToast("提现失败");
            }
        });
    }


    /**
     * autoDismiss(false) means only the dismiss calls in onPositive and onNegative close the
     * dialog, and cancelable(false) blocks closing it by back press or outside touch.
     */
    public void showConfirmDialog(final String amount,final  String alipay,final  String name) {
        new MaterialDialog.Builder(this)
                .content("请确认提现信息无误")
                .positiveText("确定")
                .negativeText("取消")
                .backgroundColor(getResources().getColor(R.color.common_color_white))
                .contentColor(getResources().getColor(R.color.black))
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        super.onAny(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Reparsing cannot throw here because onClick already parsed the same
                        // string.
                        withdraw(Float.parseFloat(amount), alipay, name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                    }
                })
                .show();
    }
}
