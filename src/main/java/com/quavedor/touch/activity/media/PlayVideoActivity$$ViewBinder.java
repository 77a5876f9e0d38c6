/*
 * Connects PlayVideoActivity's view fields and click handling to a layout. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. It gives
 * the three clickable views a listener that forwards to target.onClick. Those three views are also
 * stored in an ActivityUnbinder, which unbind later uses to drop the listeners and null the
 * fields, and unbind may run only once per bind.
 */
package com.quavedor.touch.activity.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind only delegates, so a subclass can change binding by overriding bindViews or
    // createUnbinder.
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, final T target, Object source) {
    PlayVideoActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error. castView uses it the same way when the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.vv_play_video, "field 'vvPlayVideo'");
        target.vvPlayVideo = finder.castView(view, R.id.vv_play_video, "field 'vvPlayVideo'");
    view = finder.findRequiredView(source, R.id.iv_play_video_frame, "field 'ivPlayVideoFrame'");
        target.ivPlayVideoFrame = finder.castView(view, R.id.iv_play_video_frame, "field 'ivPlayVideoFrame'");
    view = finder.findRequiredView(source, R.id.tv_play_video_delete, "field 'tvPlayVideoDelete' and method 'onClick'");
        target.tvPlayVideoDelete = finder.castView(view, R.id.tv_play_video_delete, "field 'tvPlayVideoDelete'");
        // The view itself is kept so clearFields can remove this listener even after the target
        // field is set to null.
        unbinder.deleteView = view;
        // The debouncing listener ignores further taps until the main thread has run again after a
        // handled tap, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_video_change, "field 'tvPlayVideoChange' and method 'onClick'");
        target.tvPlayVideoChange = finder.castView(view, R.id.tv_play_video_change, "field 'tvPlayVideoChange'");
        unbinder.changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_play_video, "field 'ivPlayVideo' and method 'onClick'");
    target.ivPlayVideo = finder.castView(view, R.id.iv_play_video, "field 'ivPlayVideo'");
        unbinder.playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook: a subclass binder can return an unbinder subclass that clears extra fields.
   */
  protected PlayVideoActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new PlayVideoActivity$$ViewBinder.ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends PlayVideoActivity> implements Unbinder {
    private T target;

    View deleteView;

    View changeView;

    View playView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind fails at once
      // instead of touching a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields. Each field is
     * set to null so the activity no longer holds its views after unbinding.
     */
    protected void clearFields(T target) {
      target.vvPlayVideo = null;
      target.ivPlayVideoFrame = null;
      deleteView.setOnClickListener(null);
      target.tvPlayVideoDelete = null;
      changeView.setOnClickListener(null);
      target.tvPlayVideoChange = null;
      playView.setOnClickListener(null);
      target.ivPlayVideo = null;
    }
  }
}
