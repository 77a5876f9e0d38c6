/*
 * Looks up nine required views in a source by resource id, casts each to its widget type and
 * stores it in the matching field of a UserInformationActivity. It then returns an unbinder that
 * later sets those same fields back to null. bind only casts the untyped target and hands off to
 * bindViews, and bindViews asks createUnbinder for the unbinder before any lookup. The unbinder
 * keeps the target until its first unbind call, and a second call throws.
 */
package com.quavedor.touch.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;

// Generated code from Butter Knife. Do not modify!
public class UserInformationActivity$$ViewBinder<T extends UserInformationActivity> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // T erases to UserInformationActivity, so passing any other target type fails here with a
    // ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, so if any required view is missing, the exception
    // propagates and this unbinder is never returned.
    InfoActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // has another type; the quoted field description names the field in either error.
    target.sdvUserInfoPhoto = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_user_info_avatar,
        "field 'sdvUserInfoPhoto'"), R.id.sdv_user_info_avatar, "field 'sdvUserInfoPhoto'");
    target.etUserInfoNickname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_info_nickname,
        "field 'etUserInfoNickname'"), R.id.et_user_info_nickname, "field 'etUserInfoNickname'");
    target.tvUserInfoBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_info_birthday,
        "field 'tvUserInfoBirthday'"), R.id.tv_user_info_birthday, "field 'tvUserInfoBirthday'");
    target.rlUserInfoBirthday = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_user_info_birthday,
        "field 'rlUserInfoBirthday'"), R.id.rl_user_info_birthday, "field 'rlUserInfoBirthday'");
    target.btUserInfoComplete = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_user_info_complete,
        "field 'btUserInfoComplete'"), R.id.bt_user_info_complete, "field 'btUserInfoComplete'");
    target.cbUserInfoFemale = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_user_info_female,
        "field 'cbUserInfoFemale'"), R.id.cb_user_info_female, "field 'cbUserInfoFemale'");
    target.cbUserInfoMale = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_user_info_male,
        "field 'cbUserInfoMale'"), R.id.cb_user_info_male, "field 'cbUserInfoMale'");
    target.tvUserInfoLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_info_location,
        "field 'tvUserInfoLocation'"), R.id.tv_user_info_location, "field 'tvUserInfoLocation'");
    target.rlUserInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_user_info_layout,
        "field 'rlUserInfoLayout'"), R.id.rl_user_info_layout, "field 'rlUserInfoLayout'");
    return unbinder;
  }

  /**
   * Overriding this hook lets a subclass return an unbinder that clears extra fields.
   */
  protected InfoActivityUnbinder<T> createUnbinder(T target) {
    return new InfoActivityUnbinder<>(target);
  }

  /**
   * Keeps the bound activity only until unbind, so the views can be released without this object
   * holding on to the activity.
   */
  protected static class InfoActivityUnbinder<T extends UserInformationActivity> implements Unbinder {
    private T target;

    protected InfoActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls throw instead of running
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing the reference is what makes a second unbind throw.
      target = null;
    }

    /**
     * Must clear the same nine fields bindViews assigns; a field set there but missing here would
     * keep its view referenced after unbind.
     */
    protected void unbindViews(T target) {
      target.sdvUserInfoPhoto = null;
      target.etUserInfoNickname = null;
      target.tvUserInfoBirthday = null;
      target.rlUserInfoBirthday = null;
      target.btUserInfoComplete = null;
      target.cbUserInfoFemale = null;
      target.cbUserInfoMale = null;
      target.tvUserInfoLocation = null;
      target.rlUserInfoLayout = null;
    }
  }
}
