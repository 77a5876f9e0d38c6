/*
 * RecyclerView adapter that lists the entries of a PrayGiftEntity, each row with an image, a title
 * and a clickable container. onCreateViewHolder and onBindViewHolder only forward to createHolder
 * and bindHolder. Tapping a row passes its seek id to the listener registered with setListener.
 * Odd positions get the alphahelf background colour.
 */
package com.quavedor.touch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.PrayGiftEntity;
import com.quavedor.touch.utils.ImageLoader;

public class PrayGiftAdapter extends RecyclerView.Adapter {

    private PrayGiftEntity gift;
    /**
     * Set through setListener; a row click calls it directly, so it must be set before any row is
     * tapped.
     */
    private OnSeekClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindHolder((PrayGiftHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public PrayGiftAdapter(PrayGiftEntity gift) {
        this.gift = gift;
    }

    public void setListener(OnSeekClickListener listener) {
        this.listener = listener;
    }


    public PrayGiftHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not taken from the
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_pray_recycle_item, null);
        return new PrayGiftHolder(view);
    }

    public void bindHolder(PrayGiftHolder holder, final int position) {
        ImageLoader.load(holder.image, gift.getLists().get(position).getSeekImage());
        // Odd positions, e.g. 1 and 3, get the alphahelf background, which gives alternating row
        // shading.
        if (position % 2 != 0) {
            holder.container.setBackgroundResource(R.color.alphahelf);
        }
        holder.title.setText(gift.getLists().get(position).getSeekName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click captures position and looks up the entry at that index when the tap
                // happens.
                listener.onSeekClick(gift.getLists().get(position).getSeekId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For any size of zero or more, this returns the list size.
        return gift.getLists().size() > 0 ? gift.getLists().size() : 0;
    }


    static class PrayGiftHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private LinearLayout container;

        public PrayGiftHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.video_pray_item_iv);
            title = (TextView) itemView.findViewById(R.id.video_pray_item_tv);
            container = (LinearLayout) itemView.findViewById(R.id.video_pray_item_ll);
        }
    }

    /**
     * Callback that receives the seek id of the tapped row.
     */
    public interface OnSeekClickListener {
        void onSeekClick(int seekId);
    }
}
