/*
 * Shows the outcome of a submitted withdrawal: the Alipay account and amount passed in by start
 * are read from the intent and displayed. Back and the complete button just close the screen. The
 * record button opens WithdrawalRecordActivity and then closes this one, so going back from the
 * record list skips this screen.
 */
package com.quavedor.touch.activity.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

public class WithdrawalEndActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_withdrawal_end_alipay)
    TextView tvWithdrawalEndAlipay;
    @BindView(R.id.tv_withdrawal_end_money)
    TextView tvWithdrawalEndMoney;
    @BindView(R.id.bt_withdrawal_end_record)
    Button btWithdrawalEndRecord;
    @BindView(R.id.bt_withdrawal_end_complete)
    Button btWithdrawalEndComplete;

    /**
     * The extra keys "alipay" and "money" must match those read in initViews; a missing extra
     * displays as empty text.
     */
    public static void start(Activity activity, String alipay, String money) {
        Intent i = new Intent(activity, WithdrawalEndActivity.class);
        i.putExtra("alipay", alipay);
        i.putExtra("money", money);
        activity.startActivity(i);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_end);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Depends on the views bound by ButterKnife in onCreate.
        tvWithdrawalEndAlipay.setText(getIntent().getStringExtra("alipay"));
        tvWithdrawalEndMoney.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        btWithdrawalEndRecord.setOnClickListener(this);
        btWithdrawalEndComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_withdrawal_end_record:
                // The record screen is started before finish, so this activity is still a live
                // context for startActivity.
                WithdrawalRecordActivity.start(WithdrawalEndActivity.this);
                finish();
                break;
            case R.id.bt_withdrawal_end_complete:
                finish();
                break;
            default:
                break;
        }
    }


}
