/*
 * A dialog whose settings are fields set by chained setters and returned by the overridden getters
 * in place of the base defaults. Order matters: call create first, then set the options, then
 * show, which passes the stored manager to showIn.
 */
package com.quavedor.touch.view;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Bottom dialog configured through a builder: create(manager), the layout, dim amount, outside-touch
 * cancel and tag, then show(); the ViewListener binds the inflated layout.
 */
public class BottomDialog extends BaseBottomDialog {

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    /**
     * super. calls the base implementation directly during construction, so any option left unset
     * keeps the base default.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.isCancelableOnTouchOutside();
    private String tag = super.getDialogTag();

    /**
     * The only place fragmentManager is set; a dialog made with new has a null manager, and show()
     * passes that null on.
     */
    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialog show() {
        // Uses the manager captured in create, not one supplied at show time.
        showIn(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 until setLayoutRes is called, so a layout must be set before show().
        return layoutRes;
    }

    @Override
    public void bindContent(View v) {
        // Without a listener, the inflated layout is shown unbound.
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return cancelOutside;
    }

    @Override
    public String getDialogTag() {
        // tag defaults to the base tag, so two dialogs with no setTag share the same tag.
        return tag;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
