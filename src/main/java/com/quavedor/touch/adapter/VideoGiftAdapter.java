/*
 * Pages through a fixed list of prebuilt views, one page per view in list order. instantiateItem
 * attaches the view for a position to the ViewPager and returns it as the page key. destroyItem
 * detaches it again, so the same view objects are reused each time a page comes back.
 */
package com.quavedor.touch.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoGiftAdapter extends PagerAdapter {

    private List<View> views;

    public VideoGiftAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // A view can have only one parent, so a view still attached elsewhere is removed
            // first; adding it while it has a parent would throw.
            if (views.get(position).getParent() == null) {
                ViewPager vp = (ViewPager) container;
                // The container is cast to ViewPager, and the view is added at child index 0.
                vp.addView(views.get(position), 0);
            } else {
                ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
                ViewPager vp = (ViewPager) container;
                vp.addView(views.get(position), 0);
            }
        } catch (Exception e) {
            // Any exception, such as a container that is not a ViewPager, is only printed, and the
            // view is still returned as the page key.
            e.printStackTrace();
        }
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
