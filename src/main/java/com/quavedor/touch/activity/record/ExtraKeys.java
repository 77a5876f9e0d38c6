/*
 * Public string constants kept in one class so every caller shares the same key text; each value
 * is a fixed literal, and the other code here reads none of them.
 */
package com.quavedor.touch.activity.record;

public class ExtraKeys {
    public static final String IS_LOGOUT="is_logout";

    public static final String EXTRA_MEDIA_OBJECT = "extra_media_object";
    public static final String RECORD_TIME = "RECORD_TIME";
    public static final String EXTRA_MEDIA_IMPORT_IMAGE = "extra_media_import_image";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO= "extra_media_import_video";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO_ONLINE= "extra_media_import_video_online";
    public static final String EXTRA_MEDIA_VIDEO_MULTI = "extra_media_video_multi";

}
