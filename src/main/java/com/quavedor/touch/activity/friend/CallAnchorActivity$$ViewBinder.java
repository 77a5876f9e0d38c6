/*
 * Connects CallAnchorActivity's three bound view fields to the views with matching ids inside
 * source, and routes clicks on the cancel view to target.onClick(). bind casts the target and
 * hands off to bindViews. bindViews gets a BindingHolder from the overridable createHolder, fills
 * each field through findRequiredView then castView, and returns the holder as the Unbinder. The
 * holder keeps the cancel view so its unbind can detach the listener and null the fields, and it
 * allows only one unbind.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

public class CallAnchorActivity$$ViewBinder<T extends CallAnchorActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast is checked against the bound CallAnchorActivity, so a target of any other class
        // throws ClassCastException here.
        return bindViews(finder, (T) target, source);
    }


    public Unbinder bindViews(Finder finder, final T target, Object source) {
        BindingHolder<T> bh = createHolder(target);
        View view;
        // findRequiredView fails with the quoted description when source has no view with this id,
        // and castView fails when the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.call_anchor_head_image, "field 'callAnchorHeadImage'");
        target.callAnchorHeadImage = (SimpleDraweeView) finder.castView(view,
                R.id.call_anchor_head_image, "field 'callAnchorHeadImage'");
        view = (View) finder.findRequiredView(source, R.id.call_anchor_nickname, "field 'callAnchorNickname'");
        target.callAnchorNickname = (TextView) finder.castView(view, R.id.call_anchor_nickname, "field 'callAnchorNickname'");
        view = (View) finder.findRequiredView(source, R.id.call_anchor_cancel, "field 'callAnchorCancel' and method 'onClick'");
        target.callAnchorCancel = (ImageView) finder.castView(view, R.id.call_anchor_cancel, "field 'callAnchorCancel'");
        // Kept on the holder because releaseViews must remove this listener even though it also
        // clears the target's field.
        bh.cancelView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
        // the hang-up path twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        return bh;
    }

    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<T>(target);
    }

    protected static class BindingHolder<T extends CallAnchorActivity> implements Unbinder {
        private T target;
        View cancelView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws; target is dropped only after releaseViews has run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.callAnchorHeadImage = null;
            target.callAnchorNickname = null;

            cancelView.setOnClickListener(null);
            target.callAnchorCancel = null;
        }
    }
}
