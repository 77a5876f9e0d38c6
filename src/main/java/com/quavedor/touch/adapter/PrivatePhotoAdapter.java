/*
 * Fills a fixed grid of nine cells. Cells 0 to 2 come from headItems, and cells 3 to 8 come from
 * tailItems at index i-3, so headItems needs at least three entries and tailItems at least six. A
 * cell with an image URL loads it through Glide and hides the overlay texts. A cell without one
 * clears its background and shows an add prompt: a video prompt in the first three cells and a
 * numbered private-photo prompt in the rest. Holders are stored in each cell's tag.
 */
package com.quavedor.touch.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.MyPrivatePhotoAndVideoEntity;

import java.util.List;

public class PrivatePhotoAdapter extends BaseAdapter {
    private List<MyPrivatePhotoAndVideoEntity.ListsBean> headItems;
    private List<MyPrivatePhotoAndVideoEntity.ListsBean> tailItems;
    /**
     * The grid always reports nine cells, whatever the sizes of the two lists.
     */
    private int count = 9;
    private Activity activity;

    public PrivatePhotoAdapter(List<MyPrivatePhotoAndVideoEntity.ListsBean> headItems, List<MyPrivatePhotoAndVideoEntity.ListsBean> tailItems, Activity activity) {
        this.tailItems = tailItems;
        this.headItems = headItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return 9;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    // The first three cells come from headItems, the rest from tailItems
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_private_photo_item, null);
        }
        PrivatePhotoHolder holder = getHolder(view);
        if (i < 3) {
            if (!TextUtils.isEmpty(headItems.get(i).getImgUrl())) {
                // dontAnimate turns off Glide's fade-in, so a reused cell swaps images without a
                // transition.
                Glide.with(activity).load(headItems.get(i).getImgUrl()).dontAnimate().into(holder.background);
                holder.addText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
            } else {
                // In the first three cells an empty URL shows the icon and the add-video label and
                // hides the count.
                holder.countText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addText.setVisibility(View.VISIBLE);
                // The background is cleared so a reused cell does not keep an earlier image.
                holder.background.setImageDrawable(null);
                holder.addText.setText("添加视频");
            }
        } else {
            // Tail cells read tailItems[i-3], e.g. cell 3 reads index 0 and cell 8 reads index 5.
            if (!TextUtils.isEmpty(tailItems.get(i - 3).getImgUrl())) {
                Glide.with(activity).load(tailItems.get(i - 3).getImgUrl()).dontAnimate().into(holder.background);
                holder.addText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.addText.setVisibility(View.VISIBLE);
                holder.background.setImageDrawable(null);
                holder.addText.setText("添加私照");
                // The count numbers the private-photo slots from 1, e.g. cell 3 shows "1" and cell
                // 8 shows "6".
                holder.countText.setText("" + (i - 2));
            }
        }


        return view;
    }

    /**
     * Returns the holder from the view's tag, creating and tagging one on first use.
     */
    public PrivatePhotoHolder getHolder(View view) {
        PrivatePhotoHolder holder = (PrivatePhotoHolder) view.getTag();
        if (holder == null) {
            holder = new PrivatePhotoHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class PrivatePhotoHolder {

        private ImageView background;
        private TextView addText;
        private TextView countText;
        private RelativeLayout rootLayout;
        private ImageView imageView;

        public PrivatePhotoHolder(View view) {
            addText = (TextView) view.findViewById(R.id.tv_add_private_photo_item);
            countText = (TextView) view.findViewById(R.id.tv_private_photo_item);
            imageView = (ImageView) view.findViewById(R.id.iv_private_photo_item);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_private_photo_item);
            background = (ImageView) view.findViewById(R.id.iv_private_photo_item_background);
        }
    }


}
