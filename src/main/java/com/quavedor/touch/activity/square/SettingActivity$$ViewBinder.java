/*
 * Connects SettingActivity's seven views to its fields and routes their clicks to its onClick,
 * then undoes both on unbind. bind looks each view up by id in the source, casts it into the
 * matching target field, records it in a binding object and attaches a debouncing click listener
 * that forwards to target.onClick. The returned binding keeps those views and the target, so its
 * unbind can detach the listeners and null the fields. It works once, and a second call throws.
 */
package com.quavedor.touch.activity.square;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The binding is created first so each view found below can be recorded in it for later
        // clearing. createBinding is a protected hook, so a subclass can return its own binding
        // type.
        SettingActivityBinding<T> binding = createBinding(target);

        View view;
        // findRequiredView fails if the id is absent from the source, and this description names
        // the field and method in that error. castView reports a view of the wrong type the same
        // way.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        binding.ivBackView = view;
        // ButterKnife's debouncing listener drops taps that come in quick succession before
        // calling doClick. It passes the clicked view on, so the single onClick can tell the seven
        // views apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rl_setting_personal, "field 'rlSettingPersonal' and method 'onClick'");
        target.rlSettingPersonal = (RelativeLayout) finder.castView(view, R.id.rl_setting_personal, "field 'rlSettingPersonal'");
        binding.personalView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rl_setting_message, "field 'rlSettingMessage' and method 'onClick'");
        target.rlSettingMessage = (RelativeLayout) finder.castView(view, R.id.rl_setting_message, "field 'rlSettingMessage'");
        binding.messageView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rl_setting_opinion, "field 'rlSettingOpinion' and method 'onClick'");
        target.rlSettingOpinion = (RelativeLayout) finder.castView(view, R.id.rl_setting_opinion, "field 'rlSettingOpinion'");
        binding.opinionView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rl_setting_mark, "field 'rlSettingMark' and method 'onClick'");
        target.rlSettingMark = (RelativeLayout) finder.castView(view, R.id.rl_setting_mark, "field 'rlSettingMark'");
        binding.markView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.rl_setting_about, "field 'rlSettingAbout' and method 'onClick'");
        target.rlSettingAbout = (RelativeLayout) finder.castView(view, R.id.rl_setting_about, "field 'rlSettingAbout'");
        binding.aboutView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The exit view is cast to Button rather than RelativeLayout, so castView checks for that
        // type here.
        view = (View) finder.findRequiredView(source, R.id.bt_setting_exit, "field 'btSettingExit' and method 'onClick'");
        target.btSettingExit = (Button) finder.castView(view, R.id.bt_setting_exit, "field 'btSettingExit'");
        binding.exitView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The caller keeps this Unbinder to call unbind later; nothing else in this class holds on
        // to the binding.
        return binding;
    }

    protected SettingActivityBinding<T> createBinding(T target) {
        return new SettingActivityBinding<>(target);
    }

    /**
     * Holds the bound views and the target between bind and unbind.
     */
    protected static class SettingActivityBinding<T extends SettingActivity>
            implements Unbinder {
        /**
         * bind fills all seven views before the binding is returned, so clearFields can use them
         * without null checks.
         */
        View ivBackView;
        View personalView;
        View messageView;
        View opinionView;
        View markView;
        View aboutView;
        View exitView;

        private T target;

        protected SettingActivityBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a binding that was already unbound, so a second call throws
            // instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared while the target is still held, and only then is the reference
            // dropped, so the binding stops keeping the activity reachable.
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            // Listeners are removed through the stored views rather than the target's fields,
            // because those fields are nulled in the same pass.
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            personalView.setOnClickListener(null);
            target.rlSettingPersonal = null;
            messageView.setOnClickListener(null);
            target.rlSettingMessage = null;
            opinionView.setOnClickListener(null);
            target.rlSettingOpinion = null;
            markView.setOnClickListener(null);
            target.rlSettingMark = null;
            aboutView.setOnClickListener(null);
            target.rlSettingAbout = null;
            exitView.setOnClickListener(null);
            target.btSettingExit = null;
        }
    }
}
