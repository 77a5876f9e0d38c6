package com.quavedor.touch.crop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavedor.touch.R;

/**
 * Bottom popup to take a photo (btn_take_photo) or pick one from the gallery (btn_pick_photo);
 * both go to the caller's listener, cancel just closes. SexPickPopup is the same popup on its layout.
 */
public class CropDialog extends PopupWindow {

    public CropDialog(Activity context, View.OnClickListener itemsOnClick) {
        this(context, R.layout.popup_crop_dialog, itemsOnClick);
    }

    /**
     * The layout must contain btn_take_photo, btn_pick_photo and btn_cancel. Otherwise
     * findViewById returns null and setting the listener throws.
     */
    protected CropDialog(Activity context, int layout, View.OnClickListener itemsOnClick) {
        super(context);
        // Inflated without a parent, so the root's layout params are dropped; the size comes from
        // setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets Back and outside touches dismiss the popup. It is fully
        // transparent so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
