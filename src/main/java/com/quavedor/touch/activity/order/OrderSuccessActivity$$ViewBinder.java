/*
 * Binds OrderSuccessActivity's single back button to its layout view and clears it on unbind.
 * bindViews creates the unbinder, then fills btOrdderSurcessBack through findRequiredView and
 * castView, which throw with the quoted field text if the view is absent or is not a Button.
 */
package com.quavedor.touch.activity.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class OrderSuccessActivity$$ViewBinder<T extends OrderSuccessActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) (OrderSuccessActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    OrderSuccessUnbinder<T> unbinder = newUnbinder(target);
    target.btOrdderSurcessBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_order_success_back,
        "field 'btOrdderSurcessBack'"), R.id.bt_order_success_back, "field 'btOrdderSurcessBack'");
    return unbinder;
  }

  protected OrderSuccessUnbinder<T> newUnbinder(T target) {
    return new OrderSuccessUnbinder<>(target);
  }

  protected static class OrderSuccessUnbinder<T extends OrderSuccessActivity> implements Unbinder {
    private T target;

    protected OrderSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already null and throws rather than clearing twice.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    /**
     * Clears the one field that bindViews sets, so the activity no longer references the button.
     */
    protected void clearViews(T target) {
      target.btOrdderSurcessBack = null;
    }
  }
}
