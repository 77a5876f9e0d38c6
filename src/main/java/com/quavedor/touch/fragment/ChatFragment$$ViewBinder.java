/*
 * Copies four views from the inflated layout into a ChatFragment's annotated fields and returns an
 * Unbinder that later sets those same fields back to null. bind looks up each view by id in
 * source, casts it to the field's type and assigns it. The unbinder holds the target until unbind
 * clears it.
 */
package com.quavedor.touch.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ChatFragmentUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field so the library can report a lookup or cast problem
    // against it.
    target.tvHomeChatsBlackList = finder.castView(finder.findRequiredView(source, R.id.tv_home_chat_black_list,
        "field 'tvHomeChatsBlackList'"), R.id.tv_home_chat_black_list, "field 'tvHomeChatsBlackList'");
    target.lvHomeChatListview = finder.castView(finder.findRequiredView(source, R.id.lv_home_chat_listview,
        "field 'lvHomeChatListview'"), R.id.lv_home_chat_listview, "field 'lvHomeChatListview'");
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty,
        "field 'rlEmpty'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty,
        "field 'tvEmpty'");
    return unbinder;
  }

  protected ChatFragmentUnbinder<T> createUnbinder(T target) {
    return new ChatFragmentUnbinder<>(target);
  }

  protected static class ChatFragmentUnbinder<T extends ChatFragment> implements Unbinder {
    private T target;

    protected ChatFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its fields
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigns; a field added to bind needs a matching
     * line here.
     */
    protected void clearFields(T target) {
      target.tvHomeChatsBlackList = null;
      target.lvHomeChatListview = null;
      target.rlEmpty = null;
      target.tvEmpty = null;
    }
  }
}
