/*
 * Binds four views of MainActivity's layout to its fields by resource id and returns an unbinder
 * that later clears them. bind passes to bindViews, which creates the unbinder, then looks up,
 * casts and stores each view on the target. unbind nulls the same four fields, and it can run only
 * once.
 */
package com.quavedor.touch.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {

        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {
        // The unbinder holds the target from the start, so the object returned below can clear
        // exactly these fields later.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;



        // android.widget.FrameLayout flMainChu
        view = finder.castView((View) finder.findRequiredView(source, R.id.fl_main_chu, "field 'flMainChu'"), R.id.fl_main_chu, "field 'flMainChu'");
        // Each required lookup fails if source lacks the id, so the layout must contain all four
        // ids; the quoted field name goes into that failure message.
        target.flMainChu = (FrameLayout)view;

        // android.widget.TextView ibMainChat
        view = finder.castView((View) finder.findRequiredView(source, R.id.ib_main_chat, "field 'ibMainChat'"), R.id.ib_main_chat, "field 'ibMainChat'");
        target.ibMainChat = (TextView)view;

        // android.widget.ImageButton ibMainChu
        view = finder.castView((View) finder.findRequiredView(source, R.id.ib_main_chu, "field 'ibMainChu'"), R.id.ib_main_chu, "field 'ibMainChu'");
        target.ibMainChu = (ImageButton)view;

        // android.widget.TextView ibMainMe
        view = finder.castView((View) finder.findRequiredView(source, R.id.ib_main_me, "field 'ibMainMe'"), R.id.ib_main_me, "field 'ibMainMe'");
        target.ibMainMe = (TextView)view;

        return unbinder;
    }

    /**
     * A subclass can override this to return its own ViewUnbinder that clears more fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // After the first unbind, target is null, so a second call throws instead of clearing
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.flMainChu = null;

            target.ibMainChat = null;

            target.ibMainChu = null;

            target.ibMainMe = null;
        }
    }
}
