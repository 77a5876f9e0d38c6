/*
 * Shows the signed-in user's blacklist; a tap opens a listed user's personal home page, and a long
 * press removes that user after confirmation. initViews requests the list with the stored user
 * token, parses the "lists" array of the response into blackList, and then shows either the list
 * or an empty-state panel. initData wires the back button and both item listeners. blackList and
 * the adapter's items are the same List object, so removeFromBlackList deletes from blackList and
 * then only needs notifyDataSetChanged to refresh the rows. Item positions from the ListView index
 * blackList directly.
 */
package com.quavedor.touch.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.ChatListEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_friend_black_listview)
    ListView lvFriendBlackListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created on every non-empty response, even when the parsed list is empty or null;
     * removeFromBlackList checks it before touching blackList.
     */
    BlackListAdapter adapter;
    List<ChatListEntity> blackList;

    /**
     * getUser_id returns a number; concatenating it with "" turns it into the string that
     * PersonalHomeActivity.start takes.
     */
    AdapterView.OnItemClickListener  itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PersonalHomeActivity.start(BlackListActivity.this,blackList.get(position).getUser_id()+"");
        }
    };
    /**
     * Returning true consumes the long press, so the ListView does not also deliver the item click
     * that would open the home page.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener=new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showRemoveConfirm(blackList.get(position).getNickname(),blackList.get(position).getUser_id(),position);
            return true;
        }
    };
    /**
     * No extras are passed; the screen loads everything from the stored token.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);

    }

    @Override
    public void initViews() {
        NetApi.getBlackList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getBlackList",protocol.info);
                // Three cases end in the same empty-state text with the ListView hidden: an empty
                // info string, a null or empty parsed list, and a failed request. Only a non-empty
                // list gets the adapter attached.
                if (!TextUtils.isEmpty(protocol.info)) {
                    blackList = JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), ChatListEntity.class);
                    adapter = new BlackListAdapter(BlackListActivity.this, blackList);
                    if (blackList != null && blackList.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvFriendBlackListview.setVisibility(View.VISIBLE);
                        lvFriendBlackListview.setAdapter(adapter);
                    } else {
                        tvEmpty.setText("没有黑名单");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvFriendBlackListview.setVisibility(View.GONE);
                    }
                } else {
                    tvEmpty.setText("没有黑名单");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendBlackListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                tvEmpty.setText("没有黑名单");
                rlEmpty.setVisibility(View.VISIBLE);
                lvFriendBlackListview.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        lvFriendBlackListview.setOnItemLongClickListener(itemLongClickListener);
        lvFriendBlackListview.setOnItemClickListener(itemClickListener);
    }


    public void showRemoveConfirm(String nickname, final int userId,final int position) {
        // Because autoDismiss is false, no button closes the dialog by itself, so onPositive and
        // onNegative each call dismiss. Because cancelable is false, back presses and outside
        // touches cannot close it without a choice.
        new MaterialDialog.Builder(BlackListActivity.this).title((CharSequence)"确认移除黑名单").content(nickname)
                .positiveText("移除").negativeText("取消").backgroundColor(getResources().getColor(R.color.common_color_white))
                .contentColor(getResources().getColor(R.color.common_back)).autoDismiss(false).cancelable(false).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onAny(MaterialDialog dialog) {
                super.onAny(dialog);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // This only starts the removal request; the dialog closes at once, and the list
                // changes later, when the server answers.
                removeFromBlackList(userId,position);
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
        }).show();
    }
    /**
     * position is captured at long-press time and removed when the success callback runs, so it
     * relies on the list being unchanged in between. For example, with [A, B, C] and B pressed,
     * position 1 is removed and [A, C] remains. On failure a toast is shown and the list is left
     * as it is.
     */
    public void removeFromBlackList(int userId, final int position){
        NetApi.deleteBlack(PreferenceUtils.getString2("userToken",""), userId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                ToastUtils.show("移除成功");
                if(adapter!=null){
                    blackList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                ToastUtils.show("操作失败");

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Adapter over the shared blacklist; getItemId returns the position itself, so ids shift when
     * a row is removed.
     */
    class  BlackListAdapter extends BaseAdapter {
        private Context context;
        private List<ChatListEntity> items;

        public BlackListAdapter(Context context, List<ChatListEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder;
            // A new row is inflated only when no recycled view is offered. The holder stores
            // itself as the row's tag, and recycled rows read it back from there.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_my, null);
                holder = new FriendViewHolder(convertView);
            } else {
                holder = (FriendViewHolder)convertView.getTag();
            }
            // The row layout includes a call button, which this list hides on every row, new or
            // recycled.
            holder.callButton.setVisibility(View.GONE);
            ChatListEntity miscItem = items.get(position);
            // With no avatar URL the image is cleared, so a recycled row does not keep the
            // previous user's avatar.
            if (!TextUtils.isEmpty(miscItem.getHeadimg_url())){
                ImageLoader.load(holder.avatar,miscItem.getHeadimg_url());
            } else {
                holder.avatar.setImageURI((Uri) null);
            }

            holder.nickname.setText(miscItem.getNickname());

            return convertView;
        }

        class FriendViewHolder {
            SimpleDraweeView avatar;
            TextView nickname;
            ImageView callButton;

            public FriendViewHolder(View convertView) {
                avatar = (SimpleDraweeView)convertView.findViewById(R.id.sdv_item_friend_my_photo);
                nickname = (TextView)convertView.findViewById(R.id.tv_item_friend_my_nickname);
                callButton = (ImageView)convertView.findViewById(R.id.iv_item_friend_my_call);
                convertView.setTag(this);
            }
        }
    }
}
