package com.quavedor.touch.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: show replaces the current one, dismiss closes it.
 */
public class LoadingDialogUtils {

    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        // Closes any earlier dialog first, so only the newest one stays referenced and on screen.
        dismiss();
        // Indeterminate and cancelable: back hides it without clearing the field, and dismiss()
        // then just drops the reference.
        dialog = ProgressDialog.show(context, null, msg, true, true);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden.
        dialog = null;
    }
}
