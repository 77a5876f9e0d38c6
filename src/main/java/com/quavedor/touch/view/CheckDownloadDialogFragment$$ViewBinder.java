package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.g;

import com.quavedor.touch.R;

public class CheckDownloadDialogFragment$$ViewBinder<T extends CheckDownloadDialogFragment> implements g<T> {
  @Override public Unbinder bind(b_2 finder, T target, Object source) {
    CheckDownloadBindings<T> viewBinding = createBindings(target);
    target.tvDialogCheckDownloadOne = finder.a(finder.a(source, R.id.tv_dialog_check_download_one, "field 'tvDialogCheckDownloadOne'"), R.id.tv_dialog_check_download_one, "field 'tvDialogCheckDownloadOne'");
    target.tvDialogCheckDownloadTwo = finder.a(finder.a(source, R.id.tv_dialog_check_download_two, "field 'tvDialogCheckDownloadTwo'"), R.id.tv_dialog_check_download_two, "field 'tvDialogCheckDownloadTwo'");
    target.npDialogCheckDownloadProgress = finder.a(finder.a(source, R.id.np_dialog_check_download_progress, "field 'npDialogCheckDownloadProgress'"), R.id.np_dialog_check_download_progress, "field 'npDialogCheckDownloadProgress'");
    View view = finder.a(source, R.id.bt_check_download_agree, "field 'btCheckDownloadAgree' and method 'onClick'");
    target.btCheckDownloadAgree = finder.a(view, R.id.bt_check_download_agree, "field 'btCheckDownloadAgree'");
    viewBinding.agreeView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View v) {
        target.onClick();
      }
    });
    view = finder.a(source, R.id.bt_check_download_cancel, "field 'btCheckDownloadCancel' and method 'onCancelClick'");
    target.btCheckDownloadCancel = finder.a(view, R.id.bt_check_download_cancel, "field 'btCheckDownloadCancel'");
    viewBinding.cancelView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View v) {
        target.onCancelClick();
      }
    });
    return viewBinding;
  }

  protected CheckDownloadBindings<T> createBindings(T target) {
    return new CheckDownloadBindings<T>(target);
  }

  protected static class CheckDownloadBindings<T extends CheckDownloadDialogFragment> implements Unbinder {
    private T target;

    View agreeView;

    View cancelView;

    protected CheckDownloadBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvDialogCheckDownloadOne = null;
      target.tvDialogCheckDownloadTwo = null;
      target.npDialogCheckDownloadProgress = null;

      agreeView.setOnClickListener(null);
      target.btCheckDownloadAgree = null;

      cancelView.setOnClickListener(null);
      target.btCheckDownloadCancel = null;
    }
  }
}
