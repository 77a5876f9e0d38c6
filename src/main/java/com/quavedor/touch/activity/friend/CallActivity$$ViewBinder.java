/*
 * Binds the call screen's two answer buttons, background image and nickname into an activity, and
 * routes both buttons' clicks to the activity's onClick. bindViews assigns each required view to
 * its field. For the two buttons it also keeps the views on the unbinder, so releaseViews can
 * remove their listeners even after the fields are nulled. unbind may run only once and then drops
 * its target.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

public class CallActivity$$ViewBinder<T extends CallActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    CallUnbinder<T> uCallActivity = createUnbinder(target);
    View ivCallRefuse;
    View ivCallAgree;
    View ivCallBackground;
    View callNickname;
    ivCallRefuse = (View)finder.findRequiredView(source, R.id.iv_call_refuse, "field 'ivCallRefuse' and method 'onClick'");
    target.ivCallRefuse = (ImageView)finder.castView(ivCallRefuse, R.id.iv_call_refuse, "field 'ivCallRefuse'");
    uCallActivity.refuseView = ivCallRefuse;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not refuse or accept twice. Both buttons share onClick, which tells them apart by view
    // id.
    ivCallRefuse.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCallAgree = (View)finder.findRequiredView(source, R.id.iv_call_agree, "field 'ivCallAgree' and method 'onClick'");
    target.ivCallAgree = (ImageView)finder.castView(ivCallAgree, R.id.iv_call_agree, "field 'ivCallAgree'");
    uCallActivity.agreeView = ivCallAgree;
    ivCallAgree.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCallBackground = (View)finder.findRequiredView(source, R.id.iv_call_background, "field 'ivCallBackground'");
    target.ivCallBackground = (SimpleDraweeView)finder.castView(ivCallBackground, R.id.iv_call_background, "field 'ivCallBackground'");
    callNickname = (View)finder.findRequiredView(source, R.id.call_nickname, "field 'callNickname'");
    target.callNickname = (TextView)finder.castView(callNickname, R.id.call_nickname, "field 'callNickname'");
    return uCallActivity;
  }

  protected CallUnbinder<T> createUnbinder(T target) {
    return new CallUnbinder<>(target);
  }

  protected static class CallUnbinder<T extends CallActivity> implements Unbinder {
    private T target;

    View refuseView;

    View agreeView;

    protected CallUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Listeners are cleared through the stored views rather than the target fields, because each
      // field is nulled right after.
      this.refuseView.setOnClickListener(null);
      target.ivCallRefuse = null;
      this.agreeView.setOnClickListener(null);
      target.ivCallAgree = null;
      target.ivCallBackground = null;
      target.callNickname = null;
    }
  }
}
