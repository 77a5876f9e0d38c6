/*
 * Assigns ChatListActivity's five annotated fields from views found by id with Butter Knife,
 * failing with the quoted field name when a view is missing or of another type. No click handling
 * is wired here, because the activity registers its own listeners in initData. The returned
 * unbinder therefore only nulls the fields, and a second unbind throws because target is cleared
 * after the first.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class ChatListActivity$$ViewBinder<T extends ChatListActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return bindViews(finder, target, source);
    }

    /**
     * No listener captures target here, so unlike the call-record binder it need not be final.
     */
    public Unbinder bindViews(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.tvHomeChatsBlackList = finder.castView(finder.findRequiredView(source, R.id.tv_home_chat_black_list, "field 'tvHomeChatsBlackList'"), R.id.tv_home_chat_black_list, "field 'tvHomeChatsBlackList'");
        target.lvHomeChatListview = finder.castView(finder.findRequiredView(source, R.id.lv_home_chat_listview, "field 'lvHomeChatListview'"), R.id.lv_home_chat_listview, "field 'lvHomeChatListview'");
        target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
        target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ChatListActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Listeners that the activity set on these views stay attached; only the activity's
         * references to the views are dropped.
         */
        protected void clearViews(T target) {
            target.tvHomeChatsBlackList = null;
            target.lvHomeChatListview = null;
            target.rlEmpty = null;
            target.tvEmpty = null;
            target.ivBack = null;
        }
    }
}
