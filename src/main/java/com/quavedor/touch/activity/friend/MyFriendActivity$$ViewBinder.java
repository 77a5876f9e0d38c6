/*
 * Wires MyFriendActivity's view fields and its click handler to the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and assigns it to the target. The five
 * clickable views also get a listener that forwards to target.onClick, and they are kept in a
 * ViewBindingHolder. That holder is returned as the Unbinder: calling unbind once clears those
 * listeners and nulls every field bind assigned. bind must run before any bound field is used.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;
import com.quavedor.touch.view.RefreshLayout;

public class MyFriendActivity$$ViewBinder<T extends MyFriendActivity> implements ViewBinder<T> {

    /**
     * Holds its own references to the five views that got click listeners, so unbindViews can
     * remove those listeners without depending on the target's fields.
     */
    protected static class ViewBindingHolder<T extends MyFriendActivity> implements Unbinder {
        View addFriendsView;
        View addlicantListView;
        View callNoteView;
        View ivBackView;
        View menuView;
        private T target;

        protected ViewBindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each holder can be unbound
            // exactly once.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            // After clearing, the holder no longer references the activity.
            this.target = null;
        }

        /**
         * Each clickable view has its listener set to null before its field is cleared. The other
         * seven views only have their fields nulled, because bind attached nothing to them.
         */
        protected void unbindViews(T target) {
            this.ivBackView.setOnClickListener(null);
            target.ivBack = null;
            this.addFriendsView.setOnClickListener(null);
            target.relativeLayoutAddFriends = null;
            target.ivItemFriendPoint = null;
            target.lvFriendMyListview = null;
            target.rlEmpty = null;
            target.tvEmpty = null;
            target.rlFriendMyRefresh = null;
            target.ivEmpty = null;
            target.rlUserInfoLayout = null;
            this.menuView.setOnClickListener(null);
            target.ivFriendsAddMenu = null;
            this.callNoteView.setOnClickListener(null);
            target.rlFriendCallNote = null;
            this.addlicantListView.setOnClickListener(null);
            target.rlFriendsAddlicantList = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBindingHolder<T> holder = createHolder(target);
        // The description names both the field and the onClick method, so a failed lookup reports
        // which binding needed this view.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        holder.ivBackView = view;
        // All five listeners forward to the same target.onClick, which tells the views apart by
        // getId. The debouncing base class filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_friends_add, "field 'relativeLayoutAddFriends' and method 'onClick'");
        target.relativeLayoutAddFriends = (RelativeLayout) finder.castView(view, R.id.rl_friends_add, "field 'relativeLayoutAddFriends'");
        holder.addFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click binding are looked up, cast and assigned in one step, and are not
        // kept in the holder.
        target.ivItemFriendPoint = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_firend_point, "field 'ivItemFriendPoint'"), R.id.iv_item_firend_point, "field 'ivItemFriendPoint'");
        target.lvFriendMyListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_friend_my_listview, "field 'lvFriendMyListview'"), R.id.lv_friend_my_listview, "field 'lvFriendMyListview'");
        target.rlEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
        target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        target.rlFriendMyRefresh = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_friend_my_refresh, "field 'rlFriendMyRefresh'"), R.id.rl_friend_my_refresh, "field 'rlFriendMyRefresh'");
        target.ivEmpty = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'"), R.id.iv_empty, "field 'ivEmpty'");
        target.rlUserInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_user_info_layout, "field 'rlUserInfoLayout'"), R.id.rl_user_info_layout, "field 'rlUserInfoLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_friends_add_menu, "field 'ivFriendsAddMenu' and method 'onClick'");
        target.ivFriendsAddMenu = (ImageView) finder.castView(view, R.id.iv_friends_add_menu, "field 'ivFriendsAddMenu'");
        holder.menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_friend_call_note, "field 'rlFriendCallNote' and method 'onClick'");
        target.rlFriendCallNote = (RelativeLayout) finder.castView(view, R.id.rl_friend_call_note, "field 'rlFriendCallNote'");
        holder.callNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_friends_addlicant_list, "field 'rlFriendsAddlicantList' and method 'onClick'");
        // This id is bound as a LinearLayout, unlike the RelativeLayout fields. castView fails if
        // the inflated view has another type.
        target.rlFriendsAddlicantList = (LinearLayout) finder.castView(view, R.id.rl_friends_addlicant_list, "field 'rlFriendsAddlicantList'");
        holder.addlicantListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return holder;
    }

    /**
     * Being protected, this lets a binder subclass return its own holder type and extend
     * unbindViews.
     */
    protected ViewBindingHolder<T> createHolder(T target) {
        return new ViewBindingHolder<>(target);
    }
}
