/*
 * Binds RecorderVideoActivity to its layout through ButterKnife. bindViews looks up six required
 * views by id, assigns them to the activity's fields, and routes clicks on four of them to the
 * activity's single onClick. The returned holder keeps those four clickable views so that unbind
 * can detach their listeners and null every field, and it refuses a second unbind.
 */
package com.quavedor.touch.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class RecorderVideoActivity$$ViewBinder<T extends com.quavedor.touch.activity.record.RecorderVideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  /**
   * Fields are bound one after another, so if an id is missing, findRequiredView fails partway:
   * earlier fields stay assigned and no holder is returned.
   */
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    com.quavedor.touch.activity.record.RecorderVideoActivity$$ViewBinder.ViewBinderHolder<T> unbinder = createUnbinder(target);
    target.mrvRecorderVideo = finder.castView(finder.findRequiredView(source, R.id.mrv_recorder_video, "field 'mrvRecorderVideo'"), R.id.mrv_recorder_video, "field 'mrvRecorderVideo'");
    View view2 = finder.findRequiredView(source, R.id.iv_recorder_video_btn, "field 'ivRecorderVideoBtn' and method 'onClick'");
    target.ivRecorderVideoBtn = finder.castView(view2, R.id.iv_recorder_video_btn, "field 'ivRecorderVideoBtn'");
    // Saved on the holder so clearViews can remove the listener from this exact view without
    // reading the target's field.
    unbinder.btnView = view2;
    // The debouncing listener collapses rapid repeat taps; every clickable view forwards to the
    // same target.onClick, which tells them apart by id.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view3 = finder.findRequiredView(source, R.id.iv_recorder_video_back, "field 'ivRecorderVideoBack' and method 'onClick'");
    target.ivRecorderVideoBack = finder.castView(view3, R.id.iv_recorder_video_back, "field 'ivRecorderVideoBack'");
    unbinder.backView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The time label is bound for display only: it gets no listener, and the holder keeps no
    // reference to it.
    target.ivRecorderVideoTime = finder.castView(finder.findRequiredView(source, R.id.iv_recorder_video_time, "field 'ivRecorderVideoTime'"), R.id.iv_recorder_video_time, "field 'ivRecorderVideoTime'");
    View view4 = finder.findRequiredView(source, R.id.iv_recorder_video_camera, "field 'ivRecorderVideoCamera' and method 'onClick'");
    target.ivRecorderVideoCamera = finder.castView(view4, R.id.iv_recorder_video_camera, "field 'ivRecorderVideoCamera'");
    unbinder.cameraView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view5 = finder.findRequiredView(source, R.id.iv_recorder_video_photo, "field 'ivRecorderVideoPhoto' and method 'onClick'");
    target.ivRecorderVideoPhoto = finder.castView(view5, R.id.iv_recorder_video_photo, "field 'ivRecorderVideoPhoto'");
    unbinder.photoView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass supply its own holder; bindViews fills in the view
   * references after this returns.
   */
  protected com.quavedor.touch.activity.record.RecorderVideoActivity$$ViewBinder.ViewBinderHolder<T> createUnbinder(T target) {
    return new ViewBinderHolder<T>(target);
  }

  protected static class ViewBinderHolder<T extends com.quavedor.touch.activity.record.RecorderVideoActivity> implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private T target;

    View btnView;

    View backView;

    View cameraView;

    View photoView;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    /**
     * Final so the cleared check and the nulling of target always surround clearViews; a second
     * call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Relies on bindViews having finished, since each saved view is dereferenced; the holder's own
     * view references remain set afterwards.
     */
    protected void clearViews(T target) {
      {
        target.mrvRecorderVideo = null;
        btnView.setOnClickListener(null);
        target.ivRecorderVideoBtn = null;
        backView.setOnClickListener(null);
        target.ivRecorderVideoBack = null;
        target.ivRecorderVideoTime = null;
        cameraView.setOnClickListener(null);
        target.ivRecorderVideoCamera = null;
        photoView.setOnClickListener(null);
        target.ivRecorderVideoPhoto = null;
      }
    }
  }
}
