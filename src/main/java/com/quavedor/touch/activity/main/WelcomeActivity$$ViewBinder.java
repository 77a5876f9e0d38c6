/*
 * Binds three WelcomeActivity views by id and routes clicks on the begin layout to
 * target.onClick(), returning an Unbinder that undoes both. The clicked view is stored in the
 * unbinder so that unbind can remove its listener as well as null the fields.
 */
package com.quavedor.touch.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    WelcomeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.weclome_vp, "field 'weclomeVp'");
    target.weclomeVp = finder.castView(view, R.id.weclome_vp, "field 'weclomeVp'");
    view = finder.findRequiredView(source, R.id.rl_weclome_begin, "field 'rlWeclomeBegin' and method 'onClick'");
    target.rlWeclomeBegin = finder.castView(view, R.id.rl_weclome_begin, "field 'rlWeclomeBegin'");
    // Stored so that clearViews can detach the listener even after the target's own field has been
    // nulled.
    unbinder.beginClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not start
    // PermissionHelpActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weclome_points, "field 'llWeclomePoints'");
    target.llWeclomePoints = finder.castView(view, R.id.ll_weclome_points, "field 'llWeclomePoints'");
    return unbinder;
  }

  protected WelcomeUnbinder<T> createUnbinder(T target) {
    return new WelcomeUnbinder<>(target);
  }

  protected static class WelcomeUnbinder<T extends WelcomeActivity> implements Unbinder {
    private T target;

    View beginClickView;

    protected WelcomeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.weclomeVp = null;

      // Removing the listener stops the anonymous listener, which holds the target, from calling
      // onClick after unbind.
      beginClickView.setOnClickListener(null);
      target.rlWeclomeBegin = null;
      target.llWeclomePoints = null;
    }
  }
}
