/*
 * Connects the activity's layout views to its fields and routes four of them to its onClick
 * method. bindViews looks up each view by id, casts it to the field's type and stores it on the
 * target. For the back, delete, play and change-price views it also installs a click listener that
 * calls target.onClick. The returned holder keeps those four clickable views so unbind can remove
 * their listeners before clearing all seven fields. unbind may be called only once per bind.
 */
package com.quavedor.touch.activity.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.view.MyVideoView;

/**
 * bind casts the target without a check and hands off to bindViews, so the target passed in must
 * be a PrivatePlayVideoActivity or a subclass.
 */
public class PrivatePlayVideoActivity$$ViewBinder<T extends PrivatePlayVideoActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  /**
   * Each bind call makes a new holder, so every binding has its own Unbinder and its own saved
   * views.
   */
  protected PrivatePlayVideoActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new PrivatePlayVideoActivity$$ViewBinder.BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends PrivatePlayVideoActivity>
      implements Unbinder {
    /**
     * A non-null target means the bindings are still live; unbind sets it to null.
     */
    private T target;

    /**
     * These four fields hold the views that got click listeners, so unbindViews can still reach
     * them to remove the listeners.
     */
    View changePriceView;

    View videoView;

    View deleteView;

    View backView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching fields that were already
      // cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is set to null. The diamonds label
     * and the photo have no listener, so only their fields are cleared.
     */
    protected void unbindViews(T target) {
      target.vvPrivatePlayVideo = null;

      backView.setOnClickListener(null);
      target.vvPrivatePlayBack = null;

      deleteView.setOnClickListener(null);
      target.vvPrivatePlayDelete = null;

      videoView.setOnClickListener(null);
      target.ivPrivatePlayVideo = null;

      target.tvPrivatePlayDiamonds = null;

      changePriceView.setOnClickListener(null);
      target.tvPrivatePlayChangePrice = null;

      target.ivPrivatePlayPhoto = null;
    }
  }

  public Unbinder bindViews(final Finder finder, final T target,
      Object source) {
    PrivatePlayVideoActivity$$ViewBinder.BindingHolder<T> viewBinder = createHolder(target);
    View view;
    // The description string names the field, and the method where there is one, for the error
    // Butter Knife raises when the view is missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.vv_private_play_video, "field 'vvPrivatePlayVideo'");
    target.vvPrivatePlayVideo = (MyVideoView) finder.castView(view, R.id.vv_private_play_video, "field 'vvPrivatePlayVideo'");
    view = (View) finder.findRequiredView(source, R.id.vv_private_play_back, "field 'vvPrivatePlayBack' and method 'onClick'");
    target.vvPrivatePlayBack = (ImageView) finder.castView(view, R.id.vv_private_play_back, "field 'vvPrivatePlayBack'");
    // The view is kept in the holder so unbindViews can remove this listener later.
    viewBinder.backView = view;
    // The debouncing listener drops rapid repeated clicks, so one double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.vv_private_play_delete, "field 'vvPrivatePlayDelete' and method 'onClick'");
    target.vvPrivatePlayDelete = (TextView) finder.castView(view, R.id.vv_private_play_delete, "field 'vvPrivatePlayDelete'");
    viewBinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_private_play_video, "field 'ivPrivatePlayVideo' and method 'onClick'");
    target.ivPrivatePlayVideo = (ImageView) finder.castView(view, R.id.iv_private_play_video, "field 'ivPrivatePlayVideo'");
    viewBinder.videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The diamonds label gets no listener, so it is not stored in the holder.
    view = (View) finder.findRequiredView(source, R.id.tv_private_play_diamonds, "field 'tvPrivatePlayDiamonds'");
    target.tvPrivatePlayDiamonds = (TextView) finder.castView(view, R.id.tv_private_play_diamonds, "field 'tvPrivatePlayDiamonds'");
    view = (View) finder.findRequiredView(source, R.id.tv_private_play_change_price, "field 'tvPrivatePlayChangePrice' and method 'onClick'");
    target.tvPrivatePlayChangePrice = (TextView) finder.castView(view, R.id.tv_private_play_change_price, "field 'tvPrivatePlayChangePrice'");
    viewBinder.changePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sdv_private_play_photo, "field 'ivPrivatePlayPhoto'");
    target.ivPrivatePlayPhoto = (SimpleDraweeView) finder.castView(view, R.id.sdv_private_play_photo, "field 'ivPrivatePlayPhoto'");
    // The caller must keep this holder and call unbind on it to release the views.
    return viewBinder;
  }
}
