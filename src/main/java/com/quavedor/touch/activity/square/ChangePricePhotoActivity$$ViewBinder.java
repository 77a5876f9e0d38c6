/*
 * Connects ChangePricePhotoActivity to its layout by looking up each required view through the
 * Finder, casting it into the matching activity field, and giving the back, delete and price views
 * a click listener that forwards to target.onClick. bindViews returns a Binding that keeps those
 * three clickable views so unbind can later detach their listeners and null every bound field. A
 * Binding can be unbound once; a second unbind throws IllegalStateException.
 */
package com.quavedor.touch.activity.square;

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

/**
 * T lets a subclass of the activity reuse this binder; bind casts the untyped target to T without
 * a check.
 */
public class ChangePricePhotoActivity$$ViewBinder<T extends ChangePricePhotoActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        // The Binding is created first so each clickable view can be stored on it as soon as it is
        // found; if a lookup throws, no Binding is returned.
        Binding<T> binding = createUnbinder(target);
        View view;
        // The description string is only used in the error findRequiredView raises when the id is
        // absent; the one view backs both the field and the click handler.
        view = (View) finder.findRequiredView(source, R.id.iv_change_photo_back, "field 'ivChangePhotoBack' and method 'onClick'");
        target.ivChangePhotoBack = (ImageView) finder.castView(view, R.id.iv_change_photo_back, "field 'ivChangePhotoBack'");
        // Stored so unbindViews can clear the listener without reading the activity's field.
        binding.backButtonView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_change_photo_delete, "field 'ivChangePhotoDelete' and method 'onClick'");
        target.ivChangePhotoDelete = (TextView) finder.castView(view, R.id.iv_change_photo_delete, "field 'ivChangePhotoDelete'");
        binding.deleteButtonView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These three views have no click handler, so only the field is set and nothing is kept on
        // the Binding.
        target.rlChangePriceHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_change_price_head, "field 'rlChangePriceHead'"), R.id.rl_change_price_head, "field 'rlChangePriceHead'");
        target.ivChangePricePhoto = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_change_price_photo, "field 'ivChangePricePhoto'"), R.id.iv_change_price_photo, "field 'ivChangePricePhoto'");
        target.tvChangePhotoDiamonds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_photo_diamonds, "field 'tvChangePhotoDiamonds'"), R.id.tv_change_photo_diamonds, "field 'tvChangePhotoDiamonds'");
        view = (View) finder.findRequiredView(source, R.id.tv_change_photo_price, "field 'tvChangePhotoPrice' and method 'onClick'");
        target.tvChangePhotoPrice = (TextView) finder.castView(view, R.id.tv_change_photo_price, "field 'tvChangePhotoPrice'");
        binding.priceButtonView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        return binding;
    }

    /**
     * Overridable so a subclass binder can return a Binding subclass that clears extra fields.
     */
    protected Binding<T> createUnbinder(T target) {
        return new Binding<>(target);
    }

    protected static class Binding<T extends ChangePricePhotoActivity> implements Unbinder {
        View backButtonView;
        View deleteButtonView;
        View priceButtonView;
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is non-null until the first unbind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // unbindViews needs the target, so it must run before the reference is cleared.
            unbindViews(this.target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            // All three stored views were set by bindViews before the Binding was returned, so
            // none is null here.
            this.backButtonView.setOnClickListener(null);
            target.ivChangePhotoBack = null;
            this.deleteButtonView.setOnClickListener(null);
            target.ivChangePhotoDelete = null;
            target.rlChangePriceHead = null;
            target.ivChangePricePhoto = null;
            target.tvChangePhotoDiamonds = null;
            this.priceButtonView.setOnClickListener(null);
            target.tvChangePhotoPrice = null;
        }
    }
}
