/*
 * Shows photo and video cells from one of two lists. User photos are used when the adapter is
 * built with source "PersonalHomeActivity", and anchor photos in every other case. The source
 * string chosen at construction selects the list in getCount, getItem and getView. Each cell loads
 * its image URL with Glide and shows a play icon for video-type entries. Holders are created once
 * per view and kept in its tag.
 */
package com.quavedor.touch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.AnchorDetailEntity;
import com.quavedor.touch.http.entity.UserInfoEntity;

import java.util.List;

public class PersonalPhotoAdapter extends BaseAdapter {
    private List<AnchorDetailEntity.PrivateListsBean> anchorPhotos;
    private List<UserInfoEntity.PrivateListsBean> userPhotos;
    private Context context;
    /**
     * Defaults to empty, so the anchor constructor, which does not set it, takes the anchor-list
     * branch of every check.
     */
    private String source = "";

    /**
     * Only anchorPhotos is set; with source left as "", every method reads that list.
     */
    public PersonalPhotoAdapter(List<AnchorDetailEntity.PrivateListsBean> anchorPhotos, Context context) {
        this.anchorPhotos = anchorPhotos;
        this.context = context;
    }

    /**
     * Only a source of "PersonalHomeActivity" makes the adapter read userPhotos; any other value
     * sends every method to anchorPhotos instead.
     */
    public PersonalPhotoAdapter(List<UserInfoEntity.PrivateListsBean> userPhotos, Context context, String source) {
        this.userPhotos = userPhotos;
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        return source.equals("PersonalHomeActivity") ? userPhotos.size() : anchorPhotos.size();
    }

    @Override
    public Object getItem(int i) {
        return source.equals("PersonalHomeActivity") ? userPhotos.get(i) : anchorPhotos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_detail_photo, null);
        }
        PersonalPhotoHolder holder = getHolder(view);
        if (source.equals("PersonalHomeActivity")) {
            // Glide loads into the cell's ImageView through the adapter's context and replaces any
            // image left in a recycled view.
            Glide.with(context).load(userPhotos.get(i).getImgUrl()).into(holder.photo);
            // Type 1 hides the play icon and type 2 shows it with the video icon, so a recycled
            // view never keeps the previous item's visibility.
            if (userPhotos.get(i).getType() == 1) {
                holder.playIcon.setVisibility(View.GONE);
            } else if (userPhotos.get(i).getType() == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.icon_play_video_start);
            }
        } else {
            // The anchor branch uses the same image loading and the same type-1/type-2 play-icon
            // rule as the user branch.
            Glide.with(context).load(anchorPhotos.get(i).getImgUrl()).into(holder.photo);
            if (anchorPhotos.get(i).getType() == 1) {
                holder.playIcon.setVisibility(View.GONE);
            } else if (anchorPhotos.get(i).getType() == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.icon_play_video_start);
            }
        }

        return view;
    }

    /**
     * Returns the holder from the view's tag, creating and tagging one on first use.
     */
    public PersonalPhotoHolder getHolder(View view) {
        PersonalPhotoHolder holder = (PersonalPhotoHolder) view.getTag();
        if (holder == null) {
            holder = new PersonalPhotoHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the photo ImageView and the play-icon overlay of the item_personal_detail_photo
     * layout.
     */
    static class PersonalPhotoHolder {
        private ImageView playIcon;
        private ImageView photo;

        public PersonalPhotoHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.iv_item_personal_detail);
            playIcon = (ImageView) view.findViewById(R.id.iv_item_personal_play);
        }
    }
}
