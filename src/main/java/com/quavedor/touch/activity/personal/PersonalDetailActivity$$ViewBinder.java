/*
 * Connects PersonalDetailActivity's view fields to the inflated layout, and later undoes that
 * binding. bind casts the target and hands off to bindViews. bindViews finds each required view by
 * id and casts it into the matching field. For the add-friend and call views it also records the
 * view on a ViewUnbinder and installs a debouncing click listener that forwards to the activity's
 * onClick. The returned ViewUnbinder later nulls every field and removes those two listeners, and
 * it can be used only once.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

public class PersonalDetailActivity$$ViewBinder<T extends PersonalDetailActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is unchecked, and T erases to PersonalDetailActivity, so a target of any other
    // class fails here with a ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // Created first so the two clickable views can be recorded on it as they are bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.personal_detail_background, "field 'personalDetailBackground'");
    target.personalDetailBackground = finder.castView(view, R.id.personal_detail_background, "field 'personalDetailBackground'");
    view = finder.findRequiredView(source, R.id.sdv_personal_detail_user_image, "field 'sdvPersonalDetailUserImage'");
    target.sdvPersonalDetailUserImage = finder.castView(view, R.id.sdv_personal_detail_user_image, "field 'sdvPersonalDetailUserImage'");
    view = finder.findRequiredView(source, R.id.iv_personal_detail_sex, "field 'ivPersonalDetailSex'");
    target.ivPersonalDetailSex = finder.castView(view, R.id.iv_personal_detail_sex, "field 'ivPersonalDetailSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_nickname, "field 'tvPersonalDetailNickname'");
    target.tvPersonalDetailNickname = finder.castView(view, R.id.tv_personal_detail_nickname, "field 'tvPersonalDetailNickname'");
    view = finder.findRequiredView(source, R.id.iv_personal_detail_state, "field 'ivPersonalDetailState'");
    target.ivPersonalDetailState = finder.castView(view, R.id.iv_personal_detail_state, "field 'ivPersonalDetailState'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_address, "field 'ivPersonalDetailAddress'");
    target.ivPersonalDetailAddress = finder.castView(view, R.id.tv_personal_detail_address, "field 'ivPersonalDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_friend_number, "field 'tvPersonalDetailFriendNumber'");
    target.tvPersonalDetailFriendNumber = finder.castView(view, R.id.tv_personal_detail_friend_number, "field 'tvPersonalDetailFriendNumber'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_price_chat, "field 'tvPersonalDetailPriceChat'");
    target.tvPersonalDetailPriceChat = finder.castView(view, R.id.tv_personal_detail_price_chat, "field 'tvPersonalDetailPriceChat'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_listener, "field 'tvPersonalDetailListener'");
    target.tvPersonalDetailListener = finder.castView(view, R.id.tv_personal_detail_listener, "field 'tvPersonalDetailListener'");
    view = finder.findRequiredView(source, R.id.ll_personal_detail_float, "field 'llPersonalDetailFloat'");
    target.llPersonalDetailFloat = finder.castView(view, R.id.ll_personal_detail_float, "field 'llPersonalDetailFloat'");
    view = finder.findRequiredView(source, R.id.mgv_personal_content, "field 'mgvPersonalContent'");
    target.mgvPersonalContent = finder.castView(view, R.id.mgv_personal_content, "field 'mgvPersonalContent'");
    view = finder.findRequiredView(source, R.id.personal_detail_share, "field 'personalDetailShare'");
    target.personalDetailShare = finder.castView(view, R.id.personal_detail_share, "field 'personalDetailShare'");
    view = finder.findRequiredView(source, R.id.tv_personal_detail_add_friend, "field 'tvPersonalDetailAddFriend' and method 'onClick'");
    target.tvPersonalDetailAddFriend = finder.castView(view, R.id.tv_personal_detail_add_friend, "field 'tvPersonalDetailAddFriend'");
    // Stored on the unbinder so clearFields can detach the listener through this reference instead
    // of the activity field.
    unbinder.addFriendView = view;
    // The debouncing listener drops clicks that come too soon after one already handled. It then
    // calls onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_detail_call, "field 'tvPersonalDetailCall' and method 'onClick'");
    target.tvPersonalDetailCall = finder.castView(view, R.id.tv_personal_detail_call, "field 'tvPersonalDetailCall'");
    unbinder.callView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder bound to the views in {@code target}. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    // Protected so a subclass can return its own ViewUnbinder that clears more state.
    return new ViewUnbinder<>(target);
  }

  /** Unbinder that clears the bound views and click listeners of the target. */
  protected static class ViewUnbinder<T extends PersonalDetailActivity> implements Unbinder {
    /**
     * Both are set by bindViews, and clearFields dereferences them, so clearFields must only run
     * on an unbinder that bindViews has filled.
     */
    View addFriendView;
    View callView;
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected and makes any later unbind call hit
      // the check above.
      target = null;
    }

    protected void clearFields(T target) {
      target.personalDetailBackground = null;
      target.sdvPersonalDetailUserImage = null;
      target.ivPersonalDetailSex = null;
      target.tvPersonalDetailNickname = null;
      target.ivPersonalDetailState = null;
      target.ivPersonalDetailAddress = null;
      target.tvPersonalDetailFriendNumber = null;
      target.tvPersonalDetailPriceChat = null;
      target.tvPersonalDetailListener = null;
      target.llPersonalDetailFloat = null;
      target.mgvPersonalContent = null;
      target.personalDetailShare = null;
      // Listeners are removed from the stored views so those views no longer call into the
      // activity through onClick.
      addFriendView.setOnClickListener(null);
      target.tvPersonalDetailAddFriend = null;
      callView.setOnClickListener(null);
      target.tvPersonalDetailCall = null;
    }
  }
}
