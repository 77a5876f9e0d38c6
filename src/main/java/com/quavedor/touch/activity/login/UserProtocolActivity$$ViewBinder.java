/*
 * Looks up the back ImageView and the protocol WebView in a source by resource id, casts each and
 * stores it in a UserProtocolActivity field. It returns an unbinder that later sets both fields to
 * null. bind casts the untyped target and hands off to bindViews, and the unbinder keeps the
 * target until its first unbind, after which any further call throws.
 */
package com.quavedor.touch.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

// Generated code from Butter Knife. Do not modify!
public class UserProtocolActivity$$ViewBinder<T extends UserProtocolActivity> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // T erases to UserProtocolActivity, so any other target type fails here with a
    // ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, so it is never returned if a required view is
    // missing.
    ProtocolActivityUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.wvUserProtocol = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_user_protocol, "field 'wvUserProtocol'"),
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
      // A null target means the bindings were already cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Must clear the same two fields bindViews assigns, or a view stays referenced after unbind.
     */
    protected void unbindViews(T target) {
      target.ivBack = null;
      target.wvUserProtocol = null;
    }
  }
}
