/*
 * Wires AnchorCategoryActivity's views for ButterKnife. bind finds three required views in the
 * source, casts them into the activity's fields, and sends clicks on the sex-change image through
 * a debouncing listener to the activity's onClick. The returned unbinder keeps that clicked view
 * so that unbind can detach its listener and null the three fields.
 */
package com.quavedor.touch.activity.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class AnchorCategoryActivity$$ViewBinder<T extends AnchorCategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clicked view can be stored in it while binding.
    AnchorCategoryUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.iv_category_anchor_sex_change,
        "field 'ivGoldAnchorSexChange' and method 'onClick'");
    target.ivGoldAnchorSexChange = finder.castView(view, R.id.iv_category_anchor_sex_change,
        "field 'ivGoldAnchorSexChange'");
    // Kept so the unbinder can clear this view's click listener later.
    unbinder.view = view;
    // ButterKnife's debouncing listener ignores clicks that come too close to one another, so the
    // popup is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.gvGoldAnchor = finder.castView(finder.findRequiredView(source, R.id.gv_category_anchor, "field 'gvGoldAnchor'"),
        R.id.gv_category_anchor, "field 'gvGoldAnchor'");
    target.tvAnchorCategory = finder.castView(finder.findRequiredView(source, R.id.tv_anchor_category, "field 'tvAnchorCategory'"),
        R.id.tv_anchor_category, "field 'tvAnchorCategory'");
    return unbinder;
  }

  protected AnchorCategoryUnbinder<T> createUnbinder(T target) {
    return new AnchorCategoryUnbinder<>(target);
  }

  protected static class AnchorCategoryUnbinder<T extends AnchorCategoryActivity> implements Unbinder {
    private T target;

    View view;

    protected AnchorCategoryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra bindings. The listener is removed before the fields
     * are nulled.
     */
    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.ivGoldAnchorSexChange = null;
      target.gvGoldAnchor = null;
      target.tvAnchorCategory = null;
    }
  }
}
