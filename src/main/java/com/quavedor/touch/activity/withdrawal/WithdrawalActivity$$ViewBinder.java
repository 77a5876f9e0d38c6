/*
 * Binds the six view fields of a WithdrawalActivity by resource id and returns an Unbinder that
 * nulls them again. bind looks up, casts and assigns each view from the source in turn, then hands
 * back the unbinder made by createUnbinder. unbind later clears the same six fields and forgets
 * the target.
 */
package com.quavedor.touch.activity.withdrawal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class WithdrawalActivity$$ViewBinder<T extends WithdrawalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups and holds only the target, so a subclass overriding
    // createUnbinder can supply its own clearViews.
    WithdrawalUnbinder<T> unbinder = createUnbinder(target);
    // Each id must exist in source and match the field's type; the quoted field name only
    // describes which binding failed.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.btWithdrawlComplete = finder.castView(finder.findRequiredView(source, R.id.bt_withdrawal_complete, "field 'btWithdrawlComplete'"), R.id.bt_withdrawal_complete, "field 'btWithdrawlComplete'");
    target.etWithdrawalAlipay = finder.castView(finder.findRequiredView(source, R.id.et_withdrawal_alipay, "field 'etWithdrawalAlipay'"), R.id.et_withdrawal_alipay, "field 'etWithdrawalAlipay'");
    target.etWithdrawalName = finder.castView(finder.findRequiredView(source, R.id.et_withdrawal_name, "field 'etWithdrawalName'"), R.id.et_withdrawal_name, "field 'etWithdrawalName'");
    target.etWithdrawalMoney = finder.castView(finder.findRequiredView(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'"), R.id.et_withdrawal_money, "field 'etWithdrawalMoney'");
    target.tvWithdrawalBalance = finder.castView(finder.findRequiredView(source, R.id.tv_withdrawal_balance, "field 'tvWithdrawalBalance'"), R.id.tv_withdrawal_balance, "field 'tvWithdrawalBalance'");
    return unbinder;
  }

  protected WithdrawalUnbinder<T> createUnbinder(T target) {
    return new WithdrawalUnbinder(target);
  }

  protected static class WithdrawalUnbinder<T extends WithdrawalActivity> implements Unbinder {
    private T target;

    protected WithdrawalUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding can be released once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference marks the bindings as cleared and stops the unbinder from keeping
      // the activity alive.
      target = null;
    }

    protected void clearViews(T target) {
      target.ivBack = null;
      target.btWithdrawlComplete = null;
      target.etWithdrawalAlipay = null;
      target.etWithdrawalName = null;
      target.etWithdrawalMoney = null;
      target.tvWithdrawalBalance = null;
    }
  }
}
