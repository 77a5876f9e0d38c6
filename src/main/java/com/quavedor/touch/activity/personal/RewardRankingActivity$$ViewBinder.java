/*
 * Fills the five view fields of a RewardRankingActivity by looking up each required id through the
 * Finder and casting the view to the field's type. It then returns an unbinder that sets those
 * same fields back to null. The fields are usable only between bind and unbind, and unbind may run
 * only once.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class RewardRankingActivity$$ViewBinder<T extends RewardRankingActivity> implements ViewBinder<T> {
  /**
   * Each lookup carries the quoted field name, so a missing or wrongly typed view is reported
   * against the field it was meant to fill.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.lvRewardListview = finder.castView((View) finder.findRequiredView(source, R.id.lv_reward_listview, "field 'lvRewardListview'"), R.id.lv_reward_listview, "field 'lvRewardListview'");
    target.rlEmpty = finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.rlRewardLoad = finder.castView((View) finder.findRequiredView(source, R.id.rl_reward_load, "field 'rlRewardLoad'"), R.id.rl_reward_load, "field 'rlRewardLoad'");
    return unbinder;
  }

  /**
   * An overridable hook, so bind returns whatever unbinder a subclass supplies.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RewardRankingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.ivBack = null;
      target.lvRewardListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
      target.rlRewardLoad = null;
    }
  }
}
