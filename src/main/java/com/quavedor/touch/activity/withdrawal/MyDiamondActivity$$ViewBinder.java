/*
 * Binds the eight views of MyDiamondActivity from their layout ids into its fields and returns an
 * unbinder that sets the same fields back to null. bind casts the target and hands off to
 * bindViews, which creates the unbinder first, then looks up each view as required and casts it to
 * the field's type. The unbinder holds the activity until unbind runs once. The fields that
 * clearFields nulls must stay the same set that bindViews fills.
 */
package com.quavedor.touch.activity.withdrawal;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;
import com.quavedor.touch.view.HorizontalListView;

/**
 * 我的沙钻界面的View注解
 *
 * @see com.quavedor.touch.activity.withdrawal.MyDiamondActivity
 */
public class MyDiamondActivity$$ViewBinder<T extends MyDiamondActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast, so a target that is not a MyDiamondActivity fails here with a
    // ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    MyDiamondUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. If the id is missing from the layout, or the view has another type,
    // the finder throws with the quoted field description in its message, so one missing view
    // stops the whole bind.
    target.ivBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back,
        "field 'ivBack'");
    target.tvMyDiamondNumber = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_my_diamond_number,
        "field 'tvMyDiamondNumber'"), R.id.tv_my_diamond_number, "field 'tvMyDiamondNumber'");
    target.tvMyDiamondMoney = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_my_diamond_money,
        "field 'tvMyDiamondMoney'"), R.id.tv_my_diamond_money, "field 'tvMyDiamondMoney'");
    target.HorizontialDiamondList = (HorizontalListView) finder.castView(finder.findRequiredView(source,
        R.id.horizontal_diamond_list, "field 'HorizontialDiamondList'"), R.id.horizontal_diamond_list,
        "field 'HorizontialDiamondList'");
    target.tvEmpty = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty,
        "field 'tvEmpty'");
    target.btAlipay = (TextView) finder.castView(finder.findRequiredView(source, R.id.bt_alipay, "field 'btAlipay'"),
        R.id.bt_alipay, "field 'btAlipay'");
    target.tvMyDiamondRecord = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_my_diamond_record,
        "field 'tvMyDiamondRecord'"), R.id.tv_my_diamond_record, "field 'tvMyDiamondRecord'");
    target.lvMyDiamondPrice = (ListView) finder.castView(finder.findRequiredView(source, R.id.lv_my_diamond_price,
        "field 'lvMyDiamondPrice'"), R.id.lv_my_diamond_price, "field 'lvMyDiamondPrice'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that also clears its own fields.
   */
  protected MyDiamondUnbinder<T> createUnbinder(T target) {
    return new MyDiamondUnbinder<>(target);
  }

  /**
   * 我的沙钻界面的View解绑
   *
   * @see com.quavedor.touch.activity.withdrawal.MyDiamondActivity
   */
  protected static class MyDiamondUnbinder<T extends MyDiamondActivity> implements Unbinder {
    private T target;

    protected MyDiamondUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.ivBack = null;
      target.tvMyDiamondNumber = null;
      target.tvMyDiamondMoney = null;
      target.HorizontialDiamondList = null;
      target.tvEmpty = null;
      target.btAlipay = null;
      target.tvMyDiamondRecord = null;
      target.lvMyDiamondPrice = null;
    }
  }
}
