/*
 * Turns a camera or gallery result into a JPEG at CropParams.outputUri. handleResult picks the
 * source Uri by request code, and writeOutput decodes it. When cropping is on, writeOutput
 * centre-crops the image and scales it to at most 300 pixels before writing it. The CropCallback
 * hears start, then success or failure. cacheDir is shared static state: CropParams sets it
 * through cacheDir(Context) and clearCache reads it, so clearCache does nothing until a CropParams
 * has been built.
 */
package com.quavedor.touch.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the camera and gallery intents and turns their result into a square JPEG at
 * CropParams.outputUri, reported through the CropCallback. Request codes: 127 camera, 128 gallery.
 */
public class CropHelper {

    private static final int REQUEST_CAMERA = 127;
    private static final int REQUEST_GALLERY = 128;
    private static final int OUTPUT_SIZE = 300;

    private static File cacheDir;

    /**
     * Prefers the external cache and falls back to internal storage when that is null; it also
     * stores the choice for clearCache.
     */
    static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        cacheDir = dir;
        return dir;
    }

    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.cameraUri);
        return intent;
    }

    public static Intent takePhotoIntent(CropParams params) {
        return buildCameraIntent(params);
    }

    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static Intent pickPhotoIntent(CropParams params) {
        return buildGalleryIntent(params);
    }

    public static void handleResult(CropCallback callback, int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, for any request code, counts as a cancel and fires both
        // cancel callbacks.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCropCancelled();
            callback.onCropCancel();
            return;
        }
        CropParams params = callback.getCropParams();
        Uri source;
        if (requestCode == REQUEST_CAMERA) {
            source = params.cameraUri;
        } else if (requestCode == REQUEST_GALLERY) {
            source = data == null ? null : data.getData();
        } else {
            // An OK result for any other request code is ignored without a callback.
            return;
        }
        if (source == null) {
            callback.onCropError("no image returned");
            return;
        }
        callback.onCropStart(source);
        try {
            writeOutput(params, source);
        } catch (IOException e) {
            callback.onCropFailed(source);
            callback.onCropError(e.getMessage());
            return;
        }
        // Success reports outputUri, where the JPEG was written, not the source Uri.
        callback.onCropSuccess(params.outputUri);
        callback.onCropped(params.outputUri);
    }

    /** Decodes the picked image, crops it to its centre square when asked, and writes the JPEG. */
    private static void writeOutput(CropParams params, Uri source) throws IOException {
        InputStream in = params.context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        // Cropping needs all three flags, enable, cropEnabled and not skipCrop; otherwise the
        // image is written at full size.
        if (params.enable && params.cropEnabled && !params.skipCrop) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Example: a 400x300 image gives size 300 and offsets (50, 0); a 1200x1600 image gives
            // size 1200 and offsets (0, 200), and is then scaled to 300x300.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            if (size > OUTPUT_SIZE) {
                bitmap = Bitmap.createScaledBitmap(bitmap, OUTPUT_SIZE, OUTPUT_SIZE, true);
            }
        }
        OutputStream out = new FileOutputStream(params.outputUri.getPath());
        try {
            // compress only lowers JPEG quality; the pixel size stays as decoded or cropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, params.compress ? 60 : 90, out);
        } finally {
            out.close();
        }
    }

    /** Deletes the photos and crops kept in the cache folder. */
    public static void clearCache() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only names starting with crop_ are removed, which covers the camera photo and every
            // outputUri that CropParams makes.
            if (file.getName().startsWith("crop_")) {
                file.delete();
            }
        }
    }

    public static void clear() {
        clearCache();
    }
}
