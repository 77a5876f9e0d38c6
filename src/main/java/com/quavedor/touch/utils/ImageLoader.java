/*
 * Thin wrappers that set an image URI on a Fresco drawee view. Any exception from parsing or
 * setting is printed and logged at debug level instead of propagating.
 */
package com.quavedor.touch.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();
	
	public static void load(SimpleDraweeView draweeView, String url) {
		try {
			Uri uri = Uri.parse(url);
			load(draweeView, uri);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "Image loading exception.");
		}
	}
	
	public static void load(SimpleDraweeView draweeView, Uri uri) {
		try {
			draweeView.setImageURI(uri);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "Image loading exception.");
		}
	}

}
