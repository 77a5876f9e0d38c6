/*
 * ButterKnife binding for AnchorWebActivity. bind finds the required WebView and stores it in
 * wvAnchorWeb. The returned unbinder clears that field once, and a second unbind throws.
 */
package com.quavedor.touch.activity.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class AnchorWebActivity$$ViewBinder<T extends AnchorWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // This unbinder keeps only the target. No listeners are set, so no view needs to be stored.
    AnchorWebUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.wv_anchor_web, "field 'wvAnchorWeb'");
    target.wvAnchorWeb = finder.castView(view, R.id.wv_anchor_web, "field 'wvAnchorWeb'");
    return unbinder;
  }

  protected AnchorWebUnbinder<T> createUnbinder(T target) {
    return new AnchorWebUnbinder<>(target);
  }

  protected static class AnchorWebUnbinder<T extends AnchorWebActivity> implements Unbinder {
    private T target;

    protected AnchorWebUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so the second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wvAnchorWeb = null;
    }
  }
}
