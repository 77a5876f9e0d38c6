/*
 * Binds the back button, the list, the empty-state layout and its text of an
 * ApplicantFriendActivity by resource id, and returns an Unbinder that nulls those four fields.
 * The unbinder is made before any lookup. Each lookup then either assigns a view of the field's
 * type or fails with the quoted field name in its message.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class ApplicantFriendActivity$$ViewBinder<T extends ApplicantFriendActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ApplicantFriendViewBinderUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.lvApplicantFriendListview = finder.castView((View) finder.findRequiredView(source, R.id.lv_friend_applicant_listview, "field 'lvApplicantFriendListview'"), R.id.lv_friend_applicant_listview, "field 'lvApplicantFriendListview'");
    target.rlEmpty = finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    return unbinder;
  }

  protected ApplicantFriendViewBinderUnbinder<T> createUnbinder(T target) {
    return new ApplicantFriendViewBinderUnbinder<>(target);
  }

  protected static class ApplicantFriendViewBinderUnbinder<T extends ApplicantFriendActivity> implements Unbinder {
    private T target;

    protected ApplicantFriendViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: the first call clears the fields and drops the target, so any later call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns, so the activity keeps no view references
     * after unbinding.
     */
    protected void unbindViews(T target) {
      target.ivBack = null;
      target.lvApplicantFriendListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
    }
  }
}
