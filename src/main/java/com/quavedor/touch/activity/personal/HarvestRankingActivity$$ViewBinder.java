/*
 * Binds the HarvestRankingActivity screen's five views with ButterKnife. bind casts the target and
 * passes it to bindViews, which looks up each required view by id and casts it into the matching
 * field. No click listeners are attached here; the activity sets them itself. The returned
 * HarvestUnbinder nulls the fields when unbind is called, once per bind.
 */
package com.quavedor.touch.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;
import com.quavedor.touch.view.RefreshLayout;

public class HarvestRankingActivity$$ViewBinder<T extends com.quavedor.touch.activity.personal.HarvestRankingActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        final com.quavedor.touch.activity.personal.HarvestRankingActivity$$ViewBinder.HarvestUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Each lookup is required, so a layout missing any of these ids makes bindViews fail, with
        // the quoted field name in the error.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");

        view = (View) finder.findRequiredView(source, R.id.lv_harvers_listview, "field 'lvHarvestListview'");
        target.lvHarvestListview = finder.castView(view, R.id.lv_harvers_listview, "field 'lvHarvestListview'");

        view = (View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
        target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");

        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");

        view = (View) finder.findRequiredView(source, R.id.rl_harvest_load, "field 'rlHarvestLoad'");
        // The cast targets the RefreshLayout field, so this id must refer to a RefreshLayout in
        // the layout.
        target.rlHarvestLoad = finder.castView(view, R.id.rl_harvest_load, "field 'rlHarvestLoad'");

        // Nothing beyond the target is stored in the unbinder, since no listeners need removing.
        return unbinder;
    }

    protected com.quavedor.touch.activity.personal.HarvestRankingActivity$$ViewBinder.HarvestUnbinder<T> createUnbinder(T target) {
        return new com.quavedor.touch.activity.personal.HarvestRankingActivity$$ViewBinder.HarvestUnbinder<>(target);
    }

    protected static class HarvestUnbinder<T extends com.quavedor.touch.activity.personal.HarvestRankingActivity> implements Unbinder {
        private T target;

        protected HarvestUnbinder(T target) {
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
         * Only the activity's fields are cleared; the views themselves and any listeners the
         * activity set on them are left as they are.
         */
        protected void releaseViews(T target) {
            target.ivBack = null;

            target.lvHarvestListview = null;

            target.rlEmpty = null;

            target.tvEmpty = null;

            target.rlHarvestLoad = null;

        }
    }
}
