/*
 * Wires the notification screen's web view field from its layout and returns an object that later
 * clears it. bind creates the unbinder first and then fills the field; unbind may run only once,
 * clearing the field and then dropping its target.
 */
package com.quavedor.touch.activity.jpush;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class SystemNotificationActivity$$ViewBinder<T extends SystemNotificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SystemNotificationUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView reports the same text if the view cannot be cast to the field's type.
    target.systemWebview = finder.castView((View) finder.findRequiredView(source, R.id.system_webview, "field 'systemWebview'"),
        R.id.system_webview, "field 'systemWebview'");

    return unbinder;
  }

  protected SystemNotificationUnbinder<T> createUnbinder(T target) {
    return new SystemNotificationUnbinder<>(target);
  }

  protected static class SystemNotificationUnbinder<T extends SystemNotificationActivity> implements Unbinder {
    private T target;

    protected SystemNotificationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      target = null;
    }

    protected void unbind(T target) {
      target.systemWebview = null;
    }
  }
}
