/*
 * Fills a CommonLookFragment's four annotated view fields from the inflated layout and returns an
 * Unbinder that can null them again. Each field is found by its id in source, cast to the declared
 * type and assigned. The returned unbinder keeps a reference to the target only until unbind runs.
 */
package com.quavedor.touch.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class CommonLookFragment$$ViewBinder<T extends CommonLookFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CommonLookFragmentUnbinder<T> unbinder = createUnbinder(target);
    // The description string identifies the field in any error the lookup or cast reports.
    target.lvCommonLookOnline = finder.castView(finder.findRequiredView(source, R.id.lv_common_look_online,
        "field 'lvCommonLookOnline'"), R.id.lv_common_look_online, "field 'lvCommonLookOnline'");
    target.lvCommonLook = finder.castView(finder.findRequiredView(source, R.id.lv_common_look, "field 'lvCommonLook'"),
        R.id.lv_common_look, "field 'lvCommonLook'");
    target.ivCommonLookCircle = finder.castView(finder.findRequiredView(source, R.id.iv_common_look_circle,
        "field 'ivCommonLookCircle'"), R.id.iv_common_look_circle, "field 'ivCommonLookCircle'");
    target.llCommonLookCircle = finder.castView(finder.findRequiredView(source, R.id.ll_common_look_circle,
        "field 'llCommonLookCircle'"), R.id.ll_common_look_circle, "field 'llCommonLookCircle'");
    return unbinder;
  }

  protected CommonLookFragmentUnbinder<T> createUnbinder(T target) {
    return new CommonLookFragmentUnbinder<>(target);
  }

  protected static class CommonLookFragmentUnbinder<T extends CommonLookFragment> implements Unbinder {
    private T target;

    protected CommonLookFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once cleared, target is null, so calling unbind again throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors the assignments in bind one for one; the two lists of fields must be kept in step.
     */
    protected void clearFields(T target) {
      target.lvCommonLookOnline = null;
      target.lvCommonLook = null;
      target.ivCommonLookCircle = null;
      target.llCommonLookCircle = null;
    }
  }
}
