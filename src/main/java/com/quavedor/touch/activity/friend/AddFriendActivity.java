/*
 * Lets the user search for other users by typed text, list the matches and send friend requests.
 * The search action in the text field calls searchFriend, whose server callback either fills the
 * list through SearchResultAdapter or shows the empty panel with a no-results message. The matches
 * are kept in searchResults, which both the adapter and the item click listener index by row
 * position, so tapping a row opens that user's PersonalHomeActivity. Each row's add button sends a
 * request by user id and hides itself on success.
 */
package com.quavedor.touch.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.quavedor.touch.http.entity.SeachFriendEntiy;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.util.List;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_friends_add_search)
    EditText etFriendsAddSeach;
    @BindView(R.id.tv_friends_add_cancel)
    TextView tvFriendsAddCancel;
    @BindView(R.id.lv_friend_add_listview)
    ListView lvFriendAddListview;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Replaced by each search that returns non-blank info. It is null until then, and it keeps its
     * old value when a search fails or its info is blank.
     */
    List<SeachFriendEntiy> searchResults;



    /**
     * Needs only a calling activity; no search text or other extra is passed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddFriendActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_friend_add);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {


    }

    public void searchFriend(String text) {

        // Sends the stored user token with the query; the callback below chooses between the list
        // and the empty panel.
        NetApi.seachFriend(PreferenceUtils.getString2("userToken", ""), text, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getApplicantFriend", protocol.info);
                // Three outcomes lead to the same empty panel: blank info, a "lists" value that
                // parses to null or to no items, and a failed request. Only a non-empty list shows
                // the ListView.
                if (!TextUtils.isEmpty(protocol.info)) {
                    // The list is read from the "lists" key of the response JSON, and the raw cast
                    // fits it to the field's element type.
                    searchResults = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), SeachFriendEntiy.class);
                    if (null != searchResults && searchResults.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvFriendAddListview.setVisibility(View.VISIBLE);
                        // A new adapter is made for each search and shares the very list held in
                        // searchResults, so row positions line up with the item click listener.
                        lvFriendAddListview.setAdapter(new SearchResultAdapter(AddFriendActivity.this, searchResults));
                    } else {
                        tvEmpty.setText("没有搜索到好友！");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvFriendAddListview.setVisibility(View.GONE);
                    }
                } else {
                    tvEmpty.setText("没有搜索到好友！");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendAddListview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                tvEmpty.setText("没有搜索到好友！");
                rlEmpty.setVisibility(View.VISIBLE);
                lvFriendAddListview.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Sends a request by user id and only reports the outcome in a toast. The row buttons in the
     * adapter send their own requests by user id and also hide the button on success.
     */
    public void addFriend(int userID) {

        NetApi.addFriends(PreferenceUtils.getString2("userToken", ""), userID,new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                ToastUtils.show("添加好友申请发送成功");
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                ToastUtils.show("操作失败");
            }
        });

    }



    @Override
    public void initData() {
        tvFriendsAddCancel.setOnClickListener(this);
        lvFriendAddListview.setOnItemClickListener(itemClickListener);
        etFriendsAddSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. An entry that trims to empty
                // gets a toast instead of a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = etFriendsAddSeach.getText().toString().trim();
                    if(TextUtils.isEmpty(str)){
                        ToastUtils.show("请输入要搜索的内容");
                    }else {
                        searchFriend(str);
                    }
                }
                // Returning false reports the action as not handled, which leaves it to the
                // editor's default handling.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the cancel text has this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.tv_friends_add_cancel:
                finish();
                break;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position indexes searchResults directly, which works because the adapter shows
            // that same list and the ListView has no header rows. The user id is passed as a
            // string.
            PersonalHomeActivity.start(AddFriendActivity.this,""+searchResults.get(position).getUser_id());
        }
    };


    /**
     * An inner class, created with the activity as its context. It holds the list it is given and
     * reports list positions as item ids.
     */
    class SearchResultAdapter extends BaseAdapter{
        private Context context;
        private List<SeachFriendEntiy> entities;

        public SearchResultAdapter(Context context, List<SeachFriendEntiy> entities) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when the ListView offers none to recycle; the
                // ViewHolder then saves the row's child views as its tag.
                convertView = View.inflate(context, R.layout.item_friend_add, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SeachFriendEntiy entity = entities.get(position);

            // With no head image the avatar is cleared, so a recycled row does not keep the
            // previous row's avatar.
            if (!TextUtils.isEmpty(entity.getHeadimg())) {
                ImageLoader.load(holder.avatar, entity.getHeadimg());
            } else {
                holder.avatar.setImageURI((Uri) null);
            }
            holder.nicknameView.setText(entity.getNickname());
            holder.chuidView.setText(entity.getChuid());
            // An isfriend value of 1 hides the add button; any other value shows it.
            if(entity.getIsfriend()==1){
                holder.addButton.setVisibility(View.GONE);
            }else {
                holder.addButton.setVisibility(View.VISIBLE);
                // The listener is set on every bind, so a recycled row's button acts on this row's
                // entity and not on the one it showed before.
                holder.addButton.setClickable(true);
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request takes the user id, not the displayed chuid.
                        NetApi.addFriends(PreferenceUtils.getString2("userToken", ""), entity.getUser_id() ,new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol protocol) {
                                ToastUtils.show("添加好友申请发送成功");
                                // Kept in the entity and bound again, so the button of this user's
                                // row is hidden wherever the row is now.
                                entity.setIsfriend(1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(CommonProtocol protocol) {
                                ToastUtils.show("操作失败");
                            }
                        });
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nicknameView;
            TextView chuidView;
            TextView addButton;


            public ViewHolder(View rootView) {
                avatar = (SimpleDraweeView) rootView.findViewById(R.id.sdv_item_friend_add_photo);
                nicknameView = (TextView) rootView.findViewById(R.id.tv_item_friend_add_nickname);
                chuidView = (TextView) rootView.findViewById(R.id.tv_item_friend_add_chuid);
                addButton = (TextView) rootView.findViewById(R.id.tv_item_friend_add);
                // Stored as the tag so that a recycled row skips the findViewById lookups in
                // getView.
                rootView.setTag(this);
            }

        }
    };
}
