/*
 * Binds the big-gift dialog fragment's six view fields by resource id, casting each found view
 * into the matching field on target. The cancel view also receives a debounced click listener that
 * calls target.onClick(). The returned unbinder keeps the target and the cancel view. Its unbind()
 * nulls all six fields, detaches that listener, and refuses to run a second time.
 */
package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class BigGiftDialogFragment$$ViewBinder<T extends BigGiftDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    // Created first so the cancel view can be stored on it during binding.
    BigGiftViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, citing the quoted description, if source lacks the id; castView
    // then adapts the view to the field's type.
    view = finder.findRequiredView(source, R.id.sdv_big_gift_from, "field 'sdvBigGiftFrom'");
    target.sdvBigGiftFrom = finder.castView(view, R.id.sdv_big_gift_from, "field 'sdvBigGiftFrom'");
    view = finder.findRequiredView(source, R.id.sdv_big_gift_to, "field 'sdvBigGiftTo'");
    target.sdvBigGiftTo = finder.castView(view, R.id.sdv_big_gift_to, "field 'sdvBigGiftTo'");
    view = finder.findRequiredView(source, R.id.tv_big_gift_from, "field 'tvBigGiftFrom'");
    target.tvBigGiftFrom = finder.castView(view, R.id.tv_big_gift_from, "field 'tvBigGiftFrom'");
    view = finder.findRequiredView(source, R.id.tv_big_gift_to, "field 'tvBigGiftTo'");
    target.tvBigGiftTo = finder.castView(view, R.id.tv_big_gift_to, "field 'tvBigGiftTo'");
    view = finder.findRequiredView(source, R.id.tv_big_gift_name, "field 'tvBigGiftName'");
    target.tvBigGiftName = finder.castView(view, R.id.tv_big_gift_name, "field 'tvBigGiftName'");
    // This lookup's description lists the onClick method too, since the same view carries both the
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.tv_big_gift_cancel, "field 'tvBigGiftCancel' and method 'onClick'");
    target.tvBigGiftCancel = finder.castView(view, R.id.tv_big_gift_cancel, "field 'tvBigGiftCancel'");
    // Stored so releaseFields can remove the listener from this same view.
    unbinder.cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected BigGiftViewUnbinder<T> createUnbinder(T target) {
    return new BigGiftViewUnbinder<T>(target);
  }

  protected static class BigGiftViewUnbinder<T extends BigGiftDialogFragment> implements Unbinder {
    private T target;

    View cancelView;

    protected BigGiftViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first successful unbind, so calling unbind again throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.sdvBigGiftFrom = null;
      target.sdvBigGiftTo = null;
      target.tvBigGiftFrom = null;
      target.tvBigGiftTo = null;
      target.tvBigGiftName = null;

      // The listener is removed before the field is cleared, so the view no longer holds a
      // callback into the fragment.
      cancelView.setOnClickListener(null);
      target.tvBigGiftCancel = null;
    }
  }
}
