/*
 * Binds the back icon and the web view of MessageWebviewActivity by resource id for ButterKnife
 * and returns an unbinder that nulls both fields once.
 */
package com.quavedor.touch.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class MessageWebviewActivity$$ViewBinder<T extends MessageWebviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageWebviewActivity$$ViewBinder.MessageWebviewUnbinder<T> viewBinder = createUnbinder(target);
    // Each lookup throws with the quoted field name when the id is missing from source, and
    // castView casts the view to the field's type.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.webViewMessage = finder.castView(finder.findRequiredView(source, R.id.webView_message, "field 'webViewMessage'"), R.id.webView_message, "field 'webViewMessage'");
    return viewBinder;
  }

  protected MessageWebviewUnbinder<T> createUnbinder(T target) {
    return new MessageWebviewUnbinder<T>(target);
  }

  protected static class MessageWebviewUnbinder<T extends MessageWebviewActivity> implements Unbinder {
    private T target;

    protected MessageWebviewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a repeat call throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.ivBack = null;
      target.webViewMessage = null;
    }
  }
}
