/*
 * Pages through a fixed list of ImageViews, one per welcome page in list order. instantiateItem
 * attaches the image for a position to the ViewPager and returns it as the page key. destroyItem
 * detaches it, so the same ImageView objects are reattached when a page is shown again.
 */
package com.quavedor.touch.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WelcomeViewPagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    public WelcomeViewPagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // An ImageView still attached to a parent is removed from it first, because adding a
            // view that already has a parent throws.
            if (images.get(position).getParent() == null) {
                ViewPager vp = (ViewPager) container;
                // The container is cast to ViewPager, and the image is added at child index 0.
                vp.addView(images.get(position), 0);
            } else {
                ((ViewGroup) images.get(position).getParent()).removeView(images.get(position));
                ViewPager vp = (ViewPager) container;
                vp.addView(images.get(position), 0);
            }
        } catch (Exception e) {
            // Any exception is printed rather than thrown, and the image is still returned as the
            // page key.
            e.printStackTrace();
        }
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
