/*
 * Binds the AboutActivity screen's views and click handlers with ButterKnife. bind casts the
 * target and passes it to bindViews. bindViews looks up each required view by id, casts it into
 * the matching field, and attaches click listeners that call onClick and onDownClick. The returned
 * AboutUnbinder keeps the two clickable views, so unbind can later remove their listeners and null
 * every bound field.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class AboutActivity$$ViewBinder<T extends com.quavedor.touch.activity.personal.AboutActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The unchecked cast is where a target of the wrong activity type would fail, with a
        // ClassCastException.
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        final com.quavedor.touch.activity.personal.AboutActivity$$ViewBinder.AboutUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView reports an id missing from the layout, and the quoted text names the
        // field in that error, so every field here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");

        view = (View) finder.findRequiredView(source, R.id.tv_about_verson, "field 'tvAboutVerson'");
        target.tvAboutVerson = finder.castView(view, R.id.tv_about_verson, "field 'tvAboutVerson'");

        view = (View) finder.findRequiredView(source, R.id.iv_personal_data_set, "field 'ivPersonalDataSet' and method 'onClick'");
        target.ivPersonalDataSet = finder.castView(view, R.id.iv_personal_data_set, "field 'ivPersonalDataSet'");

        // The clickable view is kept in the unbinder because releaseViews needs it to clear the
        // listener; the target field alone would not be enough once it is nulled.
        unbinder.personalDataView = view;
        // ButterKnife's debouncing listener drops taps that arrive right after one it has just
        // passed on, so a quick double tap counts once toward the tap counter in onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        // The shared view variable is reassigned here, so the details icon is now reachable only
        // through the unbinder's personalDataView.
        view = (View) finder.findRequiredView(source, R.id.bt_about_check_download, "field 'btAboutCheckDownload' and method 'onDownClick'");
        target.btAboutCheckDownload = finder.castView(view, R.id.bt_about_check_download, "field 'btAboutCheckDownload'");

        unbinder.checkDownloadView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDownClick();
            }
        });

        return unbinder;
    }

    protected com.quavedor.touch.activity.personal.AboutActivity$$ViewBinder.AboutUnbinder<T> createUnbinder(T target) {
        return new com.quavedor.touch.activity.personal.AboutActivity$$ViewBinder.AboutUnbinder<>(target);
    }

    protected static class AboutUnbinder<T extends com.quavedor.touch.activity.personal.AboutActivity> implements Unbinder {
        private T target;
        View personalDataView;
        View checkDownloadView;

        protected AboutUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.ivBack = null;

            target.tvAboutVerson = null;

            // The stored views are not nulled here, only their listeners, which drops the
            // references the listeners hold to the activity.
            personalDataView.setOnClickListener(null);
            target.ivPersonalDataSet = null;


            checkDownloadView.setOnClickListener(null);
            target.btAboutCheckDownload = null;


        }
    }
}
