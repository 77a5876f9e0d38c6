/*
 * Binds the five annotated views of a SquareFragment into its fields and returns an Unbinder that
 * clears them again. bind looks up each id with findRequiredView, whose description string names
 * the field in the error raised when a view is missing, then casts the view to the field's type.
 * createUnbinder is the overridable hook that makes the returned object.
 */
package com.quavedor.touch.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

@SuppressWarnings("ALL")
public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ViewBinder<T> {
  /**
   * source is the view tree searched for each id, so it must already be inflated.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_square_middle, "field 'tvSquareMiddle'");
    target.tvSquareMiddle = finder.castView(view, R.id.tv_square_middle, "field 'tvSquareMiddle'");
    view = finder.findRequiredView(source, R.id.tv_square_right, "field 'tvSquareRight'");
    target.tvSquareRight = finder.castView(view, R.id.tv_square_right, "field 'tvSquareRight'");
    view = finder.findRequiredView(source, R.id.tv_square_left, "field 'tvSquareLeft'");
    target.tvSquareLeft = finder.castView(view, R.id.tv_square_left, "field 'tvSquareLeft'");
    view = finder.findRequiredView(source, R.id.sw_square_left, "field 'swSquareLeft'");
    target.swSquareLeft = finder.castView(view, R.id.sw_square_left, "field 'swSquareLeft'");
    view = finder.findRequiredView(source, R.id.fl_square_content, "field 'flSquareContent'");
    target.flSquareContent = finder.castView(view, R.id.fl_square_content, "field 'flSquareContent'");
    return viewBinding;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SquareFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call clears the fields; it then drops target, so a second call finds null and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns, so that no field keeps a view after unbinding.
     */
    protected void clearFields(T target) {
      target.tvSquareMiddle = null;
      target.tvSquareRight = null;
      target.tvSquareLeft = null;
      target.swSquareLeft = null;
      target.flSquareContent = null;
    }
  }
}
