/*
 * Binds a list of call-record entries to rows that each show an avatar, a nickname and a call
 * button. getView inflates a row only when no recycled view is passed in, and the holder stores
 * itself as the view's tag so later calls skip the view lookups. Tapping the call button writes 0
 * under "flag_friend" in preferences and then opens CallFriendActivity with that row's user id,
 * head image and nickname. The adapter keeps the caller's list reference and reads it on every
 * call.
 */
package com.quavedor.touch.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.http.entity.CallRecordEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

public class CallRecordAdapter extends BaseAdapter {
    private List<CallRecordEntity.ListsBean> records;
    private Activity activity;

    public CallRecordAdapter(List<CallRecordEntity.ListsBean> records, Activity activity) {
        this.records = records;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so an id follows the index rather than the record when
        // the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CallRecordHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_friend_my, null);
            // The holder constructor calls setTag on the view, which is what lets the else branch
            // cast getTag back to a CallRecordHolder.
            holder = new CallRecordHolder(view);
        } else {
            holder = (CallRecordHolder) view.getTag();
        }
        // When the head image is empty, the avatar is cleared so a recycled view shows no old image.
        if (!TextUtils.isEmpty(records.get(position).getHeadimg())) {
            ImageLoader.load(holder.avatar, records.get(position).getHeadimg());
        } else {
            holder.avatar.setImageURI((Uri) null);
        }
        holder.nickname.setText(records.get(position).getNickname());
        // A new listener is set on every bind and replaces the one from the row's previous
        // position. It captures position, so it reads whatever record is at that index when
        // tapped.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.putInt2("flag_friend", 0);
                // The numeric user id becomes a string by concatenation with an empty string, e.g.
                // 42 becomes "42".
                CallFriendActivity.launch(activity, "" + records.get(position).getUserId(), records.get(position).getHeadimg(), records.get(position).getNickname());
            }
        });
        return view;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter; it caches the three
     * child views of the item_friend_my layout.
     */
    class CallRecordHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        ImageView callButton;

        public CallRecordHolder(View v) {
            avatar = (SimpleDraweeView) v.findViewById(R.id.sdv_item_friend_my_photo);
            nickname = (TextView) v.findViewById(R.id.tv_item_friend_my_nickname);
            callButton = (ImageView) v.findViewById(R.id.iv_item_friend_my_call);
            v.setTag(this);
        }

    }

}
