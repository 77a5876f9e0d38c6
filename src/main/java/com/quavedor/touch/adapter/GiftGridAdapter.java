/*
 * Binds entries of a GiftEntity list to grid cells, each showing a price, a thumbnail and a "+ N秒"
 * call-time label. The two-argument constructor shows the first count entries from index 0, and
 * the three-argument one shows count - 1 entries starting at index offset - 1. Rows are bound
 * through a view holder cached in the view's tag. When offset is 0 and setHandler has supplied a
 * Handler, each bind also posts message 2 carrying the whole gift entity.
 */
package com.quavedor.touch.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.GiftEntity;
import com.quavedor.touch.utils.ImageLoader;

public class GiftGridAdapter extends BaseAdapter{
    private GiftEntity gift;
    private int count;
    private int offset = 0;
    /**
     * Optional; while it is null, getView posts nothing.
     */
    private Handler handler;
    public GiftGridAdapter(GiftEntity gift , int count){
        this.gift = gift;
        this.count = count;
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     * With count 9 and offset 8 the grid has 8 cells, bound to list indices 7 through 14, so the
     * list needs at least 15 entries.
     */
    public GiftGridAdapter(GiftEntity gift, int count, int offset){
        this.gift = gift;
        this.count = count - 1;
        this.offset = offset;
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // This index matches getView, which reads offset + position - 1. With offset 8
        // and position 0, getItem returns item 7, the item the row shows.
        return offset == 0 ? gift.getLists().get(position) : gift.getLists().get(offset + position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row; otherwise the existing view and its
        // holder are reused.
        if(convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_gift_gridview_item, null);

        GiftViewHolder giftViewHolder = getViewHolder(convertView);

        if( offset == 0){
            giftViewHolder.diamondText.setText(gift.getLists().get(position).getPrice()+"");
            ImageLoader.load(giftViewHolder.photoView,gift.getLists().get(position).getThumbimg());
            int calltime = gift.getLists().get(position).getCalltime();
            giftViewHolder.timeText.setText("+ " + calltime + "秒");
            // This runs on every bind, not once, so scrolling back over cells or redrawing the
            // grid posts message 2 again each time.
            if(handler != null) {
                Message msg = handler.obtainMessage( 2, gift);
                handler.sendMessage(msg);
            }
        }else {
            // A nonzero offset shifts each position by offset - 1, and no handler message is sent
            // in this branch.
            giftViewHolder.diamondText.setText(gift.getLists().get(offset + position - 1).getPrice() + "");
            ImageLoader.load(giftViewHolder.photoView,gift.getLists().get(offset + position - 1).getThumbimg());
            int calltime = gift.getLists().get(offset + position - 1).getCalltime();
            giftViewHolder.timeText.setText("+ " + calltime + "秒");
        }
        return convertView;
    }

    public GiftViewHolder getViewHolder(View view) {
        // The tag stores the holder, so the three findViewById lookups happen once per inflated
        // view.
        GiftViewHolder holder = (GiftViewHolder) view.getTag();
        if (holder == null) {
            holder = new GiftViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    static class GiftViewHolder {
        private SimpleDraweeView photoView;
        private TextView diamondText;
        private TextView timeText;
        public GiftViewHolder(View view) {
            photoView = (SimpleDraweeView) view.findViewById(R.id.video_gift_gridview_item_photo);
            diamondText = (TextView) view.findViewById(R.id.video_gift_gridview_item_diamond);
            timeText = (TextView) view.findViewById(R.id.video_gift_gridview_item_time);
        }
    }
}
