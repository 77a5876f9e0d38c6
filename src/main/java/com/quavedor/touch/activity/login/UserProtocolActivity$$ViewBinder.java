package com.quavedor.touch.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g;

import com.quavedor.touch.R;

// Generated code from Butter Knife. Do not modify!
public class UserProtocolActivity$$ViewBinder<T extends UserProtocolActivity> implements g {

  /**
   * Butter Knife binding for UserProtocolActivity. It fills ivBack and wvUserProtocol, and its
   * unbinder nulls them again.
   */
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(b_2 finder, T target, Object source) {
    ProtocolActivityUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = (ImageView) finder.a((View) finder.a(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.wvUserProtocol = (WebView) finder.a((View) finder.a(source, R.id.wv_user_protocol, "field 'wvUserProtocol'"),
        R.id.wv_user_protocol, "field 'wvUserProtocol'");
    return unbinder;
  }

  protected ProtocolActivityUnbinder<T> createUnbinder(T target) {
    return new ProtocolActivityUnbinder<>(target);
  }

  protected static class ProtocolActivityUnbinder<T extends UserProtocolActivity> implements Unbinder {
    private T target;

    protected ProtocolActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is one-shot. Calling it again throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.ivBack = null;
      target.wvUserProtocol = null;
    }
  }
}
