/*
 * Lists the user's chat partners fetched from the server, shows a placeholder text when there are
 * none, and opens a partner's personal home page when a row is tapped. initViews calls initData to
 * attach the back, blacklist and row listeners, then calls loadChatList to send the request. A
 * successful response is reduced to its "lists" array, copied into chatList and handed to
 * ChatListAdapter. The row click reads that same chatList by position, so rows and click targets
 * stay aligned. Each row keeps a ViewHolder as its tag.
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
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表
 */

public class ChatListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_home_chat_black_list)
    TextView tvHomeChatsBlackList;
    @BindView(R.id.lv_home_chat_listview)
    ListView lvHomeChatListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Replaced by a fresh list on each successful load and read by the row click listener. It is
     * null until the first success and left unchanged on failure.
     */
    List<ChatListEntity> chatList;

    /**
     * Plain launcher with no extras; the screen loads its own data once its views are set up.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChatListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // initData runs first so the listeners are already in place by the time rows can appear.
        initData();
        loadChatList();
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        tvHomeChatsBlackList.setOnClickListener(this);
        lvHomeChatListview.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_home_chat_black_list:
                // This screen is not finished here, so pressing back in the blacklist returns to
                // the chat list.
                BlackListActivity.start(this);
                break;
        }

    }

    /**
     * 列表中Item的点击事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击列表项跳转到对方的个人主页
            PersonalHomeActivity.start(ChatListActivity.this, chatList.get(position).getUser_id() + "");

        }
    };

    public void loadChatList() {
        NetApi.getChatList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // A new list is built on each success, so a reload never appends to rows from an
                // earlier response.
                chatList = new ArrayList<>();
                if (!TextUtils.isEmpty(commonProtocol.info)) {
                    // The info string is parsed as JSON, and only its "lists" member is read, as
                    // an array of ChatListEntity.
                    List<ChatListEntity> chatListEntities = JsonUtils.fromJsonArray(JsonUtils.getJsonString(commonProtocol.info, "lists"), ChatListEntity.class);
                    chatList.addAll(chatListEntities);
                    if (chatList != null && chatList.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvHomeChatListview.setVisibility(View.VISIBLE);
                        lvHomeChatListview.setAdapter(new ChatListAdapter(ChatListActivity.this, chatList));
                    } else {
                        tvEmpty.setText("还没有聊天记录！");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvHomeChatListview.setVisibility(View.GONE);
                    }
                } else {
                    tvEmpty.setText("还没有聊天记录！");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvHomeChatListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {
                // A failed request shows the same placeholder text as an empty info string or an
                // empty array.
                tvEmpty.setText("还没有聊天记录！");
                rlEmpty.setVisibility(View.VISIBLE);
                lvHomeChatListview.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The adapter keeps a reference to the list it is given, not a copy, so it shows exactly what
     * chatList holds.
     */
    class ChatListAdapter extends BaseAdapter {
        private Context context;
        private List<ChatListEntity> items;

        public ChatListAdapter(Context context, List<ChatListEntity> items) {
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
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // item_friend_my is inflated only when no recycled row is offered; otherwise the
            // holder stored as the row's tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_my, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden on every row, recycled ones included, because a reused row may come from any
            // earlier position.
            holder.callButton.setVisibility(View.GONE);
            final ChatListEntity entity = items.get(position);

            // Without a URL the avatar is cleared, so a reused row does not keep the previous
            // user's image.
            if (!TextUtils.isEmpty(entity.getHeadimg_url())) {
                ImageLoader.load(holder.avatar, entity.getHeadimg_url());
            } else {
                holder.avatar.setImageURI((Uri) null);
            }

            holder.nickname.setText(entity.getNickname());

            // The listener captures this row's entity, so on a recycled row the button reports the
            // user now shown, not the one the row first displayed.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("呼叫：" + entity.getUser_id());
                }
            });

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nickname;
            ImageView callButton;

            public ViewHolder(View view) {
                avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_item_friend_my_photo);
                nickname = (TextView) view.findViewById(R.id.tv_item_friend_my_nickname);
                callButton = (ImageView) view.findViewById(R.id.iv_item_friend_my_call);
                // Storing the holder as the tag is what lets getView get it back with getTag when
                // the row is reused.
                view.setTag(this);
            }
        }
    }

}
