/*
 * Shows the user's invite code and lets them share an invite link through the Umeng-based
 * ShareUtils. initViews routes the back icon and the invite button to onClick, and initData fills
 * the code from preferences. onActivityResult hands results on to UMShareAPI, so the share flow
 * started by the button can complete.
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
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 获取钻石
 */
public class GetDiamondActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_diamond_invite_code)
    TextView tvDiamondInviteCode;
    @BindView(R.id.bt_diamond_invite_friends)
    Button btDiamondInviteFriends;

    /**
     * 启动
     *
     * @param activity 跳入的activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GetDiamondActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_get);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        ivBack.setOnClickListener(this);
        btDiamondInviteFriends.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //设置邀请码
        tvDiamondInviteCode.setText(PreferenceUtils.getString2("invitCode",""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.bt_diamond_invite_friends://邀请好友
                // The message starts with the stored nickname, the image is the stored head image
                // URL, and the link ends with the stored user id. With no stored id, the link ends
                // in 0.
                ShareUtils.shareLink(this,
                        "触",
                        PreferenceUtils.getString2("nickname","") + "邀请你加入触，通过视频聊天结识有趣的伙伴，现在加入即可免费获得20个钻石。",
                        PreferenceUtils.getString2("head_image_url",""),
                        "http://invite.example/invite.php?uid=" + PreferenceUtils.getInt2("userId", 0)
                );
                break;
        }
    }

    /**
     * 集成umeng的onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first, so the base activity still sees the result before the share
        // SDK does.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
}
