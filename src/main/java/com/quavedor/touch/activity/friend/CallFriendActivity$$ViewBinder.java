package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.g;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

/**
 * Binds CallFriendActivity's cancel button, avatar and nickname views, and routes cancel clicks to
 * onClick.
 */
public class CallFriendActivity$$ViewBinder<T extends CallFriendActivity> implements g {
    @Override
    public Unbinder bind(b_2 finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }


    public Unbinder bindViews(b_2 finder, final T target, Object source) {
        BindingHolder<T> bh = createHolder(target);
        View view;
        view = (View) finder.a(source, R.id.call_friend_cancel, "field 'callFriendCancel' and method 'onClick'");
        target.callFriendCancel = (ImageView) finder.a(view, R.id.call_friend_cancel, "field 'callFriendCancel'");
        // The view is kept here because the local variable is reused for the next lookups. Unbind
        // needs this view to detach the listener.
        bh.cancelView =  view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View view) {
                target.onClick();
            }
        });
        view = (View) finder.a(source, R.id.call_friend_headimg, "field 'callFriendHeadimg'");
        target.callFriendHeadimg = (SimpleDraweeView) finder.a(view, R.id.call_friend_headimg, "field 'callFriendHeadimg'");
        view = (View) finder.a(source, R.id.call_friend_nickname, "field 'callFriendNickname'");
        target.callFriendNickname = (TextView) finder.a(view, R.id.call_friend_nickname, "field 'callFriendNickname'");
        return bh;
    }

    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<T>(target);
    }

    /**
     * Holds the target until unbind. Setting it to null makes a repeated unbind throw.
     */
    protected static class BindingHolder<T extends CallFriendActivity> implements Unbinder {
        private T target;
        View cancelView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            // The listener is detached first so clicks stop reaching the activity before its
            // fields are cleared.
            cancelView.setOnClickListener(null);
            target.callFriendCancel = null;
            target.callFriendHeadimg = null;
            target.callFriendNickname = null;
        }
    }
}
