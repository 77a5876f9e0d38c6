/*
 * Shows the profile of an anchor, identified by the anchor_id intent extra, and lets the user
 * share it, add the anchor as a friend, call the anchor and open private photos or videos.
 * onCreate binds the views, shows a loading dialog and builds the share popup. initViews requests
 * the anchor detail; its success callback fills the header views, stores the friend status,
 * nickname and head image, sets the grid adapter and attaches the grid click handler. A grid item
 * that is already paid opens its player directly, while any other item opens a pay dialog whose
 * confirm button sends the pay request and then opens the player. Add-friend and call read the
 * state stored by the detail callback.
 */
package com.quavedor.touch.activity.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallAnchorActivity;
import com.quavedor.touch.activity.media.PlayVideoAndPhotoActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import com.quavedor.touch.adapter.PersonalPhotoAdapter;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.AnchorDetailEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.ShareUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PersonalDetailActivity extends BaseActivity {


    @BindView(R.id.personal_detail_background)
    ImageView personalDetailBackground;


    @BindView(R.id.sdv_personal_detail_user_image)
    SimpleDraweeView sdvPersonalDetailUserImage;

    @BindView(R.id.iv_personal_detail_sex)
    ImageView ivPersonalDetailSex;

    @BindView(R.id.tv_personal_detail_nickname)
    TextView tvPersonalDetailNickname;


    @BindView(R.id.iv_personal_detail_state)
    ImageView ivPersonalDetailState;

    //所在的城市
    @BindView(R.id.tv_personal_detail_address)
    TextView ivPersonalDetailAddress;

    //好友数量
    @BindView(R.id.tv_personal_detail_friend_number)
    TextView tvPersonalDetailFriendNumber;


    //聊天价格
    @BindView(R.id.tv_personal_detail_price_chat)
    TextView tvPersonalDetailPriceChat;

    //聆听率
    @BindView(R.id.tv_personal_detail_listener)
    TextView tvPersonalDetailListener;

    @BindView(R.id.ll_personal_detail_float)
    LinearLayout llPersonalDetailFloat;


    //多列布局
    @BindView(R.id.mgv_personal_content)
    GridView mgvPersonalContent;


    //加为好友
    @BindView(R.id.tv_personal_detail_add_friend)
    TextView tvPersonalDetailAddFriend;

    //呼叫主播
    @BindView(R.id.tv_personal_detail_call)
    TextView tvPersonalDetailCall;

    @BindView(R.id.personal_detail_share)
    ImageView personalDetailShare;

    //这个变量判断是否是好友，如果friendStatus等于0就发送好友请求
    private int friendStatus;

    private int reservedCount;

    //主播的主播id
    private String anchorId;

    //主播的头像
    private String anchorHeadImage;

    //主播的昵称
    private String anchorNickname;


    private AnchorDetailEntity anchorDetail;
    /**
     * Built once in initSharePopup; its three buttons get their listeners each time the popup is
     * shown.
     */
    private PopupWindow sharePopup;
    private TextView wechatButton;
    private TextView friendCircleButton;
    private TextView cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_detail);
        // Binding must follow setContentView so the generated binder can find every view; the
        // bound fields are null until this call.
        ButterKnife.bind(this);
        // The loading dialog is dismissed when the detail request succeeds or fails.
        LoadingDialogUtils.show(this, "拼命加载中...");
        //获取焦点
        personalDetailBackground.setFocusable(true);
        personalDetailBackground.setFocusableInTouchMode(true);
        personalDetailBackground.requestFocus();
        // The id is kept as a string and each request parses it with Integer.parseInt, so the
        // extra must hold a decimal int such as "1024". A missing or non-numeric value makes those
        // calls throw NumberFormatException.
        anchorId = this.getIntent().getStringExtra("anchor_id");
        // The popup must exist before the share icon can be clicked, because the listener below
        // uses sharePopup directly.
        initSharePopup();
        //——————————————————————————————分享————————————————————————————————
        personalDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootview = getWindow().getDecorView();
                // Anchored to the window's decor view for its token; the popup is only positioned
                // at the bottom of the window.
                sharePopup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                // Listeners are set after showing. setOnClickListener replaces any earlier one, so
                // repeated shows still leave one listener per button.
                bindShareListeners();
            }
        });


    }

    private void initSharePopup() {
        // Inflated without a parent, so the layout root's own size params are ignored and the
        // popup size comes from WRAP_CONTENT below.
        View popView = LayoutInflater.from(PersonalDetailActivity.this).inflate(R.layout.popupwindow_personal_detail_layout, null);
        wechatButton = (TextView) popView.findViewById(R.id.tv_personal_detail_wechat);
        friendCircleButton = (TextView) popView.findViewById(R.id.tv_personal_detail_friend_circle);
        cancelButton = (TextView) popView.findViewById(R.id.tv_personal_detail_cancel);
        // The final true makes the popup focusable, so it takes key events such as back while it
        // is shown.
        sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup be closed by touching outside it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindShareListeners() {
        //—————————————————————朋友圈
        friendCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsed at click time from the intent extra; for example "1024" becomes 1024,
                // which ends the share link.
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, Integer.parseInt(anchorId));
            }
        });
        //—————————————————————微信朋友
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN, Integer.parseInt(anchorId));
            }
        });
        //—————————————————————放弃
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
    }

    /**
     * The share link is a fixed page path with the anchor id appended. The image sent with it is
     * the value stored in preferences under head_image_url, or an empty string when none is
     * stored. All three listener callbacks are empty, so the outcome of sharing is not reported to
     * the user.
     */
    private void shareToPlatform(SHARE_MEDIA platform, int anchorId) {
        ShareUtils.shareToPlatform(PersonalDetailActivity.this, platform, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {}

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {}

            @Override
            public void onCancel(SHARE_MEDIA platform) {}
        }, "http://h5.anchor-share.example/Index/user/user_id/" + anchorId, PreferenceUtils.getString2("head_image_url", ""));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The loading dialog shown in onCreate is dismissed in both callbacks, and views are
        // filled only on success. The token comes from preferences and defaults to an empty
        // string.
        NetApi.getAnchorDetail(PreferenceUtils.getString2("userToken", ""), Integer.parseInt(anchorId), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol info) {
                LoadingDialogUtils.dismiss();
                // info.info holds the detail JSON, parsed into the entity here. The entity is then
                // passed to bindContentClicks rather than kept in a field.
                AnchorDetailEntity anchorDetailEntity = JsonUtils.fromJson(info.info, AnchorDetailEntity.class);
                // Head image and nickname are saved only when non-empty. Otherwise those fields
                // stay null, and the call screen receives null extras.
                if (!TextUtils.isEmpty(anchorDetailEntity.getHeadimg())) {
                    anchorHeadImage = anchorDetailEntity.getHeadimg();
                    ImageLoader.load(sdvPersonalDetailUserImage, anchorDetailEntity.getHeadimg());
                }
                if (!TextUtils.isEmpty(anchorDetailEntity.getNickname())) {
                    anchorNickname = anchorDetailEntity.getNickname();
                    tvPersonalDetailNickname.setText(anchorDetailEntity.getNickname() + "");
                }
                // Province and city are joined by three spaces, so Guangdong and Shenzhen show as
                // "Guangdong   Shenzhen". A city without a province shows alone, and an empty city
                // leaves the text as laid out.
                if (!TextUtils.isEmpty(anchorDetailEntity.getProvince()) && (!TextUtils.isEmpty(anchorDetailEntity.getCity()))) {
                    ivPersonalDetailAddress.setText(anchorDetailEntity.getProvince() + "   " + anchorDetailEntity.getCity());
                } else if ((!TextUtils.isEmpty(anchorDetailEntity.getCity()))) {
                    ivPersonalDetailAddress.setText(anchorDetailEntity.getCity());
                }
                // Any sex value other than 1 or 2 keeps the layout's default icon.
                if (anchorDetailEntity.getSex() == 1) {//男
                    ivPersonalDetailSex.setImageResource(R.drawable.icon_anchor_male);
                } else if (anchorDetailEntity.getSex() == 2) {//女
                    ivPersonalDetailSex.setImageResource(R.drawable.icon_anchor_female);
                }

                // Status 1, 2 and 3 each pick one icon; any other value leaves the state icon
                // unchanged.
                if (anchorDetailEntity.getStatus() == 1) {//空闲
                    ivPersonalDetailState.setImageResource(R.drawable.icon_anchor_free);
                } else if (anchorDetailEntity.getStatus() == 2) {
                    ivPersonalDetailState.setImageResource(R.drawable.icon_anchor_aaronli);
                } else if (anchorDetailEntity.getStatus() == 3) {
                    ivPersonalDetailState.setImageResource(R.drawable.icon_anchor_online);
                }

                if (!TextUtils.isEmpty(anchorDetailEntity.getCover())) {
                    Glide.with(PersonalDetailActivity.this).load(anchorDetailEntity.getCover()).into(personalDetailBackground);
                }
                // Saved for onClick, where 0 sends a friend request and any other value is treated
                // as already a friend. Until this line runs the field is 0.
                friendStatus = anchorDetailEntity.getFriendStatus();
                // Numbers are shown by string concatenation: an answer rate of 85 shows "85%", and
                // a chat price of 10 shows "10钻石/分钟".
                tvPersonalDetailFriendNumber.setText(anchorDetailEntity.getFriendNums() + "");
                tvPersonalDetailListener.setText(anchorDetailEntity.getAnswerRate() + "%");
                tvPersonalDetailPriceChat.setText(anchorDetailEntity.getChatPrice() + "钻石/分钟");
                // The adapter and the click handler read the same private list, so a grid position
                // indexes straight into getPrivateLists().
                final PersonalPhotoAdapter temp = new PersonalPhotoAdapter(anchorDetailEntity.getPrivateLists(), PersonalDetailActivity.this);

                mgvPersonalContent.setAdapter(temp);
                // Attached only once the detail arrives, and it captures this response's entity.
                bindContentClicks(anchorDetailEntity);
            }

            @Override
            public void onFailure(CommonProtocol info) {
                LoadingDialogUtils.dismiss();
                // The toast shows info.message from the failed response.
                ToastUtils.show(info.message);
            }
        });
    }

    //*****************************************点击查看图片
    private void showPaidContentDialog(final AnchorDetailEntity anchorDetailEntity, final int position) {
        // runOnUiThread runs the block at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title shows the item's price, so 20 gives "20钻石". autoDismiss(false) keeps
                // the dialog open after a button press, and cancelable(false) blocks back and
                // outside touches, so only the explicit dismiss calls close it.
                new MaterialDialog.Builder(PersonalDetailActivity.this)
                        .title(anchorDetailEntity.getPrivateLists().get(position).getPrice() + "钻石")
                        .content("打赏钻石，看私照")
                        .positiveText("打赏")
                        .negativeText("取消")
                        .backgroundColor(getResources().getColor(R.color.common_color_white))
                        .contentColor(getResources().getColor(R.color.common_back))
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
                                // The dialog is handed over so the pay callback can close it once
                                // the content opens or the payment fails.
                                payAndOpenContent(anchorDetailEntity, position, dialog);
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
        });
    }

    /**
     * 调用查看私照接口，成功后打开对应的播放页面
     */
    private void payAndOpenContent(final AnchorDetailEntity anchorDetailEntity, final int position,
                                   final MaterialDialog dialog) {
        // The private item's id selects what is paid for, and the response carries a url field
        // that is used as the player source.
        NetApi.payPrivatePhoto(PreferenceUtils.getString2("userToken", ""), anchorDetailEntity.getPrivateLists().get(position).getPrivateId(), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol info) {
                String url = JsonUtils.getJsonString(info.info, "url");
                Logger.error("CODECODE", info.code + "AAAAAA" + "====CODE=message,JSON===" + info.info);
                // Only code 1 opens a player. For any other code, or an item type other than 1 or
                // 2, nothing opens and the dialog stays up.
                if (info.code == 1) {
                    Logger.error("CODECODE", "********");
                    // A photo (type 1) opens from the url returned by the pay request. A video
                    // (type 2) also gets the item's image url from the list as a separate extra.
                    if (anchorDetailEntity.getPrivateLists().get(position).getType() == 1) {
                        Intent intent = new Intent(PersonalDetailActivity.this, PlayPrivatePhotoActivity.class);
                        intent.putExtra("play_private_type", 1);
                        intent.putExtra("play_private_url", url);
                        startActivity(intent);
                        dialog.dismiss();
                    } else if (anchorDetailEntity.getPrivateLists().get(position).getType() == 2) {
                        Intent intent = new Intent(PersonalDetailActivity.this, PlayVideoAndPhotoActivity.class);
                        intent.putExtra("play_private_type", 2);
                        intent.putExtra("play_private_url", url);
                        intent.putExtra("play_private_image_url", anchorDetailEntity.getPrivateLists().get(position).getImgUrl());
                        startActivity(intent);
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(CommonProtocol info) {
                // Every failure is reported as too few diamonds, whatever the response message
                // says.
                ToastUtils.show("剩余钻石数不足");
                dialog.dismiss();
            }
        });
    }


    /**
     * Captures the entity from the detail response, and each tap looks up its item by grid
     * position.
     */
    private void bindContentClicks(final AnchorDetailEntity anchorDetailEntity) {
        mgvPersonalContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // For items with payStatus 1, the urls come straight from the list, with no
                // request and no dialog.
                if (anchorDetailEntity.getPrivateLists().get(position).getPayStatus() == 1) {

                    if (anchorDetailEntity.getPrivateLists().get(position).getType() == 1) {
                        Intent intent = new Intent(PersonalDetailActivity.this, PlayPrivatePhotoActivity.class);
                        intent.putExtra("play_private_type", 1);
                        intent.putExtra("play_private_url", anchorDetailEntity.getPrivateLists().get(position).getImgUrl());
                        startActivity(intent);
                    } else if (anchorDetailEntity.getPrivateLists().get(position).getType() == 2) {
                        Intent intent = new Intent(PersonalDetailActivity.this, PlayVideoAndPhotoActivity.class);
                        intent.putExtra("play_private_type", 2);
                        // Video items pass videoUrl as the source and imgUrl as a separate image
                        // extra, while photo items pass imgUrl as the source.
                        intent.putExtra("play_private_url", anchorDetailEntity.getPrivateLists().get(position).getVideoUrl());
                        intent.putExtra("play_private_image_url", anchorDetailEntity.getPrivateLists().get(position).getImgUrl());
                        startActivity(intent);
                    }

                } else {
                    // Unpaid items go through the dialog and payAndOpenContent, which get the url
                    // from the server instead of the list.
                    showPaidContentDialog(anchorDetailEntity, position);
                }

            }
        });
    }

    @OnClick({R.id.tv_personal_detail_add_friend, R.id.tv_personal_detail_call})
    public void onClick(View view) {
        // Both ids reach here through the listeners set by the generated binder, which drop rapid
        // repeated taps.
        switch (view.getId()) {
            case R.id.tv_personal_detail_add_friend:
                // This loading dialog is shown even when no request follows. It is dismissed when
                // the friend request answers, or at once on the already-a-friend path.
                LoadingDialogUtils.show(this, "加好友");
                // friendStatus is 0 both when the detail reports no friendship and when the detail
                // has not loaded yet.
                if (friendStatus == 0) {
                    NetApi.addFriends(PreferenceUtils.getString2("userToken", ""), Integer.parseInt(anchorId), new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol info) {
                            ToastUtils.show("加好友发送成功");
                            LoadingDialogUtils.dismiss();
                        }

                        @Override
                        public void onFailure(CommonProtocol info) {
                            LoadingDialogUtils.dismiss();
                            ToastUtils.show(info.message);
                        }
                    });
                } else {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.show("该主播已是您的好友哦");
                }
                break;
            case R.id.tv_personal_detail_call:
                // The grid is disabled before calling and is re-enabled once the call request
                // answers, whether it succeeds or fails.
                mgvPersonalContent.setEnabled(false);
                NetApi.callAnchor(PreferenceUtils.getString2("userToken", ""), Integer.parseInt(anchorId), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol info) {
                        // match_id from the response is passed on to the call screen. Nickname and
                        // head image come from the detail response and may be null if it lacked
                        // them or has not arrived.
                        String matchId = JsonUtils.getJsonString(info.info, "match_id");
                        Intent intent = new Intent(PersonalDetailActivity.this, CallAnchorActivity.class);
                        intent.putExtra("anchor_nickname", anchorNickname);
                        intent.putExtra("anchor_head_image", anchorHeadImage);
                        intent.putExtra("anchor_match_id", matchId);
                        // Passed as a string, the same form in which the id was received.
                        intent.putExtra("anchor_id", anchorId + "");
                        startActivity(intent);
                        mgvPersonalContent.setEnabled(true);
                    }

                    @Override
                    public void onFailure(CommonProtocol info) {
                        mgvPersonalContent.setEnabled(true);
                        ToastUtils.show(info.message);
                    }
                });


                break;
        }
    }
}
