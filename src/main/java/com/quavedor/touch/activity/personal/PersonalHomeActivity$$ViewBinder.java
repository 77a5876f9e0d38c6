/*
 * Connects each annotated view field of PersonalHomeActivity to its view in the inflated layout,
 * and later releases those references. bind hands off to bindViews. bindViews first creates the
 * unbinder, then looks up each of the sixteen views by resource id, casts it to the field's type
 * and assigns it to the target. On unbind the returned unbinder nulls the same sixteen fields and
 * forgets the target, so an object can be unbound only once.
 */
package com.quavedor.touch.activity.personal;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.view.WrapContentHeightListView;
import com.quavedor.touch.view.WrapHeightGridView;

/**
 * Fields are written directly on the target. Every bound field in the activity must therefore stay
 * non-private, and the activity must stay in this package.
 */
public class PersonalHomeActivity$$ViewBinder<T extends PersonalHomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  /**
   * Fields are bound in declaration order. If an id is missing from the layout or names a view of
   * another type, findRequiredView or castView fails and the remaining fields stay unset. The
   * quoted description in each call names the field in that failure message.
   */
  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and only captures the target. A subclass may
    // therefore replace it through createUnbinder without touching the lookups.
    BinderUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.simpleDraweeView = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.sdv_personal_home_photo, "field 'simpleDraweeView'"), R.id.sdv_personal_home_photo, "field 'simpleDraweeView'");
    target.ivPersonalHomeSex = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_personal_home_sex, "field 'ivPersonalHomeSex'"), R.id.iv_personal_home_sex, "field 'ivPersonalHomeSex'");
    target.tvPersonalHomeNickname = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_nickname, "field 'tvPersonalHomeNickname'"), R.id.tv_personal_home_nickname, "field 'tvPersonalHomeNickname'");
    target.tvPersonalHomeIntroduce = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_introduce, "field 'tvPersonalHomeIntroduce'"), R.id.tv_personal_home_introduce, "field 'tvPersonalHomeIntroduce'");
    target.tvPersonalHomeFriends = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_friends, "field 'tvPersonalHomeFriends'"), R.id.tv_personal_home_friends, "field 'tvPersonalHomeFriends'");
    target.tvPersonalHomePP = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_pp, "field 'tvPersonalHomePP'"), R.id.tv_personal_home_pp, "field 'tvPersonalHomePP'");
    target.tvPersonalHomeSuccess = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_success, "field 'tvPersonalHomeSuccess'"), R.id.tv_personal_home_success, "field 'tvPersonalHomeSuccess'");
    target.tvPersonalHomeReward = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_reward, "field 'tvPersonalHomeReward'"), R.id.tv_personal_home_reward, "field 'tvPersonalHomeReward'");
    target.tvPersonalHomeRewardRanking = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_reward_ranking, "field 'tvPersonalHomeRewardRanking'"), R.id.tv_personal_home_reward_ranking, "field 'tvPersonalHomeRewardRanking'");
    target.tvPersonalHomeHarvest = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_harvest, "field 'tvPersonalHomeHarvest'"), R.id.tv_personal_home_harvest, "field 'tvPersonalHomeHarvest'");
    target.btPersonalHomeAdd = (Button) finder.castView(finder.findRequiredView(source, R.id.bt_personal_home_add, "field 'btPersonalHomeAdd'"), R.id.bt_personal_home_add, "field 'btPersonalHomeAdd'");
    target.tvPersonalHomeHarvestRanking = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_personal_home_harvest_ranking, "field 'tvPersonalHomeHarvestRanking'"), R.id.tv_personal_home_harvest_ranking, "field 'tvPersonalHomeHarvestRanking'");
    target.lvPersonalHomeListView = (WrapContentHeightListView) finder.castView(finder.findRequiredView(source, R.id.lv_personal_home_listview, "field 'lvPersonalHomeListView'"), R.id.lv_personal_home_listview, "field 'lvPersonalHomeListView'");
    target.tvDeleteFriend = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_delete_friend, "field 'tvDeleteFriend'"), R.id.tv_delete_friend, "field 'tvDeleteFriend'");
    target.gvPersonalHomePhoto = (WrapHeightGridView) finder.castView(finder.findRequiredView(source, R.id.gv_personal_home_photo, "field 'gvPersonalHomePhoto'"), R.id.gv_personal_home_photo, "field 'gvPersonalHomePhoto'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can return its own BinderUnbinder, for example one whose
   * releaseViews also clears extra fields.
   */
  protected BinderUnbinder<T> createUnbinder(T target) {
    return new BinderUnbinder<>(target);
  }

  protected static class BinderUnbinder<T extends PersonalHomeActivity> implements Unbinder {
    /**
     * Null after unbind, which makes it the already-unbound flag checked in unbind.
     */
    private T target;

    protected BinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared after releaseViews so the unbinder no longer holds the activity.
      target = null;
    }

    /**
     * Must clear exactly the fields assigned in bindViews; a field added there but not here keeps
     * its view after unbind.
     */
    protected void releaseViews(T target) {
      target.ivBack = null;
      target.simpleDraweeView = null;
      target.ivPersonalHomeSex = null;
      target.tvPersonalHomeNickname = null;
      target.tvPersonalHomeIntroduce = null;
      target.tvPersonalHomeFriends = null;
      target.tvPersonalHomePP = null;
      target.tvPersonalHomeSuccess = null;
      target.tvPersonalHomeReward = null;
      target.tvPersonalHomeRewardRanking = null;
      target.tvPersonalHomeHarvest = null;
      target.btPersonalHomeAdd = null;
      target.tvPersonalHomeHarvestRanking = null;
      target.lvPersonalHomeListView = null;
      target.tvDeleteFriend = null;
      target.gvPersonalHomePhoto = null;
    }
  }
}
