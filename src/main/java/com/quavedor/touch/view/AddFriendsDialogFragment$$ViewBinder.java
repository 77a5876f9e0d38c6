/*
 * Binds the add-friends dialog fragment's views to its fields, looking up each by resource id in
 * source and casting it into the matching field on target. The defriend view also gets a debounced
 * click listener that calls target.onClick(). bindViews returns an unbinder that holds the target
 * and that view. Calling unbind() later nulls all seven fields and removes the listener. bind only
 * delegates to bindViews, and createUnbinder lets a subclass supply its own unbinder.
 */
package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class AddFriendsDialogFragment$$ViewBinder<T extends AddFriendsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the defriend view can be recorded in it while
    // binding proceeds.
    AddFriendsViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView throws, naming the quoted description, when
    // source has no view with that id, and castView converts the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tv_add_friends_report, "field 'tvAddFriendsReport'");
    target.tvAddFriendsReport = finder.castView(view, R.id.tv_add_friends_report, "field 'tvAddFriendsReport'");
    view = finder.findRequiredView(source, R.id.iv_add_friends_cancel, "field 'ivAddFriendsCancel'");
    target.ivAddFriendsCancel = finder.castView(view, R.id.iv_add_friends_cancel, "field 'ivAddFriendsCancel'");
    view = finder.findRequiredView(source, R.id.sdv_matching_user_info_avatar, "field 'sdvMatchingUserInfoAvatar'");
    target.sdvMatchingUserInfoAvatar = finder.castView(view, R.id.sdv_matching_user_info_avatar, "field 'sdvMatchingUserInfoAvatar'");
    view = finder.findRequiredView(source, R.id.tv_add_friends_nickname, "field 'tvAddFriendsNickname'");
    target.tvAddFriendsNickname = finder.castView(view, R.id.tv_add_friends_nickname, "field 'tvAddFriendsNickname'");
    view = finder.findRequiredView(source, R.id.tv_add_friends_chu_number, "field 'tvAddFriendsChuNumber'");
    target.tvAddFriendsChuNumber = finder.castView(view, R.id.tv_add_friends_chu_number, "field 'tvAddFriendsChuNumber'");
    view = finder.findRequiredView(source, R.id.bt_add_friends_agree, "field 'btAddFriendsAgree'");
    target.btAddFriendsAgree = finder.castView(view, R.id.bt_add_friends_agree, "field 'btAddFriendsAgree'");
    // The description names both the field and the onClick method because this single view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.tv_defriend, "field 'tvDefriend' and method 'onClick'");
    target.tvDefriend = finder.castView(view, R.id.tv_defriend, "field 'tvDefriend'");
    // Kept on the unbinder so releaseFields can later detach the click listener from exactly this
    // view.
    unbinder.defriendView = view;
    // The debouncing listener drops rapid repeat clicks, so onClick runs once for a quick double
    // tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected AddFriendsViewUnbinder<T> createUnbinder(T target) {
    return new AddFriendsViewUnbinder<T>(target);
  }

  protected static class AddFriendsViewUnbinder<T extends AddFriendsDialogFragment> implements Unbinder {
    private T target;

    View defriendView;

    protected AddFriendsViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end of the first unbind, so any repeat call stops here with
      // an exception instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.tvAddFriendsReport = null;
      target.ivAddFriendsCancel = null;
      target.sdvMatchingUserInfoAvatar = null;
      target.tvAddFriendsNickname = null;
      target.tvAddFriendsChuNumber = null;
      target.btAddFriendsAgree = null;

      defriendView.setOnClickListener(null);
      target.tvDefriend = null;
    }
  }
}
