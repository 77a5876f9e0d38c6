/*
 * Connects CallRecordActivity's annotated fields to the views of its layout using Butter Knife,
 * and routes clicks on the back icon and on the two tab headers to the activity's onClick.
 * bindViews looks up each required view by id, casts it to the field's type and assigns it to the
 * activity, then returns a ViewUnbinder. The unbinder keeps the three clickable views so that
 * unbind can detach their listeners and then null every bound field. Unbind may be called only
 * once.
 */
package com.quavedor.touch.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class CallRecordActivity$$ViewBinder<T extends CallRecordActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return bindViews(finder, target, source);
    }

    /**
     * The unbinder is created before any lookup so each clickable view can be recorded on it as
     * soon as it is found. The quoted description strings only appear in the error raised when an
     * id is absent or its view has the wrong type.
     */
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.backView = view;
        // The debouncing listener hands the click to target.onClick, where the view id picks the
        // action. target is final so this anonymous listener can capture it.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Text views and list views that take no clicks are only cast and assigned, so nothing
        // about them is kept on the unbinder.
        target.tvCallRecordLately = finder.castView(finder.findRequiredView(source, R.id.tv_call_record_lately, "field 'tvCallRecordLately'"), R.id.tv_call_record_lately, "field 'tvCallRecordLately'");
        view = finder.findRequiredView(source, R.id.rl_call_record_lately, "field 'rlCallRecordLately' and method 'onClick'");
        target.rlCallRecordLately = finder.castView(view, R.id.rl_call_record_lately, "field 'rlCallRecordLately'");
        unbinder.latelyTabView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCallRecordMissed = finder.castView(finder.findRequiredView(source, R.id.tv_call_record_missed, "field 'tvCallRecordMissed'"), R.id.tv_call_record_missed, "field 'tvCallRecordMissed'");
        view = finder.findRequiredView(source, R.id.rl_call_record_missed, "field 'rlCallRecordMissed' and method 'onClick'");
        target.rlCallRecordMissed = finder.castView(view, R.id.rl_call_record_missed, "field 'rlCallRecordMissed'");
        unbinder.missedTabView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlCallRecordTitle = finder.castView(finder.findRequiredView(source, R.id.rl_call_record_title, "field 'rlCallRecordTitle'"), R.id.rl_call_record_title, "field 'rlCallRecordTitle'");
        target.lvCallRecordLately = finder.castView(finder.findRequiredView(source, R.id.lv_call_record_lately, "field 'lvCallRecordLately'"), R.id.lv_call_record_lately, "field 'lvCallRecordLately'");
        target.lvCallRecordMissed = finder.castView(finder.findRequiredView(source, R.id.lv_call_record_missed, "field 'lvCallRecordMissed'"), R.id.lv_call_record_missed, "field 'lvCallRecordMissed'");
        return unbinder;
    }

    /**
     * Hook that lets a subclass supply an unbinder which clears more state.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends CallRecordActivity> implements Unbinder {
        private T target;

        /**
         * These hold the click-wired views so clearViews can reach them through the unbinder
         * rather than reading them back from the activity.
         */
        View backView;

        View latelyTabView;

        View missedTabView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks an unbind that has already run, so a second call throws instead
            // of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            // Each listener holds the activity through the captured target, so listeners are
            // removed before the activity's fields are nulled.
            backView.setOnClickListener(null);
            target.ivBack = null;
            target.tvCallRecordLately = null;
            latelyTabView.setOnClickListener(null);
            target.rlCallRecordLately = null;
            target.tvCallRecordMissed = null;
            missedTabView.setOnClickListener(null);
            target.rlCallRecordMissed = null;
            target.rlCallRecordTitle = null;
            target.lvCallRecordLately = null;
            target.lvCallRecordMissed = null;
        }
    }
}
