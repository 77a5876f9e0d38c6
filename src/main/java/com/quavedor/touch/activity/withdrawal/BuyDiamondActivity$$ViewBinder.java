/*
 * Binds BuyDiamondActivity's back icon, price list and record text to its fields by id, casting
 * each to its field type and failing on a missing or mistyped view. No listeners are attached
 * here, so the returned binding keeps only the target, and unbind just nulls the three fields.
 */
package com.quavedor.touch.activity.withdrawal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class BuyDiamondActivity$$ViewBinder<T extends BuyDiamondActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        BuyDiamondActivityBinding<T> binding = createBinding(target);

        View view;
        // The description strings appear only in the error raised when a view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.lv_my_diamond_price, "field 'lvMyDiamondPrice'");
        target.lvMyDiamondPrice = (ListView) finder.castView(view, R.id.lv_my_diamond_price, "field 'lvMyDiamondPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_buy_diamond_record, "field 'tvBuyDiamondRecord'");
        target.tvBuyDiamondRecord = (TextView) finder.castView(view, R.id.tv_buy_diamond_record, "field 'tvBuyDiamondRecord'");
        return binding;
    }

    protected BuyDiamondActivityBinding<T> createBinding(T target) {
        return new BuyDiamondActivityBinding<>(target);
    }

    protected static class BuyDiamondActivityBinding<T extends BuyDiamondActivity>
            implements Unbinder {
        private T target;

        protected BuyDiamondActivityBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target doubles as the bound flag: null means unbind already ran, so a second
            // call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.ivBack = null;
            target.lvMyDiamondPrice = null;
            target.tvBuyDiamondRecord = null;
        }
    }
}
