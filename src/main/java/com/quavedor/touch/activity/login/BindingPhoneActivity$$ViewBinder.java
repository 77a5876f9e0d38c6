/*
 * Fills the five view fields of the phone-binding screen from its layout and returns an unbinder
 * that nulls the same five fields. bind builds the unbinder before touching any field, then looks
 * up each view by id; a missing or mistyped view stops binding with a message naming the field.
 * The unbinder keeps the target until unbind(), which may be called only once.
 */
package com.quavedor.touch.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingPhoneUnbinder<T> unbinder = createUnbinder(target);

    target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.etBindingPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_binding_phone_phone,
        "field 'etBindingPhoneNumber'"), R.id.et_binding_phone_phone, "field 'etBindingPhoneNumber'");
    target.etBindingPhoneCode = finder.castView((View) finder.findRequiredView(source, R.id.et_binding_phone_code,
        "field 'etBindingPhoneCode'"), R.id.et_binding_phone_code, "field 'etBindingPhoneCode'");
    target.btBindingPhoneGetCode = finder.castView((View) finder.findRequiredView(source, R.id.bt_binding_phone_get_code,
        "field 'btBindingPhoneGetCode'"), R.id.bt_binding_phone_get_code, "field 'btBindingPhoneGetCode'");
    target.btBindingPhoneBinDing = finder.castView((View) finder.findRequiredView(source, R.id.bt_bin_ding_phone_binding,
        "field 'btBindingPhoneBinDing'"), R.id.bt_bin_ding_phone_binding, "field 'btBindingPhoneBinDing'");

    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder subclass whose unbind(T) clears further
   * fields.
   */
  protected BindingPhoneUnbinder<T> createUnbinder(T target) {
    return new BindingPhoneUnbinder<>(target);
  }

  protected static class BindingPhoneUnbinder<T extends BindingPhoneActivity> implements Unbinder {
    private T target;

    protected BindingPhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled below after clearing, so a repeated call throws here instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      target = null;
    }

    protected void unbind(T target) {
      target.ivBack = null;
      target.etBindingPhoneNumber = null;
      target.etBindingPhoneCode = null;
      target.btBindingPhoneGetCode = null;
      target.btBindingPhoneBinDing = null;
    }
  }
}
