/*
 * Feeds a list view whose first row is a separate header layout and whose later rows each show one
 * entry's nickname, reward, avatar and call button. Because of the header, row i maps to entry i-1
 * and the count is one more than the list size. getView reuses a recycled view only if it has the
 * row's name field. getHolder creates the holder lazily and keeps it in the view's tag. Tapping
 * call opens CallFriendActivity with the entry's user id, head image and nickname.
 */
package com.quavedor.touch.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.http.entity.CommonLookEntity;
import com.quavedor.touch.utils.ImageLoader;

import java.util.List;

public class CommonLookAdapter extends BaseAdapter {
    private List<CommonLookEntity.ListsBean> looks;
    private Activity activity;

    public CommonLookAdapter(List<CommonLookEntity.ListsBean> looks, Activity activity) {
        this.looks = looks;
        this.activity = activity;
    }

    // One extra row for the header at position 0
    @Override
    public int getCount() {
        return looks.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled view counts as a row only if it contains tv_common_look_name; a header view
        // lacks it, so a fresh row layout is inflated instead.
        if (view == null || view.findViewById(R.id.tv_common_look_name) == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_common_look_lv, null);
        }
        if (i == 0) {
            // Position 0 always gets a newly inflated header that discards the view chosen above,
            // and no entry data is bound to it.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_common_look_lv_head, null);
        } else {
            // A recycled header view was replaced by a row layout above, so the holder finds its fields.
            CommonLookHolder holder = getHolder(view);
            // When the nickname or head image is empty, that view is left unchanged.
            if (!TextUtils.isEmpty(looks.get(i-1).getNickname())) {
                holder.name.setText(looks.get(i-1).getNickname());
            }
            // The reward is turned into text by concatenation, e.g. 50 becomes "50".
            holder.diamond.setText("" + looks.get(i-1).getReward());
            if (!TextUtils.isEmpty(looks.get(i-1).getHeadimg())) {
                ImageLoader.load(holder.avatar, looks.get(i-1).getHeadimg());
            }
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures i and reads entry i-1 at tap time, e.g. row 3 launches
                    // the call for list index 2.
                    CallFriendActivity.launch(activity, "" + looks.get(i-1).getUserId(), looks.get(i-1).getHeadimg(), looks.get(i-1).getNickname());
                }
            });
        }


        return view;
    }

    /**
     * Returns the holder from the view's tag, creating and tagging one on first use so later binds
     * skip the findViewById lookups.
     */
    public CommonLookHolder getHolder(View view) {
        CommonLookHolder holder = (CommonLookHolder) view.getTag();
        if (holder == null) {
            holder = new CommonLookHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class CommonLookHolder {

        private TextView name;
        private TextView callButton;
        private TextView diamond;
        private SimpleDraweeView avatar;

        public CommonLookHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_common_look_name);
            callButton = (TextView) view.findViewById(R.id.tv_common_look_call);
            diamond = (TextView) view.findViewById(R.id.tv_common_look_diamond);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_common_look_user);
        }
    }


}
