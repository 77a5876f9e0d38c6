/*
 * Binds the eight view fields of a StartVideoActivity to views looked up by id in a source, and
 * returns an Unbinder that later nulls those same fields. bind finds each view with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. The
 * Unbinder keeps the target only until unbind is called.
 */
package com.quavedor.touch.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class StartVideoActivity$$ViewBinder<T extends StartVideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can be returned once every field has been
    // set. The quoted text passed with each id names the field for the finder's error message.
    StartVideoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_start_video_avatar, "field 'sdvStartVideoAvatar'");
    target.sdvStartVideoAvatar = finder.castView(view, R.id.sdv_start_video_avatar, "field 'sdvStartVideoAvatar'");
    view = finder.findRequiredView(source, R.id.rl_start_video, "field 'rlStartVideo'");
    target.rlStartVideo = finder.castView(view, R.id.rl_start_video, "field 'rlStartVideo'");
    view = finder.findRequiredView(source, R.id.sv_start_video, "field 'svStartVideo'");
    target.svStartVideo = finder.castView(view, R.id.sv_start_video, "field 'svStartVideo'");
    view = finder.findRequiredView(source, R.id.tv_start_video_nickname, "field 'tvStartVideoNickname'");
    target.tvStartVideoNickname = finder.castView(view, R.id.tv_start_video_nickname, "field 'tvStartVideoNickname'");
    view = finder.findRequiredView(source, R.id.iv_start_video_exchange, "field 'ivStartVideoExchange'");
    target.ivStartVideoExchange = finder.castView(view, R.id.iv_start_video_exchange, "field 'ivStartVideoExchange'");
    view = finder.findRequiredView(source, R.id.iv_start_video_chu, "field 'ivStartVideoChu'");
    target.ivStartVideoChu = finder.castView(view, R.id.iv_start_video_chu, "field 'ivStartVideoChu'");
    view = finder.findRequiredView(source, R.id.iv_start_video_help, "field 'ivStartVideoHelp'");
    target.ivStartVideoHelp = finder.castView(view, R.id.iv_start_video_help, "field 'ivStartVideoHelp'");
    view = finder.findRequiredView(source, R.id.tv_start_video_calling, "field 'tvStartVideoCalling'");
    target.tvStartVideoCalling = finder.castView(view, R.id.tv_start_video_calling, "field 'tvStartVideoCalling'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears fields of their own.
   */
  protected StartVideoUnbinder<T> createUnbinder(T target) {
    return new StartVideoUnbinder<>(target);
  }

  /**
   * Keeps the activity from bind until unbind; setting target to null afterwards lets unbind
   * detect a second call.
   */
  protected static class StartVideoUnbinder<T extends StartVideoActivity> implements Unbinder {
    private T target;

    protected StartVideoUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the eight fields that bind assigned, so the activity no longer holds its
     * views.
     */
    protected void clearViews(T target) {
      target.sdvStartVideoAvatar = null;
      target.rlStartVideo = null;
      target.svStartVideo = null;
      target.tvStartVideoNickname = null;
      target.ivStartVideoExchange = null;
      target.ivStartVideoChu = null;
      target.ivStartVideoHelp = null;
      target.tvStartVideoCalling = null;
    }
  }
}
