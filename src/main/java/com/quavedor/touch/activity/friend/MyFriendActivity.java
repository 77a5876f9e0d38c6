/*
 * Shows the user's friend list with paging, deletion and navigation to related screens. initViews
 * loads page 0 through refreshFriends, which replaces friendList's contents. Each load-more calls
 * loadFriends with the next pageIndex, appending to the same list, and both paths switch between
 * the list and the empty view. friendList is shared by the adapter, the item listeners and
 * deleteFriend, so a ListView position indexes straight into it. A long press asks for
 * confirmation before deleteFriend calls the server, and the row is removed only after the server
 * reports success.
 */
package com.quavedor.touch.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.FriendEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_friends_add)
    RelativeLayout relativeLayoutAddFriends;
    @BindView(R.id.iv_item_firend_point)
    ImageView ivItemFriendPoint;
    @BindView(R.id.lv_friend_my_listview)
    ListView lvFriendMyListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_friend_my_refresh)
    RefreshLayout rlFriendMyRefresh;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_user_info_layout)
    RelativeLayout rlUserInfoLayout;
    @BindView(R.id.iv_friends_add_menu)
    ImageView ivFriendsAddMenu;
    @BindView(R.id.rl_friend_call_note)
    RelativeLayout rlFriendCallNote;
    @BindView(R.id.rl_friends_addlicant_list)
    LinearLayout rlFriendsAddlicantList;

    /**
     * Passed by reference to FriendListAdapter, so rows added or removed here appear after
     * notifyDataSetChanged. It is created in initViews, and the network callbacks expect it to
     * exist.
     */
    private List<FriendEntity> friendList;
    /**
     * Stays null until a response first brings at least one friend. loadFriends and deleteFriend
     * check it for null before use.
     */
    FriendListAdapter friendAdapter;
    private PopupWindow popupWindow;

    private View popupMenuView;

    /**
     * Index of the last page asked for by load-more. Page 0 comes from refreshFriends, so the
     * first load-more requests page 1.
     */
    private int pageIndex = 0;


    /**
     * Starts this screen with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyFriendActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_my);
        // Binding must follow setContentView, because the generated binder looks up every field's
        // view in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        initPopupWindow();
    }

    @Override
    public void initViews() {
        // ivItemFriendPoint is visible only when the stored "addFriend" flag is true; a missing
        // flag counts as false.
        if (!PreferenceUtils.getBoolean2("addFriend", false)) {
            ivItemFriendPoint.setVisibility(View.GONE);
        } else {
            ivItemFriendPoint.setVisibility(View.VISIBLE);
        }
        // Created before refreshFriends, so its callback has a list to clear and fill.
        friendList = new ArrayList<>();
        rlFriendMyRefresh.setRefreshing(false);
        refreshFriends();
        // Pull-to-refresh only hides the spinner after a short delay
        rlFriendMyRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rlFriendMyRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlFriendMyRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Loading more requests the next page after a short delay
        rlFriendMyRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                rlFriendMyRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex is advanced before the request. A failed page steps it back,
                        // but after an empty page the next load-more still skips to the following
                        // index.
                        pageIndex = pageIndex + 1;
                        loadFriends(pageIndex);
                        // loadFriends only starts the request, so this notify covers rows already
                        // present. The success callback notifies again when a non-empty page
                        // arrives.
                        friendAdapter.notifyDataSetChanged();
                        rlFriendMyRefresh.setLoading(false);
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void initData() {
        // Both listeners read friendList at the clicked position. This matches the rows shown
        // because the adapter wraps the same list.
        lvFriendMyListview.setOnItemClickListener(itemClickListener);
        lvFriendMyListview.setOnItemLongClickListener(itemLongClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PersonalHomeActivity.start(MyFriendActivity.this, friendList.get(position).getUser_id());

        }
    };


    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The nickname is passed as the dialog content. user_id must parse as an int, or
            // parseInt throws NumberFormatException. Returning true consumes the long press so no
            // item click follows.
            showDeleteConfirm(friendList.get(position).getNickname(), Integer.parseInt(friendList.get(position).getUser_id()), position);
            return true;
        }
    };

    /**
     * Appends one page to friendList. An empty page only shows a toast and keeps the current rows;
     * an empty response body or a failure shows the empty view only when no rows are loaded.
     */
    private void loadFriends(int pageStart) {
        NetApi.getFriendList(PreferenceUtils.getString2("userToken", ""), pageStart, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getFriendList", protocol.info);
                if (!TextUtils.isEmpty(protocol.info)) {
                    // The "lists" array inside protocol.info is parsed into FriendEntity objects.
                    // The cast is unchecked, so the element type is not verified here.
                    List<FriendEntity> temp = (List<FriendEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), FriendEntity.class);
                    // Example: with 20 rows loaded, an empty page leaves all 20 rows and only
                    // shows a toast.
                    if (temp.size() == 0) {
                        ToastUtils.show("已无更多数据");
                    } else {
                        friendList.addAll(temp);
                        if (friendList.size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            lvFriendMyListview.setVisibility(View.VISIBLE);
                            // The adapter wraps friendList, so an existing one is only notified,
                            // which keeps the list's scroll position.
                            if (friendAdapter == null) {
                                friendAdapter = new FriendListAdapter(MyFriendActivity.this, friendList);
                                lvFriendMyListview.setAdapter(friendAdapter);
                            } else {
                                friendAdapter.notifyDataSetChanged();
                            }
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                            lvFriendMyListview.setVisibility(View.GONE);
                        }
                    }

                } else if (friendList.isEmpty()) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendMyListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                // Undoes the increment made in onLoad, so the next load-more asks for the same
                // page again. For example, a failed page 3 sets pageIndex back to 2, and the next
                // onLoad requests 3.
                pageIndex--;
                if (friendList.isEmpty()) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendMyListview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reloads page 0 and replaces friendList's contents. When rows exist it always creates a fresh
     * adapter and sets it on the ListView, instead of notifying the old one.
     */
    private void refreshFriends() {
        NetApi.getFriendList(PreferenceUtils.getString2("userToken", ""), 0, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getFriendList", protocol.info);
                // Clearing first makes page 0 replace the rows rather than append to them, and an
                // empty result leaves the list empty.
                friendList.clear();
                if (!TextUtils.isEmpty(protocol.info)) {
                    List<FriendEntity> temp = (List<FriendEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), FriendEntity.class);
                    friendList.addAll(temp);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendMyListview.setVisibility(View.GONE);
                }
                if (friendList.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    lvFriendMyListview.setVisibility(View.VISIBLE);
                    friendAdapter = new FriendListAdapter(MyFriendActivity.this, friendList);
                    lvFriendMyListview.setAdapter(friendAdapter);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvFriendMyListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                // friendList keeps its rows here, but the list view is hidden whatever it holds.
                rlEmpty.setVisibility(View.VISIBLE);
                lvFriendMyListview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.rl_friends_add, R.id.iv_friends_add_menu, R.id.rl_friends_addlicant_list, R.id.rl_friend_call_note,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_friends_add_menu:
                popupMenuView = LayoutInflater.from(this).inflate(R.layout.activity_friend_my, null);
                // With Gravity.NO_GRAVITY, x and y are offsets in the window. They are taken from
                // the icon's getX/getY, which are relative to its parent, and shifted by fixed
                // pixel amounts.
                popupWindow.showAtLocation(ivFriendsAddMenu, Gravity.NO_GRAVITY, (int) ivFriendsAddMenu.getX() - 180,
                        (int) ivFriendsAddMenu.getY() + 200);
                break;
            case R.id.rl_friends_add:
                ApplicantFriendActivity.start(this);
                break;
            case R.id.rl_friend_call_note:
                startActivity(new Intent(this, CallRecordActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * The popup is built once and reused on every menu click. The true constructor argument makes
     * it focusable, and a background drawable is set on it.
     */
    private void initPopupWindow() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_my_friend_layout, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView addFriendView = (TextView) popupView.findViewById(R.id.tv_friend_add);
        TextView blackButton = (TextView) popupView.findViewById(R.id.tv_friend_black);

        addFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu item opens its screen and then dismisses the popup, so the menu is not
                // left showing over this activity.
                AddFriendActivity.start(MyFriendActivity.this);
                popupWindow.dismiss();
            }
        });


        blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListActivity.start(MyFriendActivity.this);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Reads the list it was given directly and keeps no copy, so changes made by the activity show
     * once notifyDataSetChanged is called.
     */
    class FriendListAdapter extends BaseAdapter {
        private Context context;
        private List<FriendEntity> friends;

        public FriendListAdapter(Context context, List<FriendEntity> friends) {
            this.context = context;
            this.friends = friends;
        }


        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id, so ids shift when a friend above it is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated only when convertView is null, and the
            // ViewHolder constructor stores itself as that view's tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_friend_my, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FriendEntity entity = friends.get(position);
            // With an empty avatar URL the image is cleared, so a recycled row does not keep the
            // previous user's image.
            if (!TextUtils.isEmpty(entity.getHeadimg())) {
                ImageLoader.load(holder.photoView, entity.getHeadimg());
            } else {
                holder.photoView.setImageURI((Uri) null);
            }
            holder.nicknameView.setText(entity.getNickname());
            // A new listener is set on every bind, replacing the one left from the row's previous
            // user. entity is captured as final, so the call goes to this row's friend.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores flag_friend as 0 before the call screen is launched.
                    PreferenceUtils.putInt2("flag_friend", 0);
                    CallFriendActivity.launch(MyFriendActivity.this, entity.getUser_id(), entity.getHeadimg(), entity.getNickname());
                }
            });
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView photoView;
            TextView nicknameView;
            ImageView callButton;

            public ViewHolder(View view) {
                photoView = (SimpleDraweeView) view.findViewById(R.id.sdv_item_friend_my_photo);
                nicknameView = (TextView) view.findViewById(R.id.tv_item_friend_my_nickname);
                callButton = (ImageView) view.findViewById(R.id.iv_item_friend_my_call);
                view.setTag(this);
            }
        }
    }


    /**
     * The user_id string is shown as the dialog content; user_id_int and position are passed to
     * deleteFriend on confirm. Because of autoDismiss(false), a button closes the dialog only
     * where its callback calls dismiss, and cancelable(false) blocks back presses and outside
     * taps.
     */
    public void showDeleteConfirm(String user_id, final int user_id_int, final int position) {
        new MaterialDialog.Builder(this)
                .title((CharSequence) "确认删除好友")
                .content(user_id)
                .positiveText("删除")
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
                        // deleteFriend only starts the request, so the dialog closes before the
                        // server answers.
                        deleteFriend(user_id_int, position);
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

    public void deleteFriend(int user_id, final int position) {
        NetApi.deleteFriend(PreferenceUtils.getString2("userToken", ""), user_id, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                ToastUtils.show("操作成功");
                if (friendAdapter != null) {
                    // Removes by the position captured at the long press, and only after the
                    // server reports success. Nothing is removed locally while friendAdapter is
                    // null.
                    friendList.remove(position);
                    friendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                ToastUtils.show("操作失败");
            }
        });
    }
}
