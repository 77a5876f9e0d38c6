/*
 * Connects PhoneLoginActivity's six view fields (three text inputs, two buttons and a back image)
 * to their layout views, and clears them again. bind finds each id through the Finder, which fails
 * with the quoted field description if the view is absent or of the wrong type. It then assigns
 * the cast view and returns an unbinder holding the activity, whose unbind sets all six fields to
 * null.
 */
package com.quavedor.touch.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first, through the overridable createUnbinder, so a subclass binder can
    // return its own unbinder type.
    PhoneLoginActivityUnbinder<T> unbinder = createUnbinder(target);
    target.etPhoneLoginNumber = (EditText) finder.castView((View) finder.findRequiredView(source,
        R.id.et_phone_login_number, "field 'etPhoneLoginNumber'"), R.id.et_phone_login_number,
        "field 'etPhoneLoginNumber'");
    target.etPhoneLoginVerify = (EditText) finder.castView((View) finder.findRequiredView(source,
        R.id.et_phone_login_verify, "field 'etPhoneLoginVerify'"), R.id.et_phone_login_verify,
        "field 'etPhoneLoginVerify'");
    target.etPhoneLoginInvitation = (EditText) finder.castView((View) finder.findRequiredView(source,
        R.id.et_phone_login_invitation, "field 'etPhoneLoginInvitation'"), R.id.et_phone_login_invitation,
        "field 'etPhoneLoginInvitation'");
    target.btPhoneLoginVerify = (Button) finder.castView((View) finder.findRequiredView(source,
        R.id.bt_phone_login_verify, "field 'btPhoneLoginVerify'"), R.id.bt_phone_login_verify,
        "field 'btPhoneLoginVerify'");
    target.btPhoneLogin = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_phone_login,
        "field 'btPhoneLogin'"), R.id.bt_phone_login, "field 'btPhoneLogin'");
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back,
        "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    return unbinder;
  }

  protected PhoneLoginActivityUnbinder<T> createUnbinder(T target) {
    return new PhoneLoginActivityUnbinder<>(target);
  }

  protected static class PhoneLoginActivityUnbinder<T extends PhoneLoginActivity> implements Unbinder {
    private T target;

    protected PhoneLoginActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throwing on a null target makes unbind single-use: the first call clears the six fields
      // and drops the activity reference, and any later call fails.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // After these assignments the activity's view fields are null until it is bound again, so
      // any use of them in between would throw NullPointerException.
      target.etPhoneLoginNumber = null;
      target.etPhoneLoginVerify = null;
      target.etPhoneLoginInvitation = null;
      target.btPhoneLoginVerify = null;
      target.btPhoneLogin = null;
      target.ivBack = null;
    }
  }
}
