/*
 * Wires the views of MessageInfoActivity for ButterKnife. bind looks up six required views in the
 * source by resource id, casts each one to its field's type and stores it on the target. It then
 * returns an unbinder that holds the target. Calling unbind nulls the same six fields and drops
 * the reference, so each unbinder works once.
 */
package com.quavedor.touch.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class MessageInfoActivity$$ViewBinder<T extends MessageInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the protected createUnbinder, so a subclass can return one whose
    // clearFields also clears its own fields.
    MessageInfoActivity$$ViewBinder.MessageInfoUnbinder<T> viewBinder = createUnbinder(target);
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error; castView then casts the view to the field's declared type.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.tvMessageInfoTile = finder.castView(finder.findRequiredView(source, R.id.tv_message_info_title, "field 'tvMessageInfoTile'"), R.id.tv_message_info_title, "field 'tvMessageInfoTile'");
    target.ivMessageInfoTime = finder.castView(finder.findRequiredView(source, R.id.tv_message_info_time, "field 'ivMessageInfoTime'"), R.id.tv_message_info_time, "field 'ivMessageInfoTime'");
    target.tvMessageInfoContext = finder.castView(finder.findRequiredView(source, R.id.tv_message_info_context, "field 'tvMessageInfoContext'"), R.id.tv_message_info_context, "field 'tvMessageInfoContext'");
    target.ivMessageInfoImg = finder.castView(finder.findRequiredView(source, R.id.iv_message_info_img, "field 'ivMessageInfoImg'"), R.id.iv_message_info_img, "field 'ivMessageInfoImg'");
    target.btMessageInfoUrl = finder.castView(finder.findRequiredView(source, R.id.bt_message_info_url, "field 'btMessageInfoUrl'"), R.id.bt_message_info_url, "field 'btMessageInfoUrl'");
    return viewBinder;
  }

  protected MessageInfoUnbinder<T> createUnbinder(T target) {
    return new MessageInfoUnbinder<T>(target);
  }

  protected static class MessageInfoUnbinder<T extends MessageInfoActivity> implements Unbinder {
    private T target;

    protected MessageInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its target
      // only once.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    /**
     * Must null every field that bind assigns; a field set in bind but left out here stays
     * referenced after unbind.
     */
    protected void clearFields(T target) {
      target.ivBack = null;
      target.tvMessageInfoTile = null;
      target.ivMessageInfoTime = null;
      target.tvMessageInfoContext = null;
      target.ivMessageInfoImg = null;
      target.btMessageInfoUrl = null;
    }
  }
}
