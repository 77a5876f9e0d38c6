package com.quavedor.touch.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.g;

import com.quavedor.touch.R;

public class DownloadDialogFragment$$ViewBinder<T extends DownloadDialogFragment> implements g<T> {
  @Override public Unbinder bind(b_2 finder, T target, Object source) {
    DownloadBindings<T> viewBinding = createBindings(target);
    target.tvDialogDownloadOne = finder.a(finder.a(source, R.id.tv_dialog_download_one, "field 'tvDialogDownloadOne'"), R.id.tv_dialog_download_one, "field 'tvDialogDownloadOne'");
    target.tvDialogDownloadTwo = finder.a(finder.a(source, R.id.tv_dialog_download_two, "field 'tvDialogDownloadTwo'"), R.id.tv_dialog_download_two, "field 'tvDialogDownloadTwo'");
    View view = finder.a(source, R.id.bt_download_agree, "field 'btAddFriendsAgree' and method 'onClick'");
    target.btAddFriendsAgree = finder.a(view, R.id.bt_download_agree, "field 'btAddFriendsAgree'");
    viewBinding.agreeView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View v) {
        target.onClick();
      }
    });
    target.npDialogDownloadProgress = finder.a(finder.a(source, R.id.np_dialog_download_progress, "field 'npDialogDownloadProgress'"), R.id.np_dialog_download_progress, "field 'npDialogDownloadProgress'");
    return viewBinding;
  }

  protected DownloadBindings<T> createBindings(T target) {
    return new DownloadBindings<T>(target);
  }

  protected static class DownloadBindings<T extends DownloadDialogFragment> implements Unbinder {
    private T target;

    View agreeView;

    protected DownloadBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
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
