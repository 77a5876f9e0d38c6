/*
 * Base for dialog fragments shown as full-width panels anchored to the bottom of the screen.
 * Subclasses supply a layout id and bindContent, which onCreateView calls right after inflating
 * that layout. onStart then sizes, dims and positions the window from overridable hooks for
 * height, dim amount and outside-touch cancelling. showIn displays the dialog under the tag
 * returned by getDialogTag.
 */
package com.quavedor.touch.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quavedor.touch.R;

public abstract class BaseBottomDialog extends DialogFragment {

    private static final String defaultTag = "base_bottom_dialog";
    /**
     * Fraction of dimming applied behind the dialog, on the 0 to 1 scale of
     * WindowManager.LayoutParams.dimAmount.
     */
    private static final float defaultDimAmount = 0.2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only works before the window's content is set, so it runs here ahead of
        // inflation rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        View v = inflater.inflate(getLayoutId(), container, false);
        bindContent(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only a positive height is used as-is: the default getDialogHeight returns MATCH_PARENT,
        // which is -1, so it falls to WRAP_CONTENT, while a subclass returning 600 gets a window
        // 600 pixels tall.
        if (getDialogHeight() > 0) {
            params.height = getDialogHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public float getDimAmount() {
        return defaultDimAmount;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public String getDialogTag() {
        return defaultTag;
    }

    public void showIn(FragmentManager manager) {
        this.show(manager, getDialogTag());
    }

    public abstract void bindContent(View v);

    @LayoutRes
    public abstract int getLayoutId();
}
