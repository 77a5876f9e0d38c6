/*
 * Binds the four views of MessageListActivity by resource id for ButterKnife and returns an
 * unbinder that nulls the same four fields on unbind.
 */
package com.quavedor.touch.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageListActivity$$ViewBinder.MessageListUnbinder<T> viewBinder = createUnbinder(target);
    // Each lookup throws when source lacks the id and uses the quoted field name in its message;
    // castView then casts the view to the field's type.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.lvMessageListview = finder.castView(finder.findRequiredView(source, R.id.lv_message_listview, "field 'lvMessageListview'"), R.id.lv_message_listview, "field 'lvMessageListview'");
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    return viewBinder;
  }

  protected MessageListUnbinder<T> createUnbinder(T target) {
    return new MessageListUnbinder<T>(target);
  }

  protected static class MessageListUnbinder<T extends MessageListActivity> implements Unbinder {
    private T target;

    protected MessageListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws if unbind runs twice, because the first call sets target to null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    /**
     * Keep in step with bind: each field set there must be cleared here.
     */
    protected void clearFields(T target) {
      target.ivBack = null;
      target.lvMessageListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
    }
  }
}
