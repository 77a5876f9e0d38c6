/*
 * Binds PlayVideoActivity's five view fields and its onClick handler to the views of a source.
 * bindViews finds each required view by id and casts it into the matching field. On the delete,
 * change and play views it also installs a debouncing listener that forwards to target.onClick,
 * which then switches on the view id. The returned PlayVideoUnbinder keeps those three clickable
 * views so that unbind can detach their listeners and null every bound field; unbind may be called
 * only once.
 */
package com.quavedor.touch.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast assumes the caller passes a PlayVideoActivity or a subclass as target.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it as soon as it is found.
    PlayVideoUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The quoted text names the field, and for clickable views also the method, when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.vv_play_video, "field 'vvPlayVideo'");
    target.vvPlayVideo = finder.castView(view, R.id.vv_play_video, "field 'vvPlayVideo'");
    view = finder.findRequiredView(source, R.id.iv_play_video_frame, "field 'ivPlayVideoFrame'");
    target.ivPlayVideoFrame = finder.castView(view, R.id.iv_play_video_frame, "field 'ivPlayVideoFrame'");
    view = finder.findRequiredView(source, R.id.tv_play_video_delete, "field 'tvPlayVideoDelete' and method 'onClick'");
    target.tvPlayVideoDelete = finder.castView(view, R.id.tv_play_video_delete, "field 'tvPlayVideoDelete'");
    // Kept so unbind can remove this listener after the target field has been nulled.
    unbinder.deleteView = view;
    // Rapid repeat taps are dropped before they reach onClick; all three listeners share that one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_video_change, "field 'tvPlayVideoChange' and method 'onClick'");
    target.tvPlayVideoChange = finder.castView(view, R.id.tv_play_video_change, "field 'tvPlayVideoChange'");
    unbinder.changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_video, "field 'ivPlayVideo' and method 'onClick'");
    target.ivPlayVideo = finder.castView(view, R.id.iv_play_video, "field 'ivPlayVideo'");
    unbinder.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected PlayVideoUnbinder<T> createUnbinder(T target) {
    return new PlayVideoUnbinder<>(target);
  }

  protected static class PlayVideoUnbinder<T extends PlayVideoActivity> implements Unbinder {
    private T target;

    View deleteView;

    View changeView;

    View playView;

    protected PlayVideoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);
      this.target = null;
    }

    /**
     * Only the three stored views had listeners; the video view and the frame image just have
     * their fields cleared.
     */
    protected void unbind(T target) {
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
