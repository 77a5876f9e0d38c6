/*
 * Binds the five views of RechargeRecordActivity from their layout ids into its fields and returns
 * an unbinder that sets those fields back to null. bindViews creates the unbinder first, then does
 * each required lookup and cast in turn. unbind may run only once, and the fields that clearFields
 * nulls match the fields that bindViews assigns.
 */
package com.quavedor.touch.activity.withdrawal;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

/**
 * 充值记录界面的View注解
 *
 * @see com.quavedor.touch.activity.withdrawal.RechargeRecordActivity
 */
public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast to the activity type, so any other target fails here.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    RechargeRecordUnbinder<T> unbinder = createUnbinder(target);
    // Required lookups: a missing id, or a view of another type, makes the finder throw with the
    // quoted field text and stops the bind at that field.
    target.ivBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.lvRechargeResord = (ListView) finder.castView(finder.findRequiredView(source, R.id.lv_recharge_resord,
        "field 'lvRechargeResord'"), R.id.lv_recharge_resord, "field 'lvRechargeResord'");
    target.rlEmpty = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"),
        R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty,
        "field 'tvEmpty'");
    target.tvWithdrawalRecordMoney = (TextView) finder.castView(finder.findRequiredView(source,
        R.id.tv_withdrawal_record_money, "field 'tvWithdrawalRecordMoney'"), R.id.tv_withdrawal_record_money,
        "field 'tvWithdrawalRecordMoney'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can hand back its own unbinder that clears extra fields.
   */
  protected RechargeRecordUnbinder<T> createUnbinder(T target) {
    return new RechargeRecordUnbinder<>(target);
  }

  /**
   * 充值记录界面的View解绑
   *
   * @see com.quavedor.touch.activity.withdrawal.RechargeRecordActivity
   */
  protected static class RechargeRecordUnbinder<T extends RechargeRecordActivity> implements Unbinder {
    private T target;

    protected RechargeRecordUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a repeat call fails here instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.ivBack = null;
      target.lvRechargeResord = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
      target.tvWithdrawalRecordMoney = null;
    }
  }
}
