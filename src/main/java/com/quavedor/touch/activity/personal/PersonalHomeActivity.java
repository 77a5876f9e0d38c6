/*
 * Shows another user's profile, for the user id passed in through start: avatar, nickname, sex,
 * statistics, recent matches and a grid of private photos. onCreate inflates the layout and binds
 * the view fields. initViews requests the profile and fills the views when it arrives, and
 * initData attaches the click handlers. The response is kept in userInfo and its match list in
 * matchList, and several handlers read that shared state. The add button's label doubles as the
 * friendship state: the profile load and the delete request set it, the add request hides the
 * button, and its click handler branches on the label.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import com.quavedor.touch.adapter.PersonalPhotoAdapter;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.UserInfoEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.WrapContentHeightListView;
import com.quavedor.touch.view.WrapHeightGridView;

import java.util.List;

public class PersonalHomeActivity extends BaseActivity {

    /**
     * Bound fields are package-private because the view binder assigns them directly; making one
     * private breaks binding.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.sdv_personal_home_photo)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.iv_personal_home_sex)
    ImageView ivPersonalHomeSex;
    @BindView(R.id.tv_personal_home_nickname)
    TextView tvPersonalHomeNickname;
    @BindView(R.id.tv_personal_home_introduce)
    TextView tvPersonalHomeIntroduce;

    @BindView(R.id.tv_personal_home_friends)
    TextView tvPersonalHomeFriends;
    @BindView(R.id.tv_personal_home_pp)
    TextView tvPersonalHomePP;
    @BindView(R.id.tv_personal_home_success)
    TextView tvPersonalHomeSuccess;
    @BindView(R.id.tv_personal_home_reward)
    TextView tvPersonalHomeReward;
    @BindView(R.id.tv_personal_home_reward_ranking)
    TextView tvPersonalHomeRewardRanking;
    @BindView(R.id.tv_personal_home_harvest)
    TextView tvPersonalHomeHarvest;
    @BindView(R.id.bt_personal_home_add)
    Button btPersonalHomeAdd;
    @BindView(R.id.tv_personal_home_harvest_ranking)
    TextView tvPersonalHomeHarvestRanking;
    @BindView(R.id.lv_personal_home_listview)
    WrapContentHeightListView lvPersonalHomeListView;
    @BindView(R.id.tv_delete_friend)
    TextView tvDeleteFriend;
    @BindView(R.id.gv_personal_home_photo)
    WrapHeightGridView gvPersonalHomePhoto;

    /**
     * Null until getUserInfo succeeds, and replaced on each success; the avatar click checks for
     * null before using it.
     */
    UserInfoEntity userInfo;
    /**
     * The same list handed to MatchListAdapter, so a list position indexes both the row and this
     * list.
     */
    List<UserInfoEntity.NewMatchBean> matchList;


    /**
     * The id travels as a string extra under userid. It is sent as-is to getUserInfo and the call
     * screen, but parsed with Integer.parseInt for the add and delete requests.
     */
    public static void start(Activity activity, String userid) {
        Intent intent = new Intent(activity, PersonalHomeActivity.class);
        intent.putExtra("userid", userid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home);
        // These two flags make the status and navigation bars translucent, so the layout can draw
        // behind them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        // Must follow setContentView, because the view fields are looked up in the layout just
        // set; they stay null before this call.
        ButterKnife.bind(this);
        // Letting the back icon take focus in touch mode and then requesting focus gives it the
        // window's initial focus when the screen opens.
        ivBack.setFocusable(true);
        ivBack.setFocusableInTouchMode(true);
        ivBack.requestFocus();
    }

    @Override
    public void initData() {

        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the profile has loaded is ignored, since the head image URL comes
                // from userInfo.
                if (userInfo == null) {
                    return;
                }
                PersonalHomePhotoActivity.start(PersonalHomeActivity.this, userInfo.getUserData().getHeadimg());
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lvPersonalHomeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another copy of this screen for the tapped match. Appending an empty
                // string turns the id into the string extra that start expects.
                PersonalHomeActivity.start(PersonalHomeActivity.this, matchList.get(position).getUserId() + "");
            }
        });

        btPersonalHomeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text tells whether this user is already a friend
                if ("加好友".equals(btPersonalHomeAdd.getText().toString())) {
                    addFriend(Integer.parseInt(getIntent().getStringExtra("userid")));
                } else {
                    // Before the call screen opens, flag_friend is stored as 0 in preferences. The
                    // call screen receives the profile's user id, head image and nickname.
                    PreferenceUtils.putInt2("flag_friend", 0);
                    CallFriendActivity.launch(PersonalHomeActivity.this,
                            getIntent().getStringExtra("userid"), userInfo.getUserData().getHeadimg(), userInfo.getUserData().getNickname());
                }
            }
        });

        tvDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the saved token and the parsed user id. Only a successful response changes
                // the screen.
                NetApi.deleteFriend(PreferenceUtils.getString2("userToken", ""),
                        Integer.parseInt(getIntent().getStringExtra("userid")), new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol commonProtocol) {
                                ToastUtils.show("删除好友申请发送成功");
                                // The delete link is hidden and the button gets the add label
                                // back, which sends the button's next click into the addFriend
                                // branch.
                                tvDeleteFriend.setVisibility(View.GONE);

                                btPersonalHomeAdd.setClickable(true);
                                btPersonalHomeAdd.setText("加好友");
                            }

                            @Override
                            public void onFailure(CommonProtocol commonProtocol) {

                            }
                        });
            }
        });

        gvPersonalHomePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Items with pay status 1 open directly in the viewer. Type 1 passes the image
                // URL; type 2 passes the video URL plus the image URL as a still. An item with
                // status 1 and any other type does nothing, and any other status opens the pay
                // dialog.
                if (userInfo.getPrivateLists().get(position).getPayStatus() == 1) {
                    if (userInfo.getPrivateLists().get(position).getType() == 1) {
                        Intent intent = new Intent(PersonalHomeActivity.this, PlayPrivatePhotoActivity.class);
                        intent.putExtra("play_private_type", 1);
                        intent.putExtra("play_private_url", userInfo.getPrivateLists().get(position).getImgUrl());
                        startActivity(intent);
                    } else if (userInfo.getPrivateLists().get(position).getType() == 2) {
                        Intent intent = new Intent(PersonalHomeActivity.this, PlayPrivatePhotoActivity.class);
                        intent.putExtra("play_private_type", 2);
                        intent.putExtra("play_private_url", userInfo.getPrivateLists().get(position).getVideoUrl());
                        intent.putExtra("play_private_image_url", userInfo.getPrivateLists().get(position).getImgUrl());
                        startActivity(intent);
                    }
                } else {
                    showPayDialog(userInfo, position);
                }

            }
        });
    }

    private void showPayDialog(final UserInfoEntity userInfo, final int position) {
        // The grid click already runs on the UI thread, where runOnUiThread runs the block at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // autoDismiss(false) stops the buttons from closing the dialog on their own, and
                // cancelable(false) blocks back presses and outside taps. The dialog therefore
                // closes only where dismiss is called: in onNegative and in the payment callbacks.
                // The title is the item's price followed by the diamond unit.
                new MaterialDialog.Builder(PersonalHomeActivity.this)
                        .title((CharSequence) (userInfo.getPrivateLists().get(position).getPrice() + "钻石"))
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
                                // The dialog stays open during the request and is passed along so
                                // the payment callback can close it.
                                payPrivatePhoto(userInfo, position, dialog);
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

    private void payPrivatePhoto(final UserInfoEntity userInfo, final int position, final MaterialDialog dialog) {
        NetApi.payPrivatePhoto(PreferenceUtils.getString2("userToken", ""),
                userInfo.getPrivateLists().get(position).getPrivateId(), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        // The viewer gets its URL from the payment response rather than from the
                        // private list entry. For example, a type 2 video bought here opens with
                        // the returned URL as play_private_url and the list's image URL as the
                        // still.
                        String url = JsonUtils.getJsonString(commonProtocol.info, "url");
                        Logger.error("CODECODE", commonProtocol.code + "AAAAAA====CODE=message,JSON===" + commonProtocol.info);
                        // Only a response code of 1 opens the viewer and closes the dialog. As in
                        // the grid click, types other than 1 and 2 open nothing.
                        if (commonProtocol.code == 1) {
                            Logger.error("CODECODE", "********");
                            if (userInfo.getPrivateLists().get(position).getType() == 1) {
                                Intent intent = new Intent(PersonalHomeActivity.this, PlayPrivatePhotoActivity.class);
                                intent.putExtra("play_private_type", 1);
                                intent.putExtra("play_private_url", url);
                                startActivity(intent);
                                dialog.dismiss();
                            } else if (userInfo.getPrivateLists().get(position).getType() == 2) {
                                Intent intent = new Intent(PersonalHomeActivity.this, PlayPrivatePhotoActivity.class);
                                intent.putExtra("play_private_type", 2);
                                intent.putExtra("play_private_url", url);
                                intent.putExtra("play_private_image_url", userInfo.getPrivateLists().get(position).getImgUrl());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {
                        // Every failure is shown as the not-enough-diamonds message and closes the
                        // dialog.
                        ToastUtils.show("剩余钻石数不足");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends a friend request for the given id. On success the add button is hidden rather than
     * relabelled, so it cannot be pressed again on this screen.
     */
    public void addFriend(int userid) {

        NetApi.addFriends(PreferenceUtils.getString2("userToken", ""),
                userid, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        ToastUtils.show("添加好友申请发送成功");
                        btPersonalHomeAdd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {
                        ToastUtils.show("操作失败");
                    }
                });
    }

    @Override
    public void initViews() {
        // Loads the profile with the saved token and the raw string id. Everything the screen
        // shows, plus userInfo and matchList, is set in this success callback, and a failure
        // changes nothing.
        NetApi.getUserInfo(PreferenceUtils.getString2("userToken", ""), getIntent().getStringExtra("userid"), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // The response info is parsed into UserInfoEntity, and every view filled below
                // reads from this object.
                userInfo = JsonUtils.fromJson(commonProtocol.info, UserInfoEntity.class);
                ImageLoader.load(simpleDraweeView, userInfo.getUserData().getHeadimg());
                tvPersonalHomeNickname.setText(userInfo.getUserData().getNickname());
                tvPersonalHomeIntroduce.setText(userInfo.getUserData().getIntroduce());
                // Only the string "2" picks the girl icon; any other value, including null, shows
                // the boy icon. Calling equals on the literal keeps a null sex from throwing.
                if ("2".equals(userInfo.getUserData().getSex())) {
                    ivPersonalHomeSex.setImageDrawable(getResources().getDrawable(R.mipmap.personal_center_icon_girl));
                } else {
                    ivPersonalHomeSex.setImageDrawable(getResources().getDrawable(R.mipmap.personal_center_icon_boy));
                }
                // Appending an empty string makes each count a string, so setText receives text to
                // show.
                tvPersonalHomeFriends.setText(userInfo.getOtherData().getFriendNums() + "");
                tvPersonalHomePP.setText(userInfo.getOtherData().getMatchNums() + "");
                tvPersonalHomeSuccess.setText(userInfo.getOtherData().getRatio() + "");
                tvPersonalHomeReward.setText("打赏：" + userInfo.getOtherData().getReward());
                tvPersonalHomeRewardRanking.setText("排行：" + userInfo.getOtherData().getRewardRanking());
                tvPersonalHomeHarvest.setText("收获：" + userInfo.getOtherData().getIncome());
                tvPersonalHomeHarvestRanking.setText("排行：" + userInfo.getOtherData().getIncomeRanking());


                // isfriend 0 selects the add label and hides the delete link; any other value
                // selects the call label and shows the link. The add button's click handler tests
                // this label.
                if (userInfo.getUserData().getIsfriend() == 0) {
                    btPersonalHomeAdd.setText("加好友");
                    btPersonalHomeAdd.setClickable(true);
                    tvDeleteFriend.setVisibility(View.GONE);
                } else {
                    btPersonalHomeAdd.setText("呼叫好友");
                    btPersonalHomeAdd.setClickable(true);
                    tvDeleteFriend.setVisibility(View.VISIBLE);
                }
                matchList = userInfo.getNewMatch();
                // The match adapter is set only when there is at least one match.
                if (matchList.size() > 0) {
                    lvPersonalHomeListView.setAdapter(new MatchListAdapter(PersonalHomeActivity.this, matchList));
                }

                // The grid adapter is set on every load, over the same private list the grid click
                // handler indexes by position, so grid positions and list entries line up.
                PersonalPhotoAdapter adapter = new PersonalPhotoAdapter(userInfo.getPrivateLists(), PersonalHomeActivity.this, "PersonalHomeActivity");
                gvPersonalHomePhoto.setAdapter(adapter);
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });
    }

    /**
     * Turns the match list into item_friend_my rows, recycling rows through a holder stored in
     * each row's tag.
     */
    class MatchListAdapter extends BaseAdapter {

        private Context context;
        private List<UserInfoEntity.NewMatchBean> matches;

        public MatchListAdapter(Context context, List<UserInfoEntity.NewMatchBean> list) {
            this.context = context;
            this.matches = list;
        }

        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public Object getItem(int position) {
            return matches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchViewHolder vh = null;
            // A new row builds its holder, whose constructor stores itself in the row's tag; a
            // recycled row gets that holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_my, null);
                vh = new MatchViewHolder(convertView);
            } else {
                vh = (MatchViewHolder) convertView.getTag();
            }
            // Match rows never show the call icon. It is hidden on every bind, new or recycled, so
            // no row keeps an earlier visibility.
            vh.callIcon.setVisibility(View.GONE);
            UserInfoEntity.NewMatchBean match = matches.get(position);
            // The image is loaded only when a head image URL is present. On a reused row with no
            // URL, the previous user's photo is cleared.
            if (!TextUtils.isEmpty(match.getHeadimg())) {
                ImageLoader.load(vh.photo, match.getHeadimg());
            } else {
                vh.photo.setImageURI((Uri) null);
            }
            vh.nickname.setText(match.getNickname());
            return convertView;
        }

        /**
         * Holds a row's three child views so they are looked up once per inflated row, not once
         * per bind.
         */
        class MatchViewHolder {
            SimpleDraweeView photo;
            TextView nickname;
            ImageView callIcon;

            public MatchViewHolder(View itemView) {
                photo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_friend_my_photo);
                nickname = (TextView) itemView.findViewById(R.id.tv_item_friend_my_nickname);
                callIcon = (ImageView) itemView.findViewById(R.id.iv_item_friend_my_call);
                itemView.setTag(this);
            }
        }
    }
}
