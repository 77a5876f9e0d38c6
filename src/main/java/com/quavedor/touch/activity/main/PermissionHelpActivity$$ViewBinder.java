/*
 * Connects PermissionHelpActivity's annotated fields and click handler to the views in its layout,
 * and undoes that link later. bind casts the source to the activity type and hands off to
 * bindViews, which looks up each of the six required views by id, stores them in the activity's
 * fields, and routes clicks on the back icon and the open-all text to the activity's onClick. The
 * returned ActivityUnbinder keeps the two clickable views so that unbind can detach their
 * listeners before clearing all six fields; unbind may be called only once.
 */
package com.quavedor.touch.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class PermissionHelpActivity$$ViewBinder<T extends PermissionHelpActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, final Object source, Object unbinder) {
        // The cast checks against PermissionHelpActivity, so any other source fails here with
        // ClassCastException; the third argument becomes the object bindViews searches for views.
        return bindViews(finder, (T) source, unbinder);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);

        View view;
      // findRequiredView fails with the quoted description when the id is absent from the layout,
      // so a renamed id breaks binding at once instead of leaving a null field.
      view = (View) finder.findRequiredView(source, R.id.iv_permission_back, "field 'ivPermissionBack' and method 'onClick'");
      target. ivPermissionBack = (ImageView) finder.castView(view, R.id.iv_permission_back, "field 'ivPermissionBack'");
      // The view is also kept on the unbinder so releaseViews can still reach it to remove the
      // listener.
      unbinder. backView = view;
            ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Both clickable views share target.onClick, which tells them apart by view id.
          target.onClick(view);
        }
      });
      view = (View) finder.findRequiredView(source, R.id.tv_permission_open_all, "field 'tvPermissionOpenAll' and method 'onClick'");
      target. tvPermissionOpenAll = (TextView) finder.castView(view, R.id.tv_permission_open_all, "field 'tvPermissionOpenAll'");
      unbinder. openAllView = view;
            ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The four rows are bound only as fields and get no listener, so the unbinder keeps no
      // reference to them.
      target.rlPermissionOpenRecord = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_permission_open_record, "field 'rlPermissionOpenRecord'"), R.id.rl_permission_open_record, "field 'rlPermissionOpenRecord'");
      target.rlPermissionOpenCamera = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_permission_open_camera, "field 'rlPermissionOpenCamera'"), R.id.rl_permission_open_camera, "field 'rlPermissionOpenCamera'");
      target.rlPermissionOpenNotify = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_permission_open_notify, "field 'rlPermissionOpenNotify'"), R.id.rl_permission_open_notify, "field 'rlPermissionOpenNotify'");
      target.rlPermissionOpenAddress = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_permission_open_address, "field 'rlPermissionOpenAddress'"), R.id.rl_permission_open_address, "field 'rlPermissionOpenAddress'");
    return unbinder;
  }

    protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

    protected static class ActivityUnbinder<T extends PermissionHelpActivity> implements Unbinder {
        View backView;
        View openAllView;
        private T target;


    protected ActivityUnbinder(T target) {
      this.target = target;
    }

        @Override
        public final void unbind() {
      // A second call throws because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
      this.target = null;
    }

        /**
         * Listeners are removed before the fields are nulled, and the six fields cleared here are
         * the six set in bindViews.
         */
        protected void releaseViews(final T target) {
            (backView).setOnClickListener(null);
            target.ivPermissionBack = null;
            (openAllView).setOnClickListener(null);
            target.tvPermissionOpenAll = null;
            target.rlPermissionOpenRecord = null;
            target.rlPermissionOpenCamera = null;
            target.rlPermissionOpenNotify = null;
            target.rlPermissionOpenAddress = null;
        }
    }
}
