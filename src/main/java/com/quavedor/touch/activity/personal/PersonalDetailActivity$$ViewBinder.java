package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

/**
 * Binds each annotated field by resource id and wires the two onClick ids to target.onClick. The
 * field names in the strings must match the annotated fields.
 */
public class PersonalDetailActivity$$ViewBinder<T extends PersonalDetailActivity> implements g {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(b_2 finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.personal_detail_background, "field 'personalDetailBackground'");
    // Each id is looked up twice: first a required view in source, then the same id is cast to the
    // field's type. The string argument labels the field in any lookup error.
    target.personalDetailBackground = finder.a(view, R.id.personal_detail_background, "field 'personalDetailBackground'");
    view = finder.a(source, R.id.sdv_personal_detail_user_image, "field 'sdvPersonalDetailUserImage'");
    target.sdvPersonalDetailUserImage = finder.a(view, R.id.sdv_personal_detail_user_image, "field 'sdvPersonalDetailUserImage'");
    view = finder.a(source, R.id.iv_personal_detail_sex, "field 'ivPersonalDetailSex'");
    target.ivPersonalDetailSex = finder.a(view, R.id.iv_personal_detail_sex, "field 'ivPersonalDetailSex'");
    view = finder.a(source, R.id.tv_personal_detail_nickname, "field 'tvPersonalDetailNickname'");
    target.tvPersonalDetailNickname = finder.a(view, R.id.tv_personal_detail_nickname, "field 'tvPersonalDetailNickname'");
    view = finder.a(source, R.id.iv_personal_detail_state, "field 'ivPersonalDetailState'");
    target.ivPersonalDetailState = finder.a(view, R.id.iv_personal_detail_state, "field 'ivPersonalDetailState'");
    view = finder.a(source, R.id.tv_personal_detail_address, "field 'ivPersonalDetailAddress'");
    target.ivPersonalDetailAddress = finder.a(view, R.id.tv_personal_detail_address, "field 'ivPersonalDetailAddress'");
    view = finder.a(source, R.id.tv_personal_detail_friend_number, "field 'tvPersonalDetailFriendNumber'");
    target.tvPersonalDetailFriendNumber = finder.a(view, R.id.tv_personal_detail_friend_number, "field 'tvPersonalDetailFriendNumber'");
    view = finder.a(source, R.id.tv_personal_detail_price_chat, "field 'tvPersonalDetailPriceChat'");
    target.tvPersonalDetailPriceChat = finder.a(view, R.id.tv_personal_detail_price_chat, "field 'tvPersonalDetailPriceChat'");
    view = finder.a(source, R.id.tv_personal_detail_listener, "field 'tvPersonalDetailListener'");
    target.tvPersonalDetailListener = finder.a(view, R.id.tv_personal_detail_listener, "field 'tvPersonalDetailListener'");
    view = finder.a(source, R.id.ll_personal_detail_float, "field 'llPersonalDetailFloat'");
    target.llPersonalDetailFloat = finder.a(view, R.id.ll_personal_detail_float, "field 'llPersonalDetailFloat'");
    view = finder.a(source, R.id.mgv_personal_content, "field 'mgvPersonalContent'");
    target.mgvPersonalContent = finder.a(view, R.id.mgv_personal_content, "field 'mgvPersonalContent'");
    view = finder.a(source, R.id.personal_detail_share, "field 'personalDetailShare'");
    target.personalDetailShare = finder.a(view, R.id.personal_detail_share, "field 'personalDetailShare'");
    view = finder.a(source, R.id.tv_personal_detail_add_friend, "field 'tvPersonalDetailAddFriend' and method 'onClick'");
    target.tvPersonalDetailAddFriend = finder.a(view, R.id.tv_personal_detail_add_friend, "field 'tvPersonalDetailAddFriend'");
    // The view is kept so unbind can detach the click listener, which holds a reference to the
    // target.
    unbinder.addFriendView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override public void a(View view) {
        target.onClick(view);
      }
    });
    view = finder.a(source, R.id.tv_personal_detail_call, "field 'tvPersonalDetailCall' and method 'onClick'");
    target.tvPersonalDetailCall = finder.a(view, R.id.tv_personal_detail_call, "field 'tvPersonalDetailCall'");
    unbinder.callView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override public void a(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder bound to the views in {@code target}. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /** Unbinder that clears the bound views and click listeners of the target. */
  protected static class ViewUnbinder<T extends PersonalDetailActivity> implements Unbinder {
    View addFriendView;
    View callView;
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Nulling the target marks the bindings as cleared, which the check above relies on.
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
      // The listeners are removed before the fields are nulled, so the views no longer call into
      // the activity.
      addFriendView.setOnClickListener(null);
      target.tvPersonalDetailAddFriend = null;
      callView.setOnClickListener(null);
      target.tvPersonalDetailCall = null;
    }
  }
}
