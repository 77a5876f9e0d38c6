/*
 * Shows a confirmation screen after a successful payment; its only action is a back button that
 * finishes it.
 */
package com.quavedor.touch.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

public class OrderSuccessActivity extends BaseActivity {
    @BindView(R.id.bt_order_success_back)
    Button btOrdderSurcessBack;

    public static void start(Activity activity){
        Intent intent = new Intent(activity, OrderSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // bind must come after setContentView, and initData reads btOrdderSurcessBack, so it needs
        // this binding in place.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // finish closes only this page; when it was started from payAlipay, the confirmation page
        // has already finished, so the user returns to the screen before it.
        btOrdderSurcessBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
