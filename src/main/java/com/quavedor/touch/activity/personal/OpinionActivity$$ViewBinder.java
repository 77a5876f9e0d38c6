/*
 * Binds the OpinionActivity screen's four views with ButterKnife. bind casts the target and passes
 * it to bindViews, which looks up each required view by id and casts it into the matching field.
 * The activity attaches its own click listeners. The returned OpinionUnbinder nulls the fields
 * when unbind is called, once per bind.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class OpinionActivity$$ViewBinder<T extends com.quavedor.touch.activity.personal.OpinionActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        final com.quavedor.touch.activity.personal.OpinionActivity$$ViewBinder.OpinionUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Each lookup is required, so a layout missing any of these ids makes binding fail, with
        // the quoted field name in the error.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");

        view = (View) finder.findRequiredView(source, R.id.et_opinion_text, "field 'etOpinionText'");
        target.etOpinionText = finder.castView(view, R.id.et_opinion_text, "field 'etOpinionText'");

        view = (View) finder.findRequiredView(source, R.id.et_opinion_phone, "field 'etOpinionPhone'");
        target.etOpinionPhone = finder.castView(view, R.id.et_opinion_phone, "field 'etOpinionPhone'");

        view = (View) finder.findRequiredView(source, R.id.bt_opinion_save, "field 'btOpinionSave'");
        target.btOpinionSave = finder.castView(view, R.id.bt_opinion_save, "field 'btOpinionSave'");

        // The unbinder holds only the target, since no listeners were attached here.
        return unbinder;
    }

    protected com.quavedor.touch.activity.personal.OpinionActivity$$ViewBinder.OpinionUnbinder<T> createUnbinder(T target) {
        return new com.quavedor.touch.activity.personal.OpinionActivity$$ViewBinder.OpinionUnbinder<>(target);
    }

    protected static class OpinionUnbinder<T extends com.quavedor.touch.activity.personal.OpinionActivity> implements Unbinder {
        private T target;

        protected OpinionUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws, so each binding can be released only
            // once.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        /**
         * Only the activity's fields are nulled; the listeners the activity set on the back icon
         * and submit button stay on those views.
         */
        protected void releaseViews(T target) {
            target.ivBack = null;

            target.etOpinionText = null;

            target.etOpinionPhone = null;

            target.btOpinionSave = null;

        }
    }
}
