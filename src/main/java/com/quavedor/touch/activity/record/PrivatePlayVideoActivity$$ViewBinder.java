/*
 * Binds PrivatePlayVideoActivity's seven view fields and its onClick handler to the views of a
 * source. bindViews looks up each required view by id and casts it into its field. The back,
 * delete, play and change-price views also get a debouncing listener that forwards to
 * target.onClick, which switches on the view id. The returned PrivatePlayVideoUnbinder keeps those
 * four views so unbind can remove their listeners and null every field; a second unbind throws.
 */
package com.quavedor.touch.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class PrivatePlayVideoActivity$$ViewBinder<T extends PrivatePlayVideoActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast: target must be a PrivatePlayVideoActivity or a subclass.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, final T target, Object source) {
    // Made first so each clickable view can be recorded in it as soon as it is found.
    PrivatePlayVideoUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The quoted text names the field, and for clickable views also the method, when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.vv_private_play_video, "field 'vvPrivatePlayVideo'");
    target.vvPrivatePlayVideo = finder.castView(view, R.id.vv_private_play_video, "field 'vvPrivatePlayVideo'");
    view = finder.findRequiredView(source, R.id.vv_private_play_back, "field 'vvPrivatePlayBack' and method 'onClick'");
    target.vvPrivatePlayBack = finder.castView(view, R.id.vv_private_play_back, "field 'vvPrivatePlayBack'");
    // Stored because unbind clears the listener through this reference after nulling the target
    // field.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vv_private_play_delete, "field 'vvPrivatePlayDelete' and method 'onClick'");
    target.vvPrivatePlayDelete = finder.castView(view, R.id.vv_private_play_delete, "field 'vvPrivatePlayDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_private_play_video, "field 'ivPrivatePlayVideo' and method 'onClick'");
    target.ivPrivatePlayVideo = finder.castView(view, R.id.iv_private_play_video, "field 'ivPrivatePlayVideo'");
    unbinder.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The diamonds label takes no clicks, so it is neither stored nor given a listener.
    view = finder.findRequiredView(source, R.id.tv_private_play_diamonds, "field 'tvPrivatePlayDiamonds'");
    target.tvPrivatePlayDiamonds = finder.castView(view, R.id.tv_private_play_diamonds, "field 'tvPrivatePlayDiamonds'");
    view = finder.findRequiredView(source, R.id.tv_private_play_change_price, "field 'tvPrivatePlayChangePrice' and method 'onClick'");
    target.tvPrivatePlayChangePrice = finder.castView(view, R.id.tv_private_play_change_price, "field 'tvPrivatePlayChangePrice'");
    unbinder.changePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_private_play_photo, "field 'ivPrivatePlayPhoto'");
    // The photo field is bound to the sdv_private_play_photo id; its description text uses the
    // field name.
    target.ivPrivatePlayPhoto = finder.castView(view, R.id.sdv_private_play_photo, "field 'ivPrivatePlayPhoto'");
    return unbinder;
  }

  protected PrivatePlayVideoUnbinder<T> createUnbinder(T target) {
    return new PrivatePlayVideoUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views until unbind runs.
   */
  protected static class PrivatePlayVideoUnbinder<T extends PrivatePlayVideoActivity> implements Unbinder {
    private T target;

    View backView;

    View deleteView;

    View playView;

    View changePriceView;

    protected PrivatePlayVideoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are cleared only on the four stored views; the video, diamonds and photo fields
     * are simply nulled.
     */
    protected void unbind(T target) {
      target.vvPrivatePlayVideo = null;

      backView.setOnClickListener(null);
      target.vvPrivatePlayBack = null;
      deleteView.setOnClickListener(null);
      target.vvPrivatePlayDelete = null;
      playView.setOnClickListener(null);
      target.ivPrivatePlayVideo = null;
      target.tvPrivatePlayDiamonds = null;
      changePriceView.setOnClickListener(null);
      target.tvPrivatePlayChangePrice = null;
      target.ivPrivatePlayPhoto = null;
    }
  }
}
