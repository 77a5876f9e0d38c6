/*
 * Fills a list of anchor cards from one of two data sources, chosen by which constructor runs. The
 * single-argument constructor uses SquareEntity items and sets mode 1, and the two-argument one
 * uses SquareAnchorCategoryEntity items and sets mode 2. getCount, getItem and getView all branch
 * on mode and read the same fields from either item type: avatar, nickname, city, status, sex,
 * photo and video counts, and a show flag. Each row view carries an AuthorViewHolder in its tag,
 * so its eight child views are looked up only once.
 */
package com.quavedor.touch.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.SquareAnchorCategoryEntity;
import com.quavedor.touch.http.entity.SquareEntity;
import com.quavedor.touch.utils.ImageLoader;

import java.util.List;

public class SquareAuthorAdapter extends BaseAdapter {
    private List<SquareEntity.ListsBean> squareList;
    private List<SquareAnchorCategoryEntity.ListsBean> anchorCategoryList;
    /**
     * Decides which list backs the adapter. Any value other than 1 routes getCount, getItem and
     * getView to anchorCategoryList, which only the mode 2 constructor fills.
     */
    private int mode = 0;

    public SquareAuthorAdapter(List<SquareEntity.ListsBean> list) {
        squareList = list;
        mode = 1;
    }

    public SquareAuthorAdapter(List<SquareAnchorCategoryEntity.ListsBean> list, String category) {
        anchorCategoryList = list;
        mode = 2;
    }

    @Override
    public int getCount() {
        // Only the list matching mode is ever read.
        return mode == 1 ? squareList.size() : anchorCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mode == 1 ? squareList.get(position) : anchorCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when no recycled view is passed in.
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_author_info, null);
        AuthorViewHolder authorViewHolder = getViewHolder(convertView);
        if (mode == 1) {
            // An empty head image URL skips the load. The avatar view then keeps whatever it
            // showed before, which on a recycled row is the previous anchor's image.
            if (!TextUtils.isEmpty(squareList.get(position).getHeadimg())) {
                ImageLoader.load(authorViewHolder.avatarView, squareList.get(position).getHeadimg());
            }
            authorViewHolder.nicknameText.setText(squareList.get(position).getNickname());
            authorViewHolder.locationText.setText(squareList.get(position).getCity());
            // Status 1, 2 and 3 each map to their own drawable. Any other status sets no image, so
            // the view keeps its current one.
            if (squareList.get(position).getStatus() == 1) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_free);
            } else if (squareList.get(position).getStatus() == 2) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_aaronli);
            } else if (squareList.get(position).getStatus() == 3) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_online);
            }
            // Sex 1 picks the male icon and sex 2 the female icon; other values leave the icon
            // unchanged.
            if (squareList.get(position).getSex() == 1) {
                authorViewHolder.sexImage.setImageResource(R.drawable.icon_anchor_male);
            } else if (squareList.get(position).getSex() == 2) {
                authorViewHolder.sexImage.setImageResource(R.drawable.icon_anchor_female);
            }
            // A zero count hides the text, and the else branch sets it visible again, so a
            // recycled row that was hidden is shown when the count is non-zero.
            if (squareList.get(position).getPhotoNum() == 0) {
                authorViewHolder.photoText.setVisibility(View.INVISIBLE);
            } else {
                authorViewHolder.photoText.setVisibility(View.VISIBLE);
                authorViewHolder.photoText.setText(squareList.get(position).getPhotoNum() + "");
            }
            if (squareList.get(position).getVideoNum() == 0) {
                authorViewHolder.videoText.setVisibility(View.INVISIBLE);
            } else {
                authorViewHolder.videoText.setVisibility(View.VISIBLE);
                authorViewHolder.videoText.setText(squareList.get(position).getVideoNum() + "");
            }
            // Like the counts, the background is set both ways, so its visibility is always
            // correct for this row.
            if (squareList.get(position).getShowThing() == 0) {
                authorViewHolder.backgroundImage.setVisibility(View.GONE);
            } else {
                authorViewHolder.backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Unlike mode 1, the avatar is loaded here even when the URL is empty.
            ImageLoader.load(authorViewHolder.avatarView, anchorCategoryList.get(position).getHeadimg());
            authorViewHolder.nicknameText.setText(anchorCategoryList.get(position).getNickname());
            authorViewHolder.locationText.setText(anchorCategoryList.get(position).getCity());
            // The status and sex mapping is the same as in mode 1, and unmatched values again set
            // nothing.
            if (anchorCategoryList.get(position).getStatus() == 1) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_free);
            } else if (anchorCategoryList.get(position).getStatus() == 2) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_aaronli);
            } else if (anchorCategoryList.get(position).getStatus() == 3) {
                authorViewHolder.stateImage.setImageResource(R.drawable.icon_anchor_online);
            }
            if (anchorCategoryList.get(position).getSex() == 1) {
                authorViewHolder.sexImage.setImageResource(R.drawable.icon_anchor_male);
            } else if (anchorCategoryList.get(position).getSex() == 2) {
                authorViewHolder.sexImage.setImageResource(R.drawable.icon_anchor_female);
            }
            // The photo and video counts and the background flag follow the mode 1 rules. A zero
            // hides the view, with INVISIBLE for the counts so they keep their space and GONE for
            // the background so it frees its space. The else branch restores VISIBLE for reused
            // rows.
            if (anchorCategoryList.get(position).getPhotoNum() == 0) {
                authorViewHolder.photoText.setVisibility(View.INVISIBLE);
            } else {
                authorViewHolder.photoText.setVisibility(View.VISIBLE);
                authorViewHolder.photoText.setText(anchorCategoryList.get(position).getPhotoNum() + "");
            }
            if (anchorCategoryList.get(position).getVideoNum() == 0) {
                authorViewHolder.videoText.setVisibility(View.INVISIBLE);
            } else {
                authorViewHolder.videoText.setVisibility(View.VISIBLE);
                authorViewHolder.videoText.setText(anchorCategoryList.get(position).getVideoNum() + "");
            }
            if (anchorCategoryList.get(position).getShowThing() == 0) {
                authorViewHolder.backgroundImage.setVisibility(View.GONE);
            } else {
                authorViewHolder.backgroundImage.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public AuthorViewHolder getViewHolder(View view) {
        // getTag returns null on a newly inflated view, which triggers building and storing the
        // holder.
        AuthorViewHolder holder = (AuthorViewHolder) view.getTag();
        if (holder == null) {
            holder = new AuthorViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    static class AuthorViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nicknameText;
        private TextView locationText;
        private TextView photoText;
        private TextView videoText;
        private ImageView sexImage;
        private ImageView stateImage;
        private ImageView backgroundImage;

        /**
         * Each id must exist in item_square_author_info, because findViewById returns null for a
         * missing id.
         */
        public AuthorViewHolder(View view) {
            locationText = (TextView) view.findViewById(R.id.tv_anchor_location);
            videoText = (TextView) view.findViewById(R.id.tv_anchor_video);
            photoText = (TextView) view.findViewById(R.id.tv_anchor_photo);
            nicknameText = (TextView) view.findViewById(R.id.tv_anchor_nickname);
            sexImage = (ImageView) view.findViewById(R.id.iv_anchor_sex);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_anchor_view);
            stateImage = (ImageView) view.findViewById(R.id.ib_anchor_state);
            backgroundImage = (ImageView) view.findViewById(R.id.iv_anchor_background);
        }
    }
}
