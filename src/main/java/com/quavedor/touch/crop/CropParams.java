package com.quavedor.touch.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Settings of one photo pick. enable / cropEnabled ask for a square crop, skipCrop turns it off,
 * compress writes a smaller JPEG; the result is written to outputUri.
 */
public class CropParams {

    final Context context;
    /** Where the camera writes its photo. */
    final Uri cameraUri;

    public boolean enable;
    public boolean compress;
    public boolean cropEnabled;
    public boolean skipCrop;
    public Uri outputUri;

    public CropParams(Context context) {
        this.context = context;
        File dir = CropHelper.cacheDir(context);
        // Every capture reuses this one file and overwrites the previous photo.
        cameraUri = Uri.fromFile(new File(dir, "crop_camera.jpg"));
        reset();
    }

    public void reset() {
        enable = true;
        compress = false;
        cropEnabled = true;
        skipCrop = false;
        // Each reset makes a new timestamped name, so earlier outputs stay on disk until
        // clearCache. The "crop_" prefix is what clearCache matches.
        outputUri = Uri.fromFile(new File(CropHelper.cacheDir(context), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
