/*
 * Uploads a recorded video with a cover image and a price. onCreate reads the path, name and price
 * extras and takes the first frame as the preview. The upload button chains three network calls:
 * the frame saved as JPEG, then the video file, then upLoadPrivate, which sends both URLs. Each
 * step starts only in the previous step's success callback, and imgUrl carries the cover URL
 * between them. Any network failure dismisses the loading dialog with a single toast.
 */
package com.quavedor.touch.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传私密视频: uploads the first frame and the recorded file through the upload call, then
 * registers them as a private video (type 2) at the given price.
 */
public class MediaVideoActivity extends BaseActivity implements View.OnClickListener {
    private String videoPath;
    private String videoName;
    private int videoPrice;
    private Bitmap frame;
    /**
     * Stays "" when no cover was uploaded, so the final call then sends an empty cover URL.
     */
    private String imgUrl = "";

    public static void start(Activity activity, String path, String name, int price) {
        Intent intent = new Intent(activity, MediaVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("videoName", name);
        intent.putExtra("video_price", price);
        activity.startActivity(intent);
    }

    public static void startWithSource(Activity activity, String path, String name, int price, String source) {
        Intent intent = new Intent(activity, MediaVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("videoName", name);
        intent.putExtra("video_price", price);
        // Same as start, plus a "source" extra.
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video);
        videoPath = getIntent().getStringExtra("path");
        videoName = getIntent().getStringExtra("videoName");
        // A missing extra gives 0, which the price label shows as "免费"; e.g. 50 shows "50钻石".
        videoPrice = getIntent().getIntExtra("video_price", 0);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // Time 0 with OPTION_CLOSEST takes the frame nearest the start; it is null when no frame
        // can be decoded, which uploadCover checks.
        frame = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        ((ImageView) findViewById(R.id.iv_media_video_frame)).setImageBitmap(frame);
        ((TextView) findViewById(R.id.tv_media_video_price)).setText(videoPrice == 0 ? "免费" : videoPrice + "钻石");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_media_video_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_media_video_upload:
                // The dialog is dismissed only by the final success or by uploadFailed, so every
                // branch of the chain must end in one of them.
                LoadingDialogUtils.show(this, "上传中...");
                uploadCover();
                break;
        }
    }

    // Without a decodable first frame the video goes up with no cover.
    private void uploadCover() {
        if (frame == null) {
            uploadVideo();
            return;
        }
        // Written to the cache directory and named after the video, so a later upload with the
        // same name overwrites this cover.
        File cover = new File(getCacheDir(), videoName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(cover);
            // Quality 80 JPEG written straight into the file stream.
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // If writing the cover fails, the video still goes up, with imgUrl left "".
            uploadVideo();
            return;
        }
        // The cover goes through the same upload call as the video, and both URLs are read from
        // the same response field by uploadedUrl.
        NetApi.updateHeadPhoto(PreferenceUtils.getString2("userToken", ""), cover, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // Must be set before uploadVideo, whose final step reads imgUrl.
                imgUrl = uploadedUrl(result);
                uploadVideo();
            }

            @Override
            public void onFailure(CommonProtocol result) {
                uploadFailed();
            }
        });
    }

    private void uploadVideo() {
        final String token = PreferenceUtils.getString2("userToken", "");
        NetApi.updateHeadPhoto(token, new File(videoPath), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // Sends type 2, the price, the cover URL from the first step and the video URL
                // from this response; the last argument is empty.
                NetApi.upLoadPrivate(token, 2, videoPrice, imgUrl, uploadedUrl(result), "", new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show("上传成功");
                        finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {
                        uploadFailed();
                    }
                });
            }

            @Override
            public void onFailure(CommonProtocol result) {
                uploadFailed();
            }
        });
    }

    /**
     * Reads headimg_url from the response's info JSON. Malformed JSON and a missing key both give
     * "", and the chain still goes on with that empty URL.
     */
    private static String uploadedUrl(CommonProtocol result) {
        try {
            return new JSONObject(result.info).optString("headimg_url");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shared by every network failure in the chain, so the dialog never stays up after a failed
     * step.
     */
    private void uploadFailed() {
        LoadingDialogUtils.dismiss();
        ToastUtils.show("上传失败");
    }
}
