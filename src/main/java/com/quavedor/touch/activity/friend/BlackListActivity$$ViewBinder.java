/*
 * Binds four views of the blacklist screen into an activity's fields and returns an unbinder that
 * later clears them. bind hands off to bindViews, which finds each id in the source, casts the
 * view to the field's widget type and assigns it to the target. The unbinder is created first and
 * holds the target, so unbind can null the same four fields. Subclasses can supply their own
 * unbinder through createUnbinder.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    BlackListUnbinder<T> uBlackListActivity = createUnbinder(target);
    View ivBack;
    View lvFriendBlackListview;
    View rlEmpty;
    View tvEmpty;
    // Each lookup is required: the quoted description is what the finder reports when the id is
    // absent from the source, and castView reports it again when the view found is not of the
    // field's type.
    ivBack = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView)finder.castView(ivBack, R.id.iv_back, "field 'ivBack'");
    lvFriendBlackListview = (View)finder.findRequiredView(source, R.id.lv_friend_black_listview, "field 'lvFriendBlackListview'");
    target.lvFriendBlackListview = (ListView)finder.castView(lvFriendBlackListview, R.id.lv_friend_black_listview, "field 'lvFriendBlackListview'");
    rlEmpty = (View)finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    target.rlEmpty = (RelativeLayout)finder.castView(rlEmpty, R.id.rl_empty, "field 'rlEmpty'");
    tvEmpty = (View)finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView)finder.castView(tvEmpty, R.id.tv_empty, "field 'tvEmpty'");
    return uBlackListActivity;
  }

  protected BlackListUnbinder<T> createUnbinder(T target) {
    return new BlackListUnbinder<>(target);
  }

  protected static class BlackListUnbinder<T extends BlackListActivity> implements Unbinder {
    private T target;

    protected BlackListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works only once: target is nulled after the first release, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.ivBack = null;
      target.lvFriendBlackListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
    }
  }
}
