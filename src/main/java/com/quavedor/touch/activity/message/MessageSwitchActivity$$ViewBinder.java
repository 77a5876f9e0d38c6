/*
 * Binds six views of MessageSwitchActivity by resource id for ButterKnife: the back icon, four
 * switches and a layout. It returns an unbinder that nulls all six fields on unbind.
 */
package com.quavedor.touch.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class MessageSwitchActivity$$ViewBinder<T extends MessageSwitchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the protected createUnbinder, so a subclass can supply one that
    // clears more fields.
    MessageSwitchActivity$$ViewBinder.MessageSwitchUnbinder<T> viewBinder = createUnbinder(target);
    // findRequiredView throws when source lacks the id and names the field from the quoted text;
    // castView then casts the view to the field's declared type.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.switchMessageFriends = finder.castView(finder.findRequiredView(source, R.id.switch_message_friends, "field 'switchMessageFriends'"), R.id.switch_message_friends, "field 'switchMessageFriends'");
    target.switchMessageCall = finder.castView(finder.findRequiredView(source, R.id.switch_message_call, "field 'switchMessageCall'"), R.id.switch_message_call, "field 'switchMessageCall'");
    target.switchMessageSystem = finder.castView(finder.findRequiredView(source, R.id.switch_message_system, "field 'switchMessageSystem'"), R.id.switch_message_system, "field 'switchMessageSystem'");
    target.switchMessageRequest = finder.castView(finder.findRequiredView(source, R.id.switch_message_request, "field 'switchMessageRequest'"), R.id.switch_message_request, "field 'switchMessageRequest'");
    target.rlUserInfoLayout = finder.castView(finder.findRequiredView(source, R.id.rl_user_info_layout, "field 'rlUserInfoLayout'"), R.id.rl_user_info_layout, "field 'rlUserInfoLayout'");
    return viewBinder;
  }

  protected MessageSwitchUnbinder<T> createUnbinder(T target) {
    return new MessageSwitchUnbinder<T>(target);
  }

  protected static class MessageSwitchUnbinder<T extends MessageSwitchActivity> implements Unbinder {
    private T target;

    protected MessageSwitchUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind sees the null target left by the first call and throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    /**
     * Clears the same fields that bind sets, so the activity no longer holds the views after
     * unbind.
     */
    protected void clearFields(T target) {
      target.ivBack = null;
      target.switchMessageFriends = null;
      target.switchMessageCall = null;
      target.switchMessageSystem = null;
      target.switchMessageRequest = null;
      target.rlUserInfoLayout = null;
    }
  }
}
