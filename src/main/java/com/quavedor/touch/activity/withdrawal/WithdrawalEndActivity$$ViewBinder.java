/*
 * Binds the five view fields of a WithdrawalEndActivity by resource id and returns an Unbinder
 * that nulls them again. bind looks up, casts and assigns each view from the source in turn, then
 * returns the unbinder made by createUnbinder. unbind clears the same five fields and then forgets
 * the target.
 */
package com.quavedor.touch.activity.withdrawal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class WithdrawalEndActivity$$ViewBinder<T extends WithdrawalEndActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and holding only the target, so a subclass overriding createUnbinder can
    // change what clearViews resets.
    WithdrawalEndUnbinder<T> unbinder = createUnbinder(target);
    // Each id must exist in source and match the field's type; the quoted name only labels the
    // failing binding.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.tvWithdrawalEndAlipay = finder.castView(finder.findRequiredView(source, R.id.tv_withdrawal_end_alipay, "field 'tvWithdrawalEndAlipay'"), R.id.tv_withdrawal_end_alipay, "field 'tvWithdrawalEndAlipay'");
    target.tvWithdrawalEndMoney = finder.castView(finder.findRequiredView(source, R.id.tv_withdrawal_end_money, "field 'tvWithdrawalEndMoney'"), R.id.tv_withdrawal_end_money, "field 'tvWithdrawalEndMoney'");
    target.btWithdrawalEndRecord = finder.castView(finder.findRequiredView(source, R.id.bt_withdrawal_end_record, "field 'btWithdrawalEndRecord'"), R.id.bt_withdrawal_end_record, "field 'btWithdrawalEndRecord'");
    target.btWithdrawalEndComplete = finder.castView(finder.findRequiredView(source, R.id.bt_withdrawal_end_complete, "field 'btWithdrawalEndComplete'"), R.id.bt_withdrawal_end_complete, "field 'btWithdrawalEndComplete'");
    return unbinder;
  }

  protected WithdrawalEndUnbinder<T> createUnbinder(T target) {
    return new WithdrawalEndUnbinder(target);
  }

  protected static class WithdrawalEndUnbinder<T extends WithdrawalEndActivity> implements Unbinder {
    private T target;

    protected WithdrawalEndUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws here, so each binding is released once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Nulling the reference records that the views are cleared and releases the activity.
      target = null;
    }

    protected void clearViews(T target) {
      target.ivBack = null;
      target.tvWithdrawalEndAlipay = null;
      target.tvWithdrawalEndMoney = null;
      target.btWithdrawalEndRecord = null;
      target.btWithdrawalEndComplete = null;
    }
  }
}
