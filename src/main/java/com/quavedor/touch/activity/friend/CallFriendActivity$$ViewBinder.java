/*
 * Connects CallFriendActivity's cancel image, avatar and nickname fields to the views with
 * matching ids in source, and routes cancel clicks to target.onClick(). bind casts the target and
 * delegates to bindViews. bindViews fills each field with findRequiredView and castView and
 * returns a BindingHolder made by createHolder. That holder keeps the cancel view, and its single
 * allowed unbind detaches the listener and nulls all three fields.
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

public class CallFriendActivity$$ViewBinder<T extends CallFriendActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast is checked against CallFriendActivity, so a target of another class throws
        // ClassCastException.
        return bindViews(finder, (T) target, source);
    }


    public Unbinder bindViews(Finder finder, final T target, Object source) {
        BindingHolder<T> bh = createHolder(target);
        View view;
        // The cancel view is bound first, so if a later required view is missing, its listener is
        // already attached when findRequiredView throws.
        view = (View) finder.findRequiredView(source, R.id.call_friend_cancel, "field 'callFriendCancel' and method 'onClick'");
        target.callFriendCancel = (ImageView) finder.castView(view, R.id.call_friend_cancel, "field 'callFriendCancel'");
        // Kept so releaseViews can detach the click listener independently of the target field.
        bh.cancelView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.call_friend_headimg, "field 'callFriendHeadimg'");
        target.callFriendHeadimg = (SimpleDraweeView) finder.castView(view, R.id.call_friend_headimg, "field 'callFriendHeadimg'");
        view = (View) finder.findRequiredView(source, R.id.call_friend_nickname, "field 'callFriendNickname'");
        target.callFriendNickname = (TextView) finder.castView(view, R.id.call_friend_nickname, "field 'callFriendNickname'");
        return bh;
    }

    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<T>(target);
    }

    protected static class BindingHolder<T extends CallFriendActivity> implements Unbinder {
        private T target;
        View cancelView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws; the fields are cleared before target is dropped.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            cancelView.setOnClickListener(null);
            target.callFriendCancel = null;
            target.callFriendHeadimg = null;
            target.callFriendNickname = null;
        }
    }
}
