/*
 * Binds the personal data activity's fourteen view fields to views in the inflated layout, and
 * returns an unbinder that clears them again. bind casts the target and hands off to bindViews,
 * which looks up each id through the Finder and casts the view into the matching field. The
 * returned unbinder holds the target until unbind, when releaseViews nulls the same fields. A
 * binding can be unbound only once.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is unchecked, but bindViews erases to a PersonalDataActivity parameter, so a target
    // of any other class fails here with ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and captures the target it will later clear.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not found in the source. The quoted field text is
    // what its error message names. castView then casts the view to the type of the field it is
    // assigned to.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.sdv_personal_data_photo, "field 'sdvPersonalDataPhoto'");
    target.sdvPersonalDataPhoto = finder.castView(view, R.id.sdv_personal_data_photo, "field 'sdvPersonalDataPhoto'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_photo, "field 'rlPersonalDataPhoto'");
    target.rlPersonalDataPhoto = finder.castView(view, R.id.rl_personal_data_photo, "field 'rlPersonalDataPhoto'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_nickname, "field 'rlPersonalDataNickname'");
    target.rlPersonalDataNickname = finder.castView(view, R.id.rl_personal_data_nickname, "field 'rlPersonalDataNickname'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_sex, "field 'rlPersonalDataSex'");
    target.rlPersonalDataSex = finder.castView(view, R.id.rl_personal_data_sex, "field 'rlPersonalDataSex'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_birthday, "field 'rlPersonalDataBirthday'");
    target.rlPersonalDataBirthday = finder.castView(view, R.id.rl_personal_data_birthday, "field 'rlPersonalDataBirthday'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_label, "field 'rlPersonalDataLabel'");
    target.rlPersonalDataLabel = finder.castView(view, R.id.rl_personal_data_label, "field 'rlPersonalDataLabel'");
    view = finder.findRequiredView(source, R.id.rl_personal_data_introduce, "field 'rlPersonalDataIntroduce'");
    target.rlPersonalDataIntroduce = finder.castView(view, R.id.rl_personal_data_introduce, "field 'rlPersonalDataIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_nickname, "field 'tvPersonalDataNickname'");
    target.tvPersonalDataNickname = finder.castView(view, R.id.tv_personal_data_nickname, "field 'tvPersonalDataNickname'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_sex, "field 'tvPersonalDataSex'");
    target.tvPersonalDataSex = finder.castView(view, R.id.tv_personal_data_sex, "field 'tvPersonalDataSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_birthday, "field 'tvPersonalDataBirthday'");
    target.tvPersonalDataBirthday = finder.castView(view, R.id.tv_personal_data_birthday, "field 'tvPersonalDataBirthday'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_label, "field 'tvPersonalDataLabel'");
    target.tvPersonalDataLabel = finder.castView(view, R.id.tv_personal_data_label, "field 'tvPersonalDataLabel'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_introduce, "field 'tvPersonalDataIntroduce'");
    target.tvPersonalDataIntroduce = finder.castView(view, R.id.tv_personal_data_introduce, "field 'tvPersonalDataIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_personal_data_chuid, "field 'tvPersonalDataChuid'");
    target.tvPersonalDataChuid = finder.castView(view, R.id.tv_personal_data_chuid, "field 'tvPersonalDataChuid'");
    // All fourteen fields are set by the time the unbinder is returned. Any missing view has
    // already thrown above.
    return unbinder;
  }

  /**
   * This protected factory lets a subclass return its own unbinder that overrides releaseViews.
   */
  protected PersonalDataActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends PersonalDataActivity> implements Unbinder {
    /**
     * A null target marks these bindings as already cleared.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws instead of clearing the fields again.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        // releaseViews runs before the field is nulled because it needs the target to reach the
        // view fields.
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    /**
     * This must clear the same fields bindViews sets. A field bound there but not listed here
     * keeps its view after unbind.
     */
    protected void releaseViews(T target) {
      target.ivBack = null;
      target.sdvPersonalDataPhoto = null;
      target.rlPersonalDataPhoto = null;
      target.rlPersonalDataNickname = null;
      target.rlPersonalDataSex = null;
      target.rlPersonalDataBirthday = null;
      target.rlPersonalDataLabel = null;
      target.rlPersonalDataIntroduce = null;
      target.tvPersonalDataNickname = null;
      target.tvPersonalDataSex = null;
      target.tvPersonalDataBirthday = null;
      target.tvPersonalDataLabel = null;
      target.tvPersonalDataIntroduce = null;
      target.tvPersonalDataChuid = null;
    }
  }
}
