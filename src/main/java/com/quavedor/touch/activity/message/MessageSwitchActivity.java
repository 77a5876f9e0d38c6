/*
 * Mirrors the server's notification settings on three switches. initViews fetches the "addfriend",
 * "call" and "system" values with the stored token and checks each switch whose value is 1. The
 * shared checkedListener copies the friends, call and system switch states into int fields as 1 or
 * 0, and onStop sends those ints. settingsLoaded gates the upload.
 */
package com.quavedor.touch.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * Loads the notification switches from the server and, once they have loaded, uploads their state
 * each time the screen stops.
 */
public class MessageSwitchActivity extends BaseActivity {

    @BindView(R.id.switch_message_friends)
    Switch switchMessageFriends;
    @BindView(R.id.switch_message_call)
    Switch switchMessageCall;
    @BindView(R.id.switch_message_system)
    Switch switchMessageSystem;
    @BindView(R.id.switch_message_request)
    Switch switchMessageRequest;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_user_info_layout)
    RelativeLayout rlUserInfoLayout;

    /**
     * Each holds 1 when its switch is checked and 0 otherwise; they start at 0 and change only
     * through checkedListener.
     */
    private int friendsEnabled;
    private int callEnabled;
    private int systemEnabled;
    /**
     * Set only in the success callback; it stays false after a failed load, so onStop then uploads
     * nothing.
     */
    private boolean settingsLoaded;


    public static void start(Activity context) {

        Intent intent = new Intent(context,MessageSwitchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_switch);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves all four switches and re-reads each switch, so it does not need to
        // know which one changed.
        switchMessageFriends.setOnCheckedChangeListener(checkedListener);
        switchMessageCall.setOnCheckedChangeListener(checkedListener);
        switchMessageSystem.setOnCheckedChangeListener(checkedListener);
        switchMessageRequest.setOnCheckedChangeListener(checkedListener);
    }
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            friendsEnabled = (switchMessageFriends.isChecked() ? 1 : 0);
            callEnabled = (switchMessageCall.isChecked() ? 1 : 0);
            systemEnabled = (switchMessageSystem.isChecked()? 1 : 0);
        }
    };

    @Override
    public void initViews() {
        NetApi.getMessageSetting(PreferenceUtils.getString2("userToken",""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {

                // Example: an "addfriend" of "1" checks the friends switch and any other number
                // unchecks it; setChecked fires checkedListener when the state changes, which
                // updates the int fields.
                int friends = Integer.parseInt(JsonUtils.getJsonString(response.info,"addfriend"));
                switchMessageFriends.setChecked(friends == 1);
                int call = Integer.parseInt(JsonUtils.getJsonString(response.info,"call"));
                switchMessageCall.setChecked(call == 1);
                int system = Integer.parseInt(JsonUtils.getJsonString(response.info,"system"));
                switchMessageSystem.setChecked(system == 1);
                // Reached only after all three values have parsed; a parse error above leaves
                // settingsLoaded false.
                settingsLoaded = true;

            }

            @Override
            public void onFailure(CommonProtocol errorResponse) {
                ToastUtils.showToast(errorResponse.message);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped until the settings have loaded, so stopping before the response arrives cannot
        // overwrite the server values with the default zeros.
        if (!settingsLoaded) {
            return;
        }
        // Upload the current switch states
        NetApi.setMessageSetting(PreferenceUtils.getString2("userToken",""), friendsEnabled, callEnabled, systemEnabled, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {

                Logger.error("MessageSwitchActivity",response.info);

            }

            // Upload failures are ignored; the next onStop sends the values again.
            @Override
            public void onFailure(CommonProtocol errorResponse) {

            }
        });
    }
}
