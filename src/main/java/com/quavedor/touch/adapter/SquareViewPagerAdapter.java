/*
 * Pager adapter for a looping banner. It reports Integer.MAX_VALUE pages and maps each page to a
 * banner by position modulo the list size. Each page is a new ImageView that Glide fills;
 * instantiateItem adds it to the container and destroyItem removes it. Tapping a type-1 banner
 * opens AnchorWebActivity with the banner's expand value as "web_path"; any other type opens
 * PersonalDetailActivity with that value as "anchor_id".
 */
package com.quavedor.touch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.activity.square.AnchorWebActivity;
import com.quavedor.touch.http.entity.SquareEntity;

import java.util.List;

public class SquareViewPagerAdapter extends PagerAdapter {
    private List<SquareEntity.BannerListsBean> banners;
    private Context context;

   /**
    * Leaves banners and context null; instantiateItem reads both, so pages need the two-argument
    * constructor.
    */
   public SquareViewPagerAdapter() {

    }

    public SquareViewPagerAdapter(List<SquareEntity.BannerListsBean> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }

    // Effectively endless paging; positions wrap around the banner list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The position is reduced modulo the list size, so a huge pager position still maps to a
        // real banner; an empty list leaves the page blank.
        if (banners.isEmpty()) {
            container.addView(view);
            return view;
        }
        // With 3 banners, position 7 shows banner 7 % 3 = 1.
        String imageUrl = banners.get(position % banners.size()).getImageUrl();
        Glide.with(context).load(imageUrl).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The banner index is worked out again from the captured position on each tap, and the
        // banner's type decides which activity is started.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (banners.get(position % banners.size()).getType()==1){
                    Intent intent = new Intent(context, AnchorWebActivity.class);
                    intent.putExtra("web_path",banners.get(position % banners.size()).getExpand());
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, PersonalDetailActivity.class);
                    intent.putExtra("anchor_id",banners.get(position % banners.size()).getExpand());
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so this detaches exactly that
        // page.
        container.removeView((ImageView) object);
    }
}
