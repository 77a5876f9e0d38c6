/*
 * Shows the signed-in user's chat list. On view creation it binds views, attaches click handlers,
 * then requests the list using the stored "userToken" preference. The response either fills the
 * list through ChatListAdapter or shows the empty-state layout with a message, and a failed
 * request shows the empty state as well. Tapping a row opens that entry's personal home page by
 * looking up the row position in chatList; tapping the black-list text opens the black-list
 * screen.
 */
package com.quavedor.touch.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.quavedor.touch.activity.friend.BlackListActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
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
 * A simple {@link Fragment} subclass.
 */
public class ChatFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tv_home_chat_black_list)
    TextView tvHomeChatsBlackList;
    @BindView(R.id.lv_home_chat_listview)
    ListView lvHomeChatListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Replaced with a new list on each successful response and handed to the adapter, so a row
     * position indexes the same entry in both.
     */
    List<ChatListEntity> chatList;

    public ChatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding must come first, because bindListeners and the request callbacks dereference the
        // bound view fields.
        ButterKnife.bind(this, inflate);
        bindListeners();
        loadChatList();
        return inflate;
    }

    public void bindListeners() {
        tvHomeChatsBlackList.setOnClickListener(this);
        lvHomeChatListview.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        // Only the black-list text is registered with this listener, so any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.tv_home_chat_black_list:
                BlackListActivity.start(getActivity());
                break;
        }
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used directly as an index into chatList, which holds the same
            // entries in the same order as the adapter; the numeric id becomes a string by
            // concatenation with "".
            PersonalHomeActivity.start(getActivity(), chatList.get(position).getUser_id() + "");
        }
    };


    /**
     * The token is read with "" as the fallback, so when none is stored an empty string is still
     * sent.
     */
    public void loadChatList() {
        NetApi.getChatList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                chatList = new ArrayList<>();
                // An empty or null info string skips parsing entirely and goes straight to the
                // empty state.
                if (TextUtils.isEmpty(protocol.info)) {
                    tvEmpty.setText("还没有聊天记录！");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvHomeChatListview.setVisibility(View.GONE);
                } else {
                    // The entries come from the "lists" key of the info JSON, parsed as an array
                    // of ChatListEntity.
                    String jsonString = JsonUtils.getJsonString(protocol.info, "lists");
                    List<ChatListEntity> entities = (List<ChatListEntity>) JsonUtils.fromJsonArray(jsonString, ChatListEntity.class);
                    chatList.addAll(entities);
                    // A parsed array with zero entries, such as "lists": [], takes the else branch
                    // and shows the same empty message as an empty response.
                    if (chatList != null && chatList.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvHomeChatListview.setVisibility(View.VISIBLE);
                        // A fresh adapter is created for every response rather than updating the
                        // previous one.
                        lvHomeChatListview.setAdapter(new ChatListAdapter(getActivity(), chatList));
                    } else {
                        tvEmpty.setText("还没有聊天记录！");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvHomeChatListview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                // A failure is shown the same way as an empty result.
                tvEmpty.setText("还没有聊天记录！");
                rlEmpty.setVisibility(View.VISIBLE);
                lvHomeChatListview.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Presents each ChatListEntity as one row of the item_friend_my layout, showing avatar and
     * nickname.
     */
    class ChatListAdapter extends BaseAdapter {
        private Context context;
        private List<ChatListEntity> entities;

        public ChatListAdapter(Context context, List<ChatListEntity> entities) {
            this.context = context;
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they do not stay tied to an entry if the list
            // contents change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a newly inflated row builds a ViewHolder; its constructor stores itself as the
            // view's tag, which the else branch reads back for recycled rows.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_my, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind so the call button stays hidden whatever state a recycled row
            // had.
            holder.callButton.setVisibility(View.GONE);
            final ChatListEntity entity = entities.get(position);
            // When there is no avatar URL the image is cleared, so a recycled row does not keep
            // showing the previous user's image.
            if (!TextUtils.isEmpty(entity.getHeadimg_url()))
                ImageLoader.load(holder.photo, entity.getHeadimg_url());
            else
                holder.photo.setImageURI((Uri) null);
            holder.nickname.setText(entity.getNickname());
            // A new listener is set on every bind so the captured entity is the current row's and
            // not the one the recycled view showed before; it toasts that user's id.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("呼叫：" + entity.getUser_id());
                }
            });
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView photo;
            TextView nickname;
            ImageView callButton;

            /**
             * Looks up the three child views once per inflated row.
             */
            public ViewHolder(View convertView) {
                photo = (SimpleDraweeView) convertView.findViewById(R.id.sdv_item_friend_my_photo);
                nickname = (TextView) convertView.findViewById(R.id.tv_item_friend_my_nickname);
                callButton = (ImageView) convertView.findViewById(R.id.iv_item_friend_my_call);
                convertView.setTag(this);
            }
        }
    }
}
