/*
 * Once created, the service fetches the gift list with NetApi.downLoadGift. Unless the finish
 * preference is already 1, it passes each gift's wav and gifimg URL to b_2.a with a d_2 subclass
 * targeting gift/<id>.mp3 or gift/<id>.webp. The overridden a(...) that takes a progress value
 * counts a completion at exactly 1.0 and saves the URL under <id>mp3 or <id>webp. When both
 * completion counts equal their totals, it shows a toast, posts "onSuccess" on EventBus and sets
 * finish to 1. All counters and lists are instance fields shared by these callbacks.
 * retryPendingWebp and retryPendingMp3 pass URLs again for positions missing from the index lists.
 */
package com.quavedor.touch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavedor.touch.Event.FailureGiftIdEvent;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.DownLoadGiftEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.lzy.a.b_2;
import com.lzy.a.c.d_2;

import okhttp3.Response;
import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadManagerService extends Service {

    /**
     * Set from getFilesDir() inside onSuccess. The retry methods build their paths from it, so
     * onSuccess must have run before either of them.
     */
    private String giftDir;
    /**
     * Compared with the sizes of finishedMp3Ids and finishedWebpIds in the all-done check.
     */
    private int mp3Total = 0;
    private int webpTotal = 0;
    /**
     * Incremented when a retry is queued, not when it completes; retryPendingWebp compares them
     * with lists.size() minus the index-list sizes.
     */
    private int mp3RetryCount = 0;
    private int webpRetryCount = 0;
    /**
     * Overwritten on every loop pass. A callback reads the field's value at the moment it runs,
     * while the final local index keeps each gift's own k.
     */
    private int currentMp3Index = 0;
    private int currentWebpIndex = 0;
    /**
     * Only their sizes matter: each completion adds (int) progress, and since progress is 1.0
     * there, that value is always 1.
     */
    private List<Integer> finishedMp3Ids;
    private List<Integer> finishedWebpIds;
    /**
     * List positions recorded on completion; the retry methods skip any position found here.
     */
    private List<Integer> mp3Indexes, webpIndexes;
    /**
     * Scratch flags that a match in the index list sets to false for one gift; the retry loops
     * reset them to true after each gift.
     */
    private boolean needMp3Retry = true;
    private boolean needWebpRetry = true;
    /**
     * Cleared after the first all-done report, so the toast, event and finish write happen only
     * once, even though both the mp3 and webp callbacks run the check.
     */
    private boolean downloadPending = true;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.error("DANG", "启动service");


        // onCreate runs once per service instance, so the gift list is requested once per
        // instance.
        downloadGifts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; this is a started service only.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 下载礼物
     */
    private void downloadGifts() {

        // The token comes from the userToken preference, or an empty string if it is unset.
        // onFailure does nothing, so a failed request leaves every field at its initial value.
        NetApi.downLoadGift(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // giftsEntity and its list must both be non-null for the loops below.
                DownLoadGiftEntity giftsEntity = JsonUtils.fromJson(commonProtocol.info, DownLoadGiftEntity.class);

                // The lists are recreated on each success, so the completion counts start empty,
                // but mp3Total and webpTotal are not reset here.
                finishedWebpIds = new ArrayList<>();
                finishedMp3Ids = new ArrayList<>();
                webpIndexes = new ArrayList<>();
                mp3Indexes = new ArrayList<>();

                final List<DownLoadGiftEntity.ListsBean> lists = giftsEntity.getLists();

                // finish is 1 after an earlier all-done report, and in that case nothing is queued
                // at all.
                int finish = PreferenceUtils.getInt2("finish", 0);

                // Files go to <filesDir>/gift/<gift_id>.mp3 or .webp; for example, gift 7 becomes
                // <filesDir>/gift/7.mp3.
                giftDir = getApplicationContext().getFilesDir().toString();
                Logger.error("DANG", giftDir);
                if (finish != 1) {

                    //下载mp3
                    for (int k = 0; k < lists.size(); k++) {
                        final int id = lists.get(k).getGift_id();
                        // Only gifts with a non-empty wav add to mp3Total. The webp loop below
                        // likewise counts only gifts with a non-empty gifimg.
                        if (!TextUtils.isEmpty(lists.get(k).getWav())) {
                            mp3Total++;
                            currentMp3Index = k;
                            // Copied to a final local so the anonymous callback can look up this
                            // gift's id and wav when it completes.
                            final int index = k;
                            b_2.a(lists.get(k).getWav()).a(this).b(new d_2(giftDir + "/gift/",
                                    id + ".mp3") {
                                @Override
                                public void a(File file, Call call, Response response) {

                                    Logger.debug("DANG", "frist" + file.getAbsolutePath());
                                }

                                ;

                                @Override
                                public void a(Call call, Response response, Exception e) {
                                    super.a(call, response, e);
                                    if (response != null) {
                                        Logger.debug("DANG", response.code() + "");
                                    }
                                }

                                @Override
                                public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                                    super.a(currentSize, totalSize, progress, networkSpeed);
                                    // Exact float comparison: only a callback reporting exactly
                                    // 1.0 counts as done, and any other progress value does
                                    // nothing here.
                                    if (progress == 1.0) {
                                        // Stores the source URL under key <gift_id>mp3, e.g.
                                        // 12mp3, so the URL behind a stored file can be found by
                                        // gift id.
                                        PreferenceUtils.putString2(lists.get(index).getGift_id() + "mp3", lists.get(index).getWav());
                                        Logger.error("SHOWDOWNLOADMP3", PreferenceUtils.getString2(lists.get(index).getGift_id() + "mp3", ""));
                                        Logger.error("PROGRESS", progress + "");
                                        finishedMp3Ids.add((int) progress);
                                        mp3Indexes.add(currentMp3Index);
                                        if (downloadPending && mp3Total == finishedMp3Ids.size() && webpTotal == finishedWebpIds.size()) {
                                            ToastUtils.show("下载完成");
                                            EventBus.getDefault().post("onSuccess");
                                            PreferenceUtils.putInt2("finish", 1);
                                            downloadPending = false;
                                        }
                                    }
                                }
                            });
                        }
                    }

                    //下载webp
                    for (int k = 0; k < lists.size(); k++) {
                        final int id = lists.get(k).getGift_id();
                        // webpTotal counts only gifts with a non-empty gifimg.
                        if (TextUtils.isEmpty(lists.get(k).getGifimg())) {
                            continue;
                        }
                        webpTotal++;
                        currentWebpIndex = k;
                        final int index = k;
                        b_2.a(lists.get(k).getGifimg()).a(this).b(new d_2(giftDir + "/gift/",
                                id + ".webp") {
                            @Override
                            public void a(File file, Call call, Response response) {

                                Logger.debug("DANG", "frist" + file.getAbsolutePath());
                            }

                            ;

                            @Override
                            public void a(Call call, Response response, Exception e) {
                                super.a(call, response, e);


                            }

                            ;

                            @Override
                            public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.a(currentSize, totalSize, progress, networkSpeed);
                                if (progress == 1.0) {
                                    finishedWebpIds.add((int) progress);
                                    webpIndexes.add(currentWebpIndex);
                                    PreferenceUtils.putString2(lists.get(index).getGift_id() + "webp", lists.get(index).getGifimg());
                                    Logger.error("SHOWDOWNLOAD", PreferenceUtils.getString2(lists.get(index).getGift_id() + "webp", ""));
                                    Logger.error("TAG", "mp3Count" + finishedMp3Ids.size() + "==" + "webpCount" + finishedWebpIds.size());

                                    // Posts an event carrying the list position index, not the
                                    // gift id, after every webp completion.
                                    FailureGiftIdEvent failureGiftIdEvent = new FailureGiftIdEvent();
                                    failureGiftIdEvent.setFailureGiftId(index);
                                    EventBus.getDefault().post(failureGiftIdEvent);
                                    // All files count as done when the mp3 completions equal
                                    // mp3Total and the webp completions equal webpTotal.
                                    // Example: with 5 gifts, 3 of them with wav, it needs 3 and 5.
                                    // The same check also runs after an mp3 completes.
                                    if (downloadPending && mp3Total == finishedMp3Ids.size() && webpTotal == finishedWebpIds.size()) {

                                        ToastUtils.show("下载完成");

                                        EventBus.getDefault().post("onSuccess");
                                        PreferenceUtils.putInt2("finish", 1);
                                        downloadPending = false;


                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });
    }


    /**
     * 重试剩余的webp
     */
    private void retryPendingWebp(final List<DownLoadGiftEntity.ListsBean> lists) {

        // For each gift with a gifimg, this scans webpIndexes for its position. If the position is
        // absent, the URL is passed again to b_2.a with the same target file and counted in
        // webpRetryCount.
        for (int i = 0; i < lists.size(); i++) {

            if (!TextUtils.isEmpty(lists.get(i).getGifimg())) {

                for (int j = 0; j < webpIndexes.size(); j++) {
                    if (webpIndexes.get(j) == i) {
                        needWebpRetry = false;
                    }
                }

                if (needWebpRetry) {
                    webpRetryCount++;
                    b_2.a(lists.get(i).getGifimg()).a(this).b(new d_2(giftDir + "/gift/",
                            lists.get(i).getGift_id() + ".webp") {
                        @Override
                        public void a(File file, Call call, Response response) {

                            Logger.debug("DANG", "second" + file.getAbsolutePath());
                        }

                        ;

                        @Override
                        public void a(Call call, Response response, Exception e) {
                            super.a(call, response, e);

                        }

                        ;

                        @Override
                        public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.a(currentSize, totalSize, progress, networkSpeed);
                            if (progress == 1.0) {
                                Logger.error("TAG", "mp3Count" + finishedMp3Ids.size() + "==" + "webpCount" + finishedWebpIds + "");
                                // Example: with 10 gifts, webpIndexes of size 7 and mp3Indexes of
                                // size 8, the check passes once 3 webp and 2 mp3 retries have been
                                // queued. Both counts are already final when completions arrive.
                                if (webpRetryCount == lists.size() - webpIndexes.size() &&
                                        mp3RetryCount == lists.size() - mp3Indexes.size()) {
                                    ToastUtils.show("下载完成");

                                    EventBus.getDefault().post("onSuccess");
                                    PreferenceUtils.putInt2("finish", 1);
                                }
                            }
                        }
                    });
                }
                // Reset after each gift with a gifimg, so the scan for the next gift starts from
                // true.
                needWebpRetry = true;
            }
        }
    }

    /**
     * 重试剩余的Mp3
     *
     * @param lists
     */
    private void retryPendingMp3(final List<DownLoadGiftEntity.ListsBean> lists) {
        // Runs the same scan as retryPendingWebp, over wav and mp3Indexes. A completion here only
        // logs and never runs the all-done check, so only the webp retry path reports success.
        for (int i = 0; i < lists.size(); i++) {

            if (!TextUtils.isEmpty(lists.get(i).getWav())) {

                for (int j = 0; j < mp3Indexes.size(); j++) {
                    if (mp3Indexes.get(j) == i) {
                        needMp3Retry = false;
                    }
                }

                if (needMp3Retry) {
                    mp3RetryCount++;
                    b_2.a(lists.get(i).getWav()).a(this).b(new d_2(giftDir + "/gift/",
                            lists.get(i).getGift_id() + ".mp3") {
                        @Override
                        public void a(File file, Call call, Response response) {

                            Logger.debug("DANG", "second" + file.getAbsolutePath());
                        }

                        ;

                        @Override
                        public void a(Call call, Response response, Exception e) {
                            super.a(call, response, e);
                            Logger.debug("DANG", response.code() + "");
                        }

                        @Override
                        public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.a(currentSize, totalSize, progress, networkSpeed);
                            if (progress == 1.0) {
                                Logger.error("PROGRESS", progress + "");
                            }
                        }

                    });
                }
                // Reset after each gift with a wav, as in retryPendingWebp.
                needMp3Retry = true;
            }
        }
    }
}
