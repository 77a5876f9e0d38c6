/*
 * Binds the six views that ConfirmOrderActivity declares to views in its inflated layout, and
 * clears them again later. bind casts the target and passes it to bindViews. bindViews creates the
 * unbinder first and then fills each field through findRequiredView and castView. The quoted field
 * text only appears in the error the finder raises when a view is missing or has the wrong type.
 * The returned unbinder holds the activity until unbind nulls the same six fields.
 */
package com.quavedor.touch.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast to ConfirmOrderActivity is checked at run time, so a wrong target fails here; the
    // further cast to T is unchecked.
    return bindViews(finder, (T) (ConfirmOrderActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    ConfirmOrderUnbinder<T> unbinder = newUnbinder(target);
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.tvConfinrmOrderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm_order_number,
        "field 'tvConfinrmOrderNumber'"), R.id.tv_confirm_order_number, "field 'tvConfinrmOrderNumber'");
    target.tvConfinrmOrderMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm_order_money,
        "field 'tvConfinrmOrderMoney'"), R.id.tv_confirm_order_money, "field 'tvConfinrmOrderMoney'");
    target.cbConfinrmOrderAlipy = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_confirm_order_ali_pay,
        "field 'cbConfinrmOrderAlipy'"), R.id.cb_confirm_order_ali_pay, "field 'cbConfinrmOrderAlipy'");
    target.cbConfinrmOrderWeixin = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_confirm_order_wei_xin,
        "field 'cbConfinrmOrderWeixin'"), R.id.cb_confirm_order_wei_xin, "field 'cbConfinrmOrderWeixin'");
    target.btConfinrmOrderPay = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_confirm_order_pay,
        "field 'btConfinrmOrderPay'"), R.id.bt_confirm_order_pay, "field 'btConfinrmOrderPay'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can override it to return an unbinder that
   * also clears that subclass's fields.
   */
  protected ConfirmOrderUnbinder<T> newUnbinder(T target) {
    return new ConfirmOrderUnbinder<>(target);
  }

  protected static class ConfirmOrderUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
    private T target;

    protected ConfirmOrderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each bind allows one unbind: the nulled target marks the unbinder as spent, and a second
      // call throws instead of touching the activity again.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    /**
     * This must list the same fields that bindViews sets; a field left out here keeps its view
     * referenced after unbind.
     */
    protected void clearViews(T target) {
      target.ivBack = null;
      target.tvConfinrmOrderNumber = null;
      target.tvConfinrmOrderMoney = null;
      target.cbConfinrmOrderAlipy = null;
      target.cbConfinrmOrderWeixin = null;
      target.btConfinrmOrderPay = null;
    }
  }
}
