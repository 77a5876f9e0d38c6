/*
 * Wires the check-download dialog's views into a CheckDownloadDialogFragment. bind looks up each
 * required view in source by id, stores it cast into the matching target field, and attaches
 * debounced click listeners that call target.onClick or target.onCancelClick. The returned
 * CheckDownloadBindings keeps the two clickable views so a later unbind can detach their listeners
 * and null the target fields, and it can be unbound only once.
 */
package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class CheckDownloadDialogFragment$$ViewBinder<T extends CheckDownloadDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the two button views can be stored on it as they are found; createBindings
    // is the hook a subclass can override to return its own bindings type.
    CheckDownloadBindings<T> viewBinding = createBindings(target);
    target.tvDialogCheckDownloadOne = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_check_download_one, "field 'tvDialogCheckDownloadOne'"), R.id.tv_dialog_check_download_one, "field 'tvDialogCheckDownloadOne'");
    target.tvDialogCheckDownloadTwo = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_check_download_two, "field 'tvDialogCheckDownloadTwo'"), R.id.tv_dialog_check_download_two, "field 'tvDialogCheckDownloadTwo'");
    target.npDialogCheckDownloadProgress = finder.castView(finder.findRequiredView(source, R.id.np_dialog_check_download_progress, "field 'npDialogCheckDownloadProgress'"), R.id.np_dialog_check_download_progress, "field 'npDialogCheckDownloadProgress'");
    // Looked up once and reused for both the field and the listener; the description names both,
    // so a missing view reports which field and method depend on it.
    View view = finder.findRequiredView(source, R.id.bt_check_download_agree, "field 'btCheckDownloadAgree' and method 'onClick'");
    target.btCheckDownloadAgree = finder.castView(view, R.id.bt_check_download_agree, "field 'btCheckDownloadAgree'");
    viewBinding.agreeView = view;
    // Debouncing stops a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_check_download_cancel, "field 'btCheckDownloadCancel' and method 'onCancelClick'");
    target.btCheckDownloadCancel = finder.castView(view, R.id.bt_check_download_cancel, "field 'btCheckDownloadCancel'");
    viewBinding.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelClick();
      }
    });
    return viewBinding;
  }

  protected CheckDownloadBindings<T> createBindings(T target) {
    return new CheckDownloadBindings<T>(target);
  }

  protected static class CheckDownloadBindings<T extends CheckDownloadDialogFragment> implements Unbinder {
    /**
     * Cleared by unbind; null marks these bindings as spent.
     */
    private T target;

    View agreeView;

    View cancelView;

    protected CheckDownloadBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind fails here instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvDialogCheckDownloadOne = null;
      target.tvDialogCheckDownloadTwo = null;
      target.npDialogCheckDownloadProgress = null;

      // The listeners are removed from the stored views because the button fields are nulled just
      // after, and a listener left in place would still hold and call into the target.
      agreeView.setOnClickListener(null);
      target.btCheckDownloadAgree = null;

      cancelView.setOnClickListener(null);
      target.btCheckDownloadCancel = null;
    }
  }
}
