package com.quavedor.touch.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells the user which wish gift the matched user asked for (argument "seekName").
 */
public class PrayGiftDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments or no "seekName" key, the dialog shows an empty message instead of
        // failing.
        String seekName = getArguments() == null ? "" : getArguments().getString("seekName", "");
        // OK has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(seekName)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
