/*
 * Binds the recorder screen's views into the activity's fields and sends clicks on its four image
 * buttons to the activity's one onClick handler. bind looks up each id, casts it and stores it on
 * the target. Each clickable view is also kept in a BindingHolder and given a debounced listener.
 * The holder is returned as the Unbinder, whose unbind detaches those listeners and nulls all six
 * fields.
 */
package com.quavedor.touch.activity.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;
import com.quavedor.touch.view.MovieRecorderView;

public class RecorderVideoActivity$$ViewBinder<T extends RecorderVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be stored in it as it is bound.
    BindingHolder<T> holder = createBindingHolder(target);
    // findRequiredView fails with the given description when the id is missing, and castView does
    // the same for a wrong view type, so a layout without this id stops binding here.
    target.mrvRecorderVideo = (MovieRecorderView) finder.castView(finder.findRequiredView(source, R.id.mrv_recorder_video,
        "field 'mrvRecorderVideo'"), R.id.mrv_recorder_video, "field 'mrvRecorderVideo'");

    View btnView = finder.findRequiredView(source, R.id.iv_recorder_video_btn, "field 'ivRecorderVideoBtn' and method 'onClick'");
    target.ivRecorderVideoBtn = (ImageView) finder.castView(btnView, R.id.iv_recorder_video_btn, "field 'ivRecorderVideoBtn'");
    holder.btnView = btnView;
    // The debouncing listener drops rapid repeated clicks; all four listeners forward to the same
    // onClick, which tells the buttons apart by view id.
    btnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    View backView = finder.findRequiredView(source, R.id.iv_recorder_video_back, "field 'ivRecorderVideoBack' and method 'onClick'");
    target.ivRecorderVideoBack = (ImageView) finder.castView(backView, R.id.iv_recorder_video_back, "field 'ivRecorderVideoBack'");
    holder.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // The time label takes no clicks, so the holder keeps no view for it and unbind only nulls its
    // field.
    target.ivRecorderVideoTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.iv_recorder_video_time,
        "field 'ivRecorderVideoTime'"), R.id.iv_recorder_video_time, "field 'ivRecorderVideoTime'");

    View cameraView = finder.findRequiredView(source, R.id.iv_recorder_video_camera, "field 'ivRecorderVideoCamera' and method 'onClick'");
    target.ivRecorderVideoCamera = (ImageView) finder.castView(cameraView, R.id.iv_recorder_video_camera,
        "field 'ivRecorderVideoCamera'");
    holder.cameraView = cameraView;
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    View photoView = finder.findRequiredView(source, R.id.iv_recorder_video_photo, "field 'ivRecorderVideoPhoto' and method 'onClick'");
    target.ivRecorderVideoPhoto = (ImageView) finder.castView(photoView, R.id.iv_recorder_video_photo, "field 'ivRecorderVideoPhoto'");
    holder.photoView = photoView;
    photoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return holder;
  }

  protected BindingHolder<T> createBindingHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Keeps the target and the views that carry listeners, because unbind needs those views to
   * detach their listeners.
   */
  protected static class BindingHolder<T extends RecorderVideoActivity> implements Unbinder {
    private T target;
    
    View btnView;
    
    View backView;
    
    View cameraView;
    
    View photoView;
    

    protected BindingHolder(T target) {      
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already released, so unbind can succeed only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");      
      releaseViews(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled; the video view and time label have no
     * listener to remove.
     */
    protected void releaseViews(T target) {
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
