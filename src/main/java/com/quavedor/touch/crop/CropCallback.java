package com.quavedor.touch.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives the outcome of CropHelper.handleResult. The two screens override different names for the
 * same events, so each event calls both names; the ones a screen does not use stay empty.
 */
public interface CropCallback {

    default void onCropStart(Uri uri) {
    }

    default void onCropSuccess(Uri uri) {
    }

    default void onCropped(Uri uri) {
    }

    default void onCropFailed(Uri uri) {
    }

    default void onCropCancelled() {
    }

    default void onCropCancel() {
    }

    /**
     * The message can be null, because it is passed straight from IOException.getMessage().
     */
    void onCropError(String msg);

    void startCropActivity(Intent intent, int requestCode);

    /**
     * Read only after a RESULT_OK result with request code 127 or 128.
     */
    CropParams getCropParams();
}
