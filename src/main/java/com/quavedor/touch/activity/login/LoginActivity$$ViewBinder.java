/*
 * Connects LoginActivity's five view fields to the views in its layout and clears them again. bind
 * looks up each id through the Finder, casts the view to the field's type and assigns it, then
 * returns an unbinder that holds the activity. Calling unbind on that unbinder sets the same five
 * fields to null, and it can do so only once.
 */
package com.quavedor.touch.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;
import com.robinhood.ticker.TickerView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target before the views are
    // assigned. createUnbinder is protected so a subclass binder can return its own unbinder.
    LoginActivityUnbinder<T> unbinder = createUnbinder(target);
    target.tvLoginNumber = (TickerView) finder.castView((View) finder.findRequiredView(source, R.id.tv_login_number,
        "field 'tvLoginNumber'"), R.id.tv_login_number, "field 'tvLoginNumber'");
    target.ivLoginPhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_login_phone,
        "field 'ivLoginPhone'"), R.id.iv_login_phone, "field 'ivLoginPhone'");
    target.ivLoginQq = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_login_qq,
        "field 'ivLoginQq'"), R.id.iv_login_qq, "field 'ivLoginQq'");
    target.ivLoginWechat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_login_wechat,
        "field 'ivLoginWechat'"), R.id.iv_login_wechat, "field 'ivLoginWechat'");
    target.ivUserProtocol = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_protocol,
        "field 'ivUserProtocol'"), R.id.iv_user_protocol, "field 'ivUserProtocol'");
    return unbinder;
  }

  protected LoginActivityUnbinder<T> createUnbinder(T target) {
    return new LoginActivityUnbinder<>(target);
  }

  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected LoginActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding is cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvLoginNumber = null;
      target.ivLoginPhone = null;
      target.ivLoginQq = null;
      target.ivLoginWechat = null;
      target.ivUserProtocol = null;
    }
  }
}
