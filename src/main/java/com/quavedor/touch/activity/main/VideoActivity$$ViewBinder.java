/*
 * Wires the views of a VideoActivity layout into the activity's fields and returns an object that
 * later clears them again. bind casts the target and hands off to bindViews, which resolves each
 * id against source through the Finder, casts the view to the field's declared type and assigns
 * it. The hand button is the only view that also gets a click listener, and its view is kept on
 * the unbinder so clearFields can detach that listener. Each binding can be undone once; a second
 * unbind call throws.
 */
package com.quavedor.touch.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast erases to VideoActivity, so a target of any other type fails with
    // ClassCastException before any field is touched.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups so the hand button's view can be recorded on it as
    // soon as it is found; createUnbinder is protected so a subclass binder can supply its own
    // unbinder type.
    VideoActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field in that error; castView then checks the view against the field's type, so a layout
    // that swaps a widget class fails here at bind time.
    target.rlVideoPartnerSurfaceView = finder.castView(finder.findRequiredView(source, R.id.rl_video_partner_surface_view, "field 'rlVideoPartnerSurfaceView'"), R.id.rl_video_partner_surface_view, "field 'rlVideoPartnerSurfaceView'");
    target.rlVideoOwnerSurfaceView = finder.castView(finder.findRequiredView(source, R.id.rl_video_owner_surface_view, "field 'rlVideoOwnerSurfaceView'"), R.id.rl_video_owner_surface_view, "field 'rlVideoOwnerSurfaceView'");
    target.ibVideoGift = finder.castView(finder.findRequiredView(source, R.id.ib_video_gift, "field 'ibVideoGift'"), R.id.ib_video_gift, "field 'ibVideoGift'");
    target.ibVideoFace = finder.castView(finder.findRequiredView(source, R.id.ib_video_face, "field 'ibVideoFace'"), R.id.ib_video_face, "field 'ibVideoFace'");
    target.ibVideoSwitch = finder.castView(finder.findRequiredView(source, R.id.ib_video_switch, "field 'ibVideoSwitch'"), R.id.ib_video_switch, "field 'ibVideoSwitch'");
    target.ibVideoPray = finder.castView(finder.findRequiredView(source, R.id.ib_video_pray, "field 'ibVideoPray'"), R.id.ib_video_pray, "field 'ibVideoPray'");
    target.ibVideoExit = finder.castView(finder.findRequiredView(source, R.id.ib_video_exit, "field 'ibVideoExit'"), R.id.ib_video_exit, "field 'ibVideoExit'");
    target.tvVideoTime = finder.castView(finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'"), R.id.tv_video_time, "field 'tvVideoTime'");
    target.rlVideoOperation = finder.castView(finder.findRequiredView(source, R.id.rl_video_operation, "field 'rlVideoOperation'"), R.id.rl_video_operation, "field 'rlVideoOperation'");
    target.tvVideoAddFriends = finder.castView(finder.findRequiredView(source, R.id.tv_video_add_friends, "field 'tvVideoAddFriends'"), R.id.tv_video_add_friends, "field 'tvVideoAddFriends'");
    target.ivVideoGiftWebp = finder.castView(finder.findRequiredView(source, R.id.iv_video_gift_webp, "field 'ivVideoGiftWebp'"), R.id.iv_video_gift_webp, "field 'ivVideoGiftWebp'");
    target.sdvVideoAddFriends = finder.castView(finder.findRequiredView(source, R.id.sdv_video_add_friends, "field 'sdvVideoAddFriends'"), R.id.sdv_video_add_friends, "field 'sdvVideoAddFriends'");
    target.llVideoAddFriend = finder.castView(finder.findRequiredView(source, R.id.ll_video_add_friend, "field 'llVideoAddFriend'"), R.id.ll_video_add_friend, "field 'llVideoAddFriend'");
    View view;
    // The description names both the field and the method because this one view backs both, so an
    // error for a missing view reports both users.
    view = finder.findRequiredView(source, R.id.ib_video_hand, "field 'ibVideoHand' and method 'onClick'");
    target.ibVideoHand = finder.castView(view, R.id.ib_video_hand, "field 'ibVideoHand'");
    // Kept on the unbinder because the target's field is nulled during unbind, while the listener
    // still has to be removed from the view.
    unbinder.handView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the activity's no-argument onClick, not its View.OnClickListener overload, so
        // the hand button does not go through the activity's switch on view ids.
        target.onClick();
      }
    });
    target.ivVideoBlurBackground = finder.castView(finder.findRequiredView(source, R.id.iv_video_blur_background, "field 'ivVideoBlurBackground'"), R.id.iv_video_blur_background, "field 'ivVideoBlurBackground'");
    target.btVideoUserRanking = finder.castView(finder.findRequiredView(source, R.id.bt_video_user_ranking, "field 'btVideoUserRanking'"), R.id.bt_video_user_ranking, "field 'btVideoUserRanking'");
    target.tvVideoRewardValue = finder.castView(finder.findRequiredView(source, R.id.tv_video_reward_value, "field 'tvVideoRewardValue'"), R.id.tv_video_reward_value, "field 'tvVideoRewardValue'");
    target.tvVideoRewardRanking = finder.castView(finder.findRequiredView(source, R.id.tv_video_reward_ranking, "field 'tvVideoRewardRanking'"), R.id.tv_video_reward_ranking, "field 'tvVideoRewardRanking'");
    target.tvVideoIncomeValue = finder.castView(finder.findRequiredView(source, R.id.tv_video_income_value, "field 'tvVideoIncomeValue'"), R.id.tv_video_income_value, "field 'tvVideoIncomeValue'");
    target.tvVideoIncomeRanking = finder.castView(finder.findRequiredView(source, R.id.tv_video_income_ranking, "field 'tvVideoIncomeRanking'"), R.id.tv_video_income_ranking, "field 'tvVideoIncomeRanking'");
    target.llVideoUserRanking = finder.castView(finder.findRequiredView(source, R.id.ll_video_user_ranking, "field 'llVideoUserRanking'"), R.id.ll_video_user_ranking, "field 'llVideoUserRanking'");
    target.tvVideoMaskText = finder.castView(finder.findRequiredView(source, R.id.tv_video_mask_text, "field 'tvVideoMaskText'"), R.id.tv_video_mask_text, "field 'tvVideoMaskText'");
    target.rlVideoOwner = finder.castView(finder.findRequiredView(source, R.id.rl_video_owner, "field 'rlVideoOwner'"), R.id.rl_video_owner, "field 'rlVideoOwner'");
    target.tvVideoUserTimePrice = finder.castView(finder.findRequiredView(source, R.id.tv_video_user_time_price, "field 'tvVideoUserTimePrice'"), R.id.tv_video_user_time_price, "field 'tvVideoUserTimePrice'");
    return unbinder;
  }

  protected VideoActivityUnbinder<T> createUnbinder(T target) {
    return new VideoActivityUnbinder<T>(target);
  }

  /**
   * Holds a strong reference to the activity until unbind runs; that reference also serves as the
   * flag that makes a second unbind fail.
   */
  protected static class VideoActivityUnbinder<T extends VideoActivity> implements Unbinder {
    private T target;

    View handView;

    protected VideoActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while the target is still set, so a subclass overriding clearFields
      // receives the same activity; only then is the reference dropped.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rlVideoPartnerSurfaceView = null;
      target.rlVideoOwnerSurfaceView = null;
      target.ibVideoGift = null;
      target.ibVideoFace = null;
      target.ibVideoSwitch = null;
      target.ibVideoPray = null;
      target.ibVideoExit = null;
      target.tvVideoTime = null;
      target.rlVideoOperation = null;
      target.tvVideoAddFriends = null;
      target.ivVideoGiftWebp = null;
      target.sdvVideoAddFriends = null;
      target.llVideoAddFriend = null;
      // Uses the unbinder's own reference to the view, since target.ibVideoHand is set to null on
      // the following line.
      handView.setOnClickListener(null);
      target.ibVideoHand = null;
      target.ivVideoBlurBackground = null;
      target.btVideoUserRanking = null;
      target.tvVideoRewardValue = null;
      target.tvVideoRewardRanking = null;
      target.tvVideoIncomeValue = null;
      target.tvVideoIncomeRanking = null;
      target.llVideoUserRanking = null;
      target.tvVideoMaskText = null;
      target.rlVideoOwner = null;
      target.tvVideoUserTimePrice = null;
    }
  }
}
