/*
 * Binds GetDiamondActivity's back icon, invite code text and invite button to its fields by id,
 * casting each to its declared type. A missing view or a wrong type stops binding with an error
 * that names the field. No listeners are set here, so the binding keeps only the target. unbind
 * nulls the three fields and then the target, and a second call throws because of that null.
 */
package com.quavedor.touch.activity.withdrawal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavedor.touch.R;

public class GetDiamondActivity$$ViewBinder<T extends GetDiamondActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GetDiamondActivityBinding<T> binding = createBinding(target);

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_diamond_invite_code, "field 'tvDiamondInviteCode'");
        target.tvDiamondInviteCode = (TextView) finder.castView(view, R.id.tv_diamond_invite_code, "field 'tvDiamondInviteCode'");
        view = (View) finder.findRequiredView(source, R.id.bt_diamond_invite_friends, "field 'btDiamondInviteFriends'");
        target.btDiamondInviteFriends = (Button) finder.castView(view, R.id.bt_diamond_invite_friends, "field 'btDiamondInviteFriends'");
        return binding;
    }

    /**
     * createBinding is protected, so a subclass binder can supply its own binding.
     */
    protected GetDiamondActivityBinding<T> createBinding(T target) {
        return new GetDiamondActivityBinding<>(target);
    }

    protected static class GetDiamondActivityBinding<T extends GetDiamondActivity>
            implements Unbinder {
        private T target;

        protected GetDiamondActivityBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.ivBack = null;
            target.tvDiamondInviteCode = null;
            target.btDiamondInviteFriends = null;
        }
    }
}
