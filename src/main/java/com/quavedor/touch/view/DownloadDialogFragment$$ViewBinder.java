/*
 * Wires the download dialog's two text views, progress bar and agree button into a
 * DownloadDialogFragment, looking each one up in source by id and failing on any that is missing.
 * Only the agree button gets a click handler, which is a debounced call to target.onClick. The
 * returned DownloadBindings holds that button so unbind can drop its listener before nulling the
 * fields, and it refuses a second call.
 */
package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class DownloadDialogFragment$$ViewBinder<T extends DownloadDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DownloadBindings<T> viewBinding = createBindings(target);
    target.tvDialogDownloadOne = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_download_one, "field 'tvDialogDownloadOne'"), R.id.tv_dialog_download_one, "field 'tvDialogDownloadOne'");
    target.tvDialogDownloadTwo = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_download_two, "field 'tvDialogDownloadTwo'"), R.id.tv_dialog_download_two, "field 'tvDialogDownloadTwo'");
    View view = finder.findRequiredView(source, R.id.bt_download_agree, "field 'btAddFriendsAgree' and method 'onClick'");
    target.btAddFriendsAgree = finder.castView(view, R.id.bt_download_agree, "field 'btAddFriendsAgree'");
    viewBinding.agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    // Each lookup is independent, so binding the progress bar after the button has no effect on
    // the result.
    target.npDialogDownloadProgress = finder.castView(finder.findRequiredView(source, R.id.np_dialog_download_progress, "field 'npDialogDownloadProgress'"), R.id.np_dialog_download_progress, "field 'npDialogDownloadProgress'");
    return viewBinding;
  }

  protected DownloadBindings<T> createBindings(T target) {
    return new DownloadBindings<T>(target);
  }

  protected static class DownloadBindings<T extends DownloadDialogFragment> implements Unbinder {
    private T target;

    /**
     * Only the agree view is kept, since it is the one view with a listener to detach.
     */
    View agreeView;

    protected DownloadBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the once-only flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvDialogDownloadOne = null;
      target.tvDialogDownloadTwo = null;

      agreeView.setOnClickListener(null);
      target.btAddFriendsAgree = null;

      target.npDialogDownloadProgress = null;
    }
  }
}
