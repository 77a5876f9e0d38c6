package com.quavedor.touch.view;

import android.app.Activity;
import android.view.View;

import com.quavedor.touch.R;
import com.quavedor.touch.crop.CropDialog;

/**
 * Bottom popup to pick a sex: btn_take_photo is male, btn_pick_photo is female; both go to the
 * caller's listener, cancel just closes.
 */
public class SexPickPopup extends CropDialog {

    /**
     * Every button click goes to itemsOnClick; tell the choices apart by view id.
     */
    public SexPickPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.popup_sex_pick, itemsOnClick);
    }
}
