/*
 * Shows a list of events in reverse order, so the last entry in the list appears at the top. Each
 * row shows a nickname, an avatar and a relative time text. getItem and getView both map position
 * i to index size-1-i: with three events, position 0 shows index 2 and position 2 shows index 0.
 * Rows are inflated only when no view is recycled, and getHolder keeps the view lookups in the
 * view's tag.
 */
package com.quavedor.touch.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.MoneyPeopleEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.ImageLoader;

import java.util.List;

public class MoneyPeopleAdapter extends BaseAdapter {

    private List<MoneyPeopleEvent> items;

    public MoneyPeopleAdapter(List<MoneyPeopleEvent> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Uses the same reversed mapping as getView, so getItem(i) returns the event that row i
        // displays.
        return items.get(items.size() - 1 - i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // Rows are shown in reverse list order, last entry first
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_money_people, null);
        }
        MoneyPeopleHolder holder = getHolder(view);

        // An empty nickname or head image leaves that view of the recycled row unchanged.
        if (!TextUtils.isEmpty(items.get(items.size() - 1 - i).getData().getNickname())) {
            holder.nickname.setText(items.get(items.size() - 1 - i).getData().getNickname());
        }
        if (!TextUtils.isEmpty(items.get(items.size() - 1 - i).getData().getHeadimg())) {
            ImageLoader.load(holder.avatar, items.get(items.size() - 1 - i).getData().getHeadimg());
        }
        // The event time is turned into a string and passed to DateUtils.formatTimeAgo; the time
        // view is updated only when the result is non-empty.
        String timeText = DateUtils.formatTimeAgo(String.valueOf(items.get(items.size() - 1 - i).getData().getTime()));
        if (!TextUtils.isEmpty(timeText)) {
            holder.time.setText("" + timeText);
        }
        return view;
    }

    /**
     * Creates the holder on first use and stores it as the view's tag; later calls with the same
     * view return that holder.
     */
    public MoneyPeopleHolder getHolder(View view) {
        MoneyPeopleHolder holder = (MoneyPeopleHolder) view.getTag();
        if (holder == null) {
            holder = new MoneyPeopleHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class MoneyPeopleHolder {

        private TextView nickname;
        private TextView time;
        private SimpleDraweeView avatar;

        public MoneyPeopleHolder(View view) {
            nickname = (TextView) view.findViewById(R.id.tv_money_people_nickname);
            time = (TextView) view.findViewById(R.id.tv_money_people_time);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_money_people_online);
        }
    }
}
