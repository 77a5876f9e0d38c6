/*
 * Dialog that announces a large gift, showing sender and receiver names and avatars plus the gift
 * name, with an image that dismisses it. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. Between those calls, each BigGiftNotificationEvent is
 * handled on the main thread and written into the bound views. onCreateView inflates the layout
 * and binds fields through ButterKnife. onCreateDialog builds a centered, full-width dialog that
 * taps outside cannot close.
 */
package com.quavedor.touch.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.BigGiftNotificationEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigGiftDialogFragment extends DialogFragment {
    @BindView(R.id.sdv_big_gift_from)
    SimpleDraweeView sdvBigGiftFrom;
    @BindView(R.id.sdv_big_gift_to)
    SimpleDraweeView sdvBigGiftTo;
    @BindView(R.id.tv_big_gift_from)
    TextView tvBigGiftFrom;
    @BindView(R.id.tv_big_gift_to)
    TextView tvBigGiftTo;
    @BindView(R.id.tv_big_gift_name)
    TextView tvBigGiftName;
    @BindView(R.id.tv_big_gift_cancel)
    ImageView tvBigGiftCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // life between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_big_gift_dialog_fragment, container);
        // Fills the @BindView fields and wires the @OnClick handler through the matching view
        // binder in this package.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A plain Dialog with the BottomDialog style replaces the default one the fragment would
        // otherwise create.
        Dialog dialog = new android.app.Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_big_gift_dialog_fragment);
        // Touches outside the window do not close it; the cancel image calls dismiss through
        // onClick.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @OnClick(R.id.tv_big_gift_cancel)
    public void onClick() {
        dismiss();
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the view updates below are allowed even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bigGiftNotificationEventBus(BigGiftNotificationEvent bigGiftNotificationEvent) {
        if (bigGiftNotificationEvent != null) {
            tvBigGiftName.setText(bigGiftNotificationEvent.getData().getGift_name());
            tvBigGiftFrom.setText(bigGiftNotificationEvent.getData().getNickname());
            tvBigGiftTo.setText(bigGiftNotificationEvent.getData().getTo_nickname());
            // TextUtils.isEmpty is true for null or empty strings, so an avatar loads only when a
            // URL is present; otherwise the image view keeps what it already shows.
            if (!TextUtils.isEmpty(bigGiftNotificationEvent.getData().getHeadimg())) {
                ImageLoader.load(sdvBigGiftFrom, bigGiftNotificationEvent.getData().getHeadimg());
            }
            if (!TextUtils.isEmpty(bigGiftNotificationEvent.getData().getTo_headimg())) {
                ImageLoader.load(sdvBigGiftTo, bigGiftNotificationEvent.getData().getTo_headimg());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
