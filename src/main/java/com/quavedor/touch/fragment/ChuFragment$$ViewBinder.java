/*
 * Binds ChuFragment's annotated view fields to the views of an inflated layout and connects ten
 * clickable controls to the fragment's single click handler. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on the target. For each clickable view
 * it also records the view in a FragmentUnbinder and sets a listener that forwards to
 * onSexAndShareClick. The caller must keep the returned unbinder and call unbind once when the
 * views go away. unbind nulls every field and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.quavedor.touch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

/**
 * Implements ButterKnife's ViewBinder contract for ChuFragment; the type bound T lets a subclass
 * of the fragment reuse these lookups for the fields it inherits.
 */
public class ChuFragment$$ViewBinder<T extends ChuFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found. createUnbinder is the hook a subclass binder can override to
        // return its own unbinder.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the id is absent from source, and its message quotes the
        // field name. castView throws if the view is of another class. A layout change that drops
        // or retypes a view therefore fails here at bind time instead of later as a null or
        // wrongly typed field.
        target.ivHomeAnimationLeftBackground = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_animation_left_background, "field 'ivHomeAnimationLeftBackground'"),
            R.id.iv_home_animation_left_background, "field 'ivHomeAnimationLeftBackground'"));
        target.ivHomeAnimationRightBackground = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_animation_right_background, "field 'ivHomeAnimationRightBackground'"),
            R.id.iv_home_animation_right_background, "field 'ivHomeAnimationRightBackground'"));
        target.rlHomeChuSearch = (RelativeLayout)((RelativeLayout) finder.castView((View) finder
            .findRequiredView(source, R.id.rl_home_chu_search, "field 'rlHomeChuSearch'"), R.id.rl_home_chu_search,
            "field 'rlHomeChuSearch'"));
        target.rlHomeChuTitle = (RelativeLayout)((RelativeLayout) finder.castView((View) finder
            .findRequiredView(source, R.id.rl_home_chu_title, "field 'rlHomeChuTitle'"), R.id.rl_home_chu_title,
            "field 'rlHomeChuTitle'"));
        target.ivHomeChuTime = (RelativeLayout)((RelativeLayout) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_time, "field 'ivHomeChuTime'"), R.id.iv_home_chu_time,
            "field 'ivHomeChuTime'"));
        target.ivHomeChuFriends = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_friends, "field 'ivHomeChuFriends'"), R.id.iv_home_chu_friends,
            "field 'ivHomeChuFriends'"));
        target.ivHomeChuMessage = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_message, "field 'ivHomeChuMessage'"), R.id.iv_home_chu_message,
            "field 'ivHomeChuMessage'"));
        target.ivHomeChuPoint = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_point, "field 'ivHomeChuPoint'"), R.id.iv_home_chu_point,
            "field 'ivHomeChuPoint'"));
        target.tvHomeChuTime = (TextView)((TextView) finder.castView((View) finder
            .findRequiredView(source, R.id.tv_home_chu_time, "field 'tvHomeChuTime'"), R.id.tv_home_chu_time,
            "field 'tvHomeChuTime'"));
        target.ivHomeChuMainPhoto = (SimpleDraweeView)((SimpleDraweeView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_main_photo, "field 'ivHomeChuMainPhoto'"),
            R.id.iv_home_chu_main_photo, "field 'ivHomeChuMainPhoto'"));
        target.srHomeChuMainRipple = (ShapeRipple)((ShapeRipple) finder.castView((View) finder
            .findRequiredView(source, R.id.sr_home_chu_main_ripple, "field 'srHomeChuMainRipple'"),
            R.id.sr_home_chu_main_ripple, "field 'srHomeChuMainRipple'"));
        // A view that is both a field and a click target is looked up once into this reused local,
        // then cast into the field, saved in the unbinder and given a listener. Its description
        // names both the field and the method, so an error about a missing view mentions both
        // bindings.
        View view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_wechat, "field 'ivHomeChuWechat' and method 'onSexAndShareClick'");
        target.ivHomeChuWechat = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_wechat, "field 'ivHomeChuWechat'"));
        // The unbinder keeps its own reference to the raw view so clearFields can remove this
        // listener without reading the fragment's field.
        unbinder.wechatView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession, so
        // a rapid double tap reaches doClick at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten click targets route to this one method, which tells them apart by view
                // id. The anonymous listener captures target, so the view keeps the fragment
                // reachable until clearFields removes the listener.
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_weibo, "field 'ivHomeChuWeibo' and method 'onSexAndShareClick'");
        target.ivHomeChuWeibo = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_weibo, "field 'ivHomeChuWeibo'"));
        unbinder.weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_friend, "field 'ivHomeChuFriend' and method 'onSexAndShareClick'");
        target.ivHomeChuFriend = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_friend, "field 'ivHomeChuFriend'"));
        unbinder.friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_qq, "field 'ivHomeChuQq' and method 'onSexAndShareClick'");
        target.ivHomeChuQq = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_qq, "field 'ivHomeChuQq'"));
        unbinder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_qq_zone, "field 'ivHomeChuQqZone' and method 'onSexAndShareClick'");
        target.ivHomeChuQqZone = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_qq_zone, "field 'ivHomeChuQqZone'"));
        unbinder.qqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_share, "field 'ivHomeChuShare' and method 'onSexAndShareClick'");
        target.ivHomeChuShare = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_share, "field 'ivHomeChuShare'"));
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_female_male, "field 'ivHomeChuFemaleMale' and method 'onSexAndShareClick'");
        target.ivHomeChuFemaleMale = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_female_male, "field 'ivHomeChuFemaleMale'"));
        unbinder.femaleMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_female, "field 'ivHomeChuFemale' and method 'onSexAndShareClick'");
        target.ivHomeChuFemale = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_female, "field 'ivHomeChuFemale'"));
        unbinder.femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_male, "field 'ivHomeChuMale' and method 'onSexAndShareClick'");
        target.ivHomeChuMale = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_male, "field 'ivHomeChuMale'"));
        unbinder.maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        view = (View) finder.findRequiredView(source,
            R.id.iv_home_chu_sex, "field 'ivHomeChuSex' and method 'onSexAndShareClick'");
        target.ivHomeChuSex = (ImageView)((ImageView) finder.castView(view, R.id.iv_home_chu_sex, "field 'ivHomeChuSex'"));
        unbinder.sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexAndShareClick(v);
            }
        });
        // These last two views have no click binding, so only the field is set and the unbinder
        // keeps no reference to them.
        target.ivHomeChuFirendsPoint = (ImageView)((ImageView) finder.castView((View) finder
            .findRequiredView(source, R.id.iv_home_chu_firends_point, "field 'ivHomeChuFirendsPoint'"),
            R.id.iv_home_chu_firends_point, "field 'ivHomeChuFirendsPoint'"));
        target.rlHomeChuFragmentFriends = (RelativeLayout)((RelativeLayout) finder.castView((View) finder
            .findRequiredView(source, R.id.rl_home_chu_fragment_friends, "field 'rlHomeChuFragmentFriends'"), R.id.rl_home_chu_fragment_friends, "field 'rlHomeChuFragmentFriends'"));
        // The caller needs this object to release the bindings later. Dropping it leaves fields
        // and listeners in place for the life of the views.
        return unbinder;
    }

    /**
     * Factory for the unbinder that bind fills in; overriding it lets a subclass return a
     * FragmentUnbinder subclass that clears extra bindings.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    /**
     * Holds the bound target and the ten click-bound views between bind and unbind. A null target
     * marks that unbinding has already happened.
     */
    protected static class FragmentUnbinder<T extends ChuFragment> implements Unbinder {
        /**
         * Set once by the constructor and nulled by unbind; non-null means the bindings are still
         * live.
         */
        private T target;
        /**
         * Each of these ten views was saved by bind right after its listener was set, so
         * clearFields can detach exactly those listeners.
         */
        View wechatView;
        View weiboView;
        View friendView;
        View qqView;
        View qqZoneView;
        View shareView;
        View femaleMaleView;
        View femaleView;
        View maleView;
        View sexView;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder was already used. Throwing makes a repeated unbind
            // visible at once instead of passing silently.
            if (null == this.target) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared before the reference is dropped because clearFields needs the
                // target passed in.
                this.clearFields(this.target);
                // Dropping the reference releases the fragment from this unbinder and arms the
                // check above for any later call.
                this.target = null;
            }
        }

        /**
         * Follows the same order as bind. Each plain field is set to null. Each clickable view
         * first loses its listener, which captured the target, and then its field is nulled. A
         * subclass that adds bindings can override this and call super.
         */
        protected void clearFields(T target) {
            target.ivHomeAnimationLeftBackground = null;
            target.ivHomeAnimationRightBackground = null;
            target.rlHomeChuSearch = null;
            target.rlHomeChuTitle = null;
            target.ivHomeChuTime = null;
            target.ivHomeChuFriends = null;
            target.ivHomeChuMessage = null;
            target.ivHomeChuPoint = null;
            target.tvHomeChuTime = null;
            target.ivHomeChuMainPhoto = null;
            target.srHomeChuMainRipple = null;
            // Relies on bind having reached every click binding, because each saved view is
            // dereferenced here without a null check.
            this.wechatView.setOnClickListener(null);
            target.ivHomeChuWechat = null;
            this.weiboView.setOnClickListener(null);
            target.ivHomeChuWeibo = null;
            this.friendView.setOnClickListener(null);
            target.ivHomeChuFriend = null;
            this.qqView.setOnClickListener(null);
            target.ivHomeChuQq = null;
            this.qqZoneView.setOnClickListener(null);
            target.ivHomeChuQqZone = null;
            this.shareView.setOnClickListener(null);
            target.ivHomeChuShare = null;
            this.femaleMaleView.setOnClickListener(null);
            target.ivHomeChuFemaleMale = null;
            this.femaleView.setOnClickListener(null);
            target.ivHomeChuFemale = null;
            this.maleView.setOnClickListener(null);
            target.ivHomeChuMale = null;
            this.sexView.setOnClickListener(null);
            target.ivHomeChuSex = null;
            target.ivHomeChuFirendsPoint = null;
            target.rlHomeChuFragmentFriends = null;
        }
    }
}
