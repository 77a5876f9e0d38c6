/*
 * Binds and later clears the views of a CommonSquareFragment. bind casts the target and hands off
 * to bindFields, which looks up each of the eighteen views by resource id in the source, stores it
 * in the matching fragment field, and returns an unbinder created up front for that fragment. The
 * unbinder's unbind nulls the same eighteen fields and then drops its own reference, so it works
 * once per bind. The field lists in bindFields and clearFields must be kept in step whenever a
 * view is added or removed.
 */
package com.quavedor.touch.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

/**
 * The type parameter T lets the same binder serve CommonSquareFragment or a subclass. Fields are
 * written directly, so they cannot be private in the fragment.
 */
public class CommonSquareFragment$$ViewBinder<T extends CommonSquareFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is unchecked, so a target that is not a CommonSquareFragment fails with a
    // ClassCastException.
    return bindFields(finder, (T) target, source);
  }

  public Unbinder bindFields(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup. If a lookup throws, it is never returned, and any
    // fields set before that point stay assigned.
    BindingUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each pair finds a required view by id, then casts it to the field's declared type. The
    // quoted text names the field in the finder's error message when the id is missing or the type
    // does not match.
    view = finder.findRequiredView(source, R.id.vp_square, "field 'vpSquare'");
    target.vpSquare = finder.castView(view, R.id.vp_square, "field 'vpSquare'");
    view = finder.findRequiredView(source, R.id.gv_square_gold, "field 'gvSquareGold'");
    target.gvSquareGold = finder.castView(view, R.id.gv_square_gold, "field 'gvSquareGold'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_category_gold, "field 'tvSquareAnchorListCategoryGold'");
    target.tvSquareAnchorListCategoryGold = finder.castView(view, R.id.tv_square_anchor_list_category_gold, "field 'tvSquareAnchorListCategoryGold'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_more_gold, "field 'tvSquareAnchorListMoreGold'");
    target.tvSquareAnchorListMoreGold = finder.castView(view, R.id.tv_square_anchor_list_more_gold, "field 'tvSquareAnchorListMoreGold'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_category_active, "field 'tvSquareAnchorListCategoryActive'");
    target.tvSquareAnchorListCategoryActive = finder.castView(view, R.id.tv_square_anchor_list_category_active, "field 'tvSquareAnchorListCategoryActive'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_more_active, "field 'tvSquareAnchorListMoreActive'");
    target.tvSquareAnchorListMoreActive = finder.castView(view, R.id.tv_square_anchor_list_more_active, "field 'tvSquareAnchorListMoreActive'");
    view = finder.findRequiredView(source, R.id.gv_square_active, "field 'gvSquareActive'");
    target.gvSquareActive = finder.castView(view, R.id.gv_square_active, "field 'gvSquareActive'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_category_official, "field 'tvSquareAnchorListCategoryOfficial'");
    target.tvSquareAnchorListCategoryOfficial = finder.castView(view, R.id.tv_square_anchor_list_category_official, "field 'tvSquareAnchorListCategoryOfficial'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_more_official, "field 'tvSquareAnchorListMoreOfficial'");
    target.tvSquareAnchorListMoreOfficial = finder.castView(view, R.id.tv_square_anchor_list_more_official, "field 'tvSquareAnchorListMoreOfficial'");
    view = finder.findRequiredView(source, R.id.gv_square_official, "field 'gvSquareOfficial'");
    target.gvSquareOfficial = finder.castView(view, R.id.gv_square_official, "field 'gvSquareOfficial'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_category_new, "field 'tvSquareAnchorListCategoryNew'");
    target.tvSquareAnchorListCategoryNew = finder.castView(view, R.id.tv_square_anchor_list_category_new, "field 'tvSquareAnchorListCategoryNew'");
    view = finder.findRequiredView(source, R.id.tv_square_anchor_list_more_new, "field 'tvSquareAnchorListMoreNew'");
    target.tvSquareAnchorListMoreNew = finder.castView(view, R.id.tv_square_anchor_list_more_new, "field 'tvSquareAnchorListMoreNew'");
    view = finder.findRequiredView(source, R.id.gv_square_new, "field 'gvSquareNew'");
    target.gvSquareNew = finder.castView(view, R.id.gv_square_new, "field 'gvSquareNew'");
    // The four category header layouts are bound here too, and the fragment toggles their
    // visibility around the data load.
    view = finder.findRequiredView(source, R.id.ll_square_anchor_list_category_gold, "field 'llSquareAnchorListCategoryGold'");
    target.llSquareAnchorListCategoryGold = finder.castView(view, R.id.ll_square_anchor_list_category_gold, "field 'llSquareAnchorListCategoryGold'");
    view = finder.findRequiredView(source, R.id.ll_square_anchor_list_category_active, "field 'llSquareAnchorListCategoryActive'");
    target.llSquareAnchorListCategoryActive = finder.castView(view, R.id.ll_square_anchor_list_category_active, "field 'llSquareAnchorListCategoryActive'");
    view = finder.findRequiredView(source, R.id.ll_square_anchor_list_category_official, "field 'llSquareAnchorListCategoryOfficial'");
    target.llSquareAnchorListCategoryOfficial = finder.castView(view, R.id.ll_square_anchor_list_category_official, "field 'llSquareAnchorListCategoryOfficial'");
    view = finder.findRequiredView(source, R.id.ll_square_anchor_list_category_new, "field 'llSquareAnchorListCategoryNew'");
    target.llSquareAnchorListCategoryNew = finder.castView(view, R.id.ll_square_anchor_list_category_new, "field 'llSquareAnchorListCategoryNew'");
    view = finder.findRequiredView(source, R.id.ll_point_square, "field 'llPointSquare'");
    target.llPointSquare = finder.castView(view, R.id.ll_point_square, "field 'llPointSquare'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    // This method is protected, so a subclass binder can return its own unbinder that clears extra
    // fields.
    return new BindingUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind, and the target field doubles as the already-unbound
   * flag.
   */
  protected static class BindingUnbinder<T extends CommonSquareFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws, because the first unbind set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference keeps the unbinder from holding the fragment after its views are
      // released.
      target = null;
    }

    protected void clearFields(T target) {
      // Clears the same eighteen fields that bindFields assigns, in the same order, so the
      // fragment keeps no references to the released view tree.
      target.vpSquare = null;
      target.gvSquareGold = null;
      target.tvSquareAnchorListCategoryGold = null;
      target.tvSquareAnchorListMoreGold = null;
      target.tvSquareAnchorListCategoryActive = null;
      target.tvSquareAnchorListMoreActive = null;
      target.gvSquareActive = null;
      target.tvSquareAnchorListCategoryOfficial = null;
      target.tvSquareAnchorListMoreOfficial = null;
      target.gvSquareOfficial = null;
      target.tvSquareAnchorListCategoryNew = null;
      target.tvSquareAnchorListMoreNew = null;
      target.gvSquareNew = null;
      target.llSquareAnchorListCategoryGold = null;
      target.llSquareAnchorListCategoryActive = null;
      target.llSquareAnchorListCategoryOfficial = null;
      target.llSquareAnchorListCategoryNew = null;
      target.llPointSquare = null;
    }
  }
}
