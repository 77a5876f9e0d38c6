/*
 * Binds five views of an AddFriendActivity into its fields by resource id and returns an Unbinder
 * that sets those same five fields to null. bind creates the unbinder first, then looks up, casts
 * and assigns each view in turn. The unbinder works only once, because it drops its target after
 * clearing the fields.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AddFriendViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. A missing id or a view of the wrong type makes Butter Knife fail,
    // and the quoted field name goes into that error message.
    target.etFriendsAddSeach = finder.castView((View) finder.findRequiredView(source, R.id.et_friends_add_search, "field 'etFriendsAddSeach'"), R.id.et_friends_add_search, "field 'etFriendsAddSeach'");
    target.tvFriendsAddCancel = finder.castView((View) finder.findRequiredView(source, R.id.tv_friends_add_cancel, "field 'tvFriendsAddCancel'"), R.id.tv_friends_add_cancel, "field 'tvFriendsAddCancel'");
    target.lvFriendAddListview = finder.castView((View) finder.findRequiredView(source, R.id.lv_friend_add_listview, "field 'lvFriendAddListview'"), R.id.lv_friend_add_listview, "field 'lvFriendAddListview'");
    target.rlEmpty = finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    return unbinder;
  }

  protected AddFriendViewBinderUnbinder<T> createUnbinder(T target) {
    return new AddFriendViewBinderUnbinder<>(target);
  }

  protected static class AddFriendViewBinderUnbinder<T extends AddFriendActivity> implements Unbinder {
    private T target;

    protected AddFriendViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws instead of clearing the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Protected so a subclass can clear more fields; it must clear the same fields that bind sets.
     */
    protected void unbindViews(T target) {
      target.etFriendsAddSeach = null;
      target.tvFriendsAddCancel = null;
      target.lvFriendAddListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
    }
  }
}
