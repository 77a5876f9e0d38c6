/*
 * Binds the five view fields of a WithdrawalRecordActivity, including its list and empty-state
 * panel, by resource id. bind looks up, casts and assigns each view from the source, then returns
 * the unbinder from createUnbinder, whose unbind nulls the same five fields once.
 */
package com.quavedor.touch.activity.withdrawal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class WithdrawalRecordActivity$$ViewBinder<T extends WithdrawalRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups so a subclass overriding createUnbinder can supply its own
    // clearViews.
    WithdrawalRecordUnbinder<T> unbinder = createUnbinder(target);
    // Each id must exist in source with a matching type; the quoted name only labels a failed
    // binding.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.lvWithdrawalResord = finder.castView(finder.findRequiredView(source, R.id.lv_withdrawal_resord, "field 'lvWithdrawalResord'"), R.id.lv_withdrawal_resord, "field 'lvWithdrawalResord'");
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.tvWithdrawalRecordMoney = finder.castView(finder.findRequiredView(source, R.id.tv_withdrawal_record_money, "field 'tvWithdrawalRecordMoney'"), R.id.tv_withdrawal_record_money, "field 'tvWithdrawalRecordMoney'");
    return unbinder;
  }

  protected WithdrawalRecordUnbinder<T> createUnbinder(T target) {
    return new WithdrawalRecordUnbinder(target);
  }

  protected static class WithdrawalRecordUnbinder<T extends WithdrawalRecordActivity> implements Unbinder {
    private T target;

    protected WithdrawalRecordUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, so each binding is released once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.ivBack = null;
      target.lvWithdrawalResord = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
      target.tvWithdrawalRecordMoney = null;
    }
  }
}
