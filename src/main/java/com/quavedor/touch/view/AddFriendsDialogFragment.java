package com.quavedor.touch.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * Dialog shown during a video call to accept or decline a friend request from the matched user. It
 * reads its display data and the match id from preferences, not from arguments, so those keys must
 * be written before it is shown.
 */
public class AddFriendsDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_add_friends_report)
    TextView tvAddFriendsReport;
    @BindView(R.id.iv_add_friends_cancel)
    ImageView ivAddFriendsCancel;
    @BindView(R.id.sdv_matching_user_info_avatar)
    SimpleDraweeView sdvMatchingUserInfoAvatar;
    @BindView(R.id.tv_add_friends_nickname)
    TextView tvAddFriendsNickname;
    @BindView(R.id.tv_add_friends_chu_number)
    TextView tvAddFriendsChuNumber;
    @BindView(R.id.bt_add_friends_agree)
    Button btAddFriendsAgree;
    @BindView(R.id.tv_defriend)
    TextView tvDefriend;
    private String userToken;
    private int matchedUserId;
    private int agreeState;
    private boolean initialFlag = true;
    private Handler handler;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_add_friends_dialog_fragment, container);
        ButterKnife.bind(this, view);
        getArguments();
        String iconUrl = PreferenceUtils.getString2("match_avatar", "");
        // This local shadows the field of the same name; the field is filled only later, in
        // initState during onStart.
        int matchedUserId = PreferenceUtils.getInt2("matchedUserId", 0);
        String nickname = PreferenceUtils.getString2("match_nickname", "");
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(sdvMatchingUserInfoAvatar, iconUrl);
        }
        // Zero is the preference default and means no matched user, so the number line is left as
        // laid out.
        if (matchedUserId != 0) {
            tvAddFriendsChuNumber.setText("触号: " + matchedUserId);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvAddFriendsNickname.setText(nickname);
        }
        Logger.error("USER", iconUrl + "photo" + matchedUserId + "chuid" + nickname);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        initState();
        Logger.error("ADDFRIEND","**********************************++++++++++*******************************");
        // An isfriend value of 1 or 2 disables the agree button, so a dialog reopened after
        // agreeing cannot send a second acceptance.
        if (PreferenceUtils.getInt2("isfriend",0)==1||PreferenceUtils.getInt2("isfriend",0)==2){
            btAddFriendsAgree.setBackground(getResources().getDrawable(R.drawable.icon_video_join_friends_off));
            btAddFriendsAgree.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the token and match id on every start so that requests use the current preference
     * values. This also wires the three click targets that are not bound through annotations.
     */
    private void initState() {
        userToken = PreferenceUtils.getString2("userToken", "");
        matchedUserId = PreferenceUtils.getInt2("matchedUserId", 0);
        tvAddFriendsReport.setOnClickListener(this);
        ivAddFriendsCancel.setOnClickListener(this);
        btAddFriendsAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_friends_report:
                //举报
                new ReportDialogFragment().show(getFragmentManager(), "AddFriendsDialogFragment");
                break;
            case R.id.iv_add_friends_cancel:
                //取消
                ToastUtils.show("拒绝添加");
                // A value of 0 reports a decline and 1 reports an accept to resultAddFriendGift.
                // The request is asynchronous and its result is ignored, so dismissing right away
                // does not wait for it.
                agreeState = 0;
                sendAddFriendResult(agreeState);
                dismiss();
                break;
            case R.id.bt_add_friends_agree:
                //同意
                ToastUtils.show("同意添加");
                agreeState = 1;
                sendAddFriendResult(agreeState);
                ((VideoActivity) getActivity()).hideAddFriendButton();
                PreferenceUtils.putInt2("agreefriend", agreeState);
                // Writing isfriend = 1 is what makes onStart disable the agree button the next
                // time the dialog opens.
                PreferenceUtils.putInt2("isfriend", agreeState);
                dismiss();
                break;
        }
    }

    /**
     * Bound through the generated binder with a debounced listener, unlike the other buttons,
     * which use this class as their OnClickListener.
     */
    @OnClick(R.id.tv_defriend)
    public void onClick() {
        NetApi.getDefriend(userToken, matchedUserId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {
                ((VideoActivity) getActivity()).endCallAndClose();
            }

            @Override
            public void onFailure(CommonProtocol response) {
            }
        });
    }

    /**
     * 结果添加好友
     */
    private void sendAddFriendResult(int agreeState) {
        // Uses the fields loaded in initState, so it must only be called after onStart.
        NetApi.resultAddFriendGift(userToken, matchedUserId, agreeState, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {

            }

            @Override
            public void onFailure(CommonProtocol response) {

            }
        });
    }
}
