/*
 * Shows the signed-in user's profile and diamond balance, opens account screens from seven rows
 * and manages a grid of 3 private video slots and 6 private photo slots. onResume reloads the
 * profile, the balance and the grid from the server, and each reply reaches the views only while
 * the fragment is attached. Tapping a filled cell opens its player or price screen. Tapping an
 * empty cell starts recording or picking an image. A picked image is copied to the cache,
 * uploaded, registered as a private photo, and then the grid is reloaded.
 */
package com.quavedor.touch.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.ChatListActivity;
import com.quavedor.touch.activity.media.PrivatePlayVideoActivity;
import com.quavedor.touch.activity.personal.HarvestRankingActivity;
import com.quavedor.touch.activity.personal.RewardRankingActivity;
import com.quavedor.touch.activity.record.MediaRecorderActivity;
import com.quavedor.touch.activity.square.ChangePricePhotoActivity;
import com.quavedor.touch.activity.square.SettingActivity;
import com.quavedor.touch.activity.withdrawal.BuyDiamondActivity;
import com.quavedor.touch.activity.withdrawal.GetDiamondActivity;
import com.quavedor.touch.activity.withdrawal.MyDiamondActivity;
import com.quavedor.touch.adapter.PrivatePhotoAdapter;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.MyPrivatePhotoAndVideoEntity;
import com.quavedor.touch.http.entity.PersonalEntity;
import com.quavedor.touch.http.entity.SurplusEntiy;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 页: own profile, diamonds, entries to the account screens, and the own private videos
 * (3 slots) and photos (6 slots).
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code of the gallery pick; onActivityResult acts only on this code.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    private SimpleDraweeView sdvMeAvatar;
    private TextView tvMeNickname;
    private TextView tvMeChuid;
    private TextView tvMeDiamonds;
    private MyGridView gvMePrivate;

    /**
     * After each successful load these hold exactly 3 and 6 entries, with empty beans for free
     * slots, so the click listener's get calls stay in range.
     */
    private List<MyPrivatePhotoAndVideoEntity.ListsBean> videos = new ArrayList<>();
    private List<MyPrivatePhotoAndVideoEntity.ListsBean> photos = new ArrayList<>();

    /**
     * Binds the header views and makes this fragment the click listener for the seven account
     * rows; the grid gets its own item listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        sdvMeAvatar = (SimpleDraweeView) view.findViewById(R.id.sdv_me_avatar);
        tvMeNickname = (TextView) view.findViewById(R.id.tv_me_nickname);
        tvMeChuid = (TextView) view.findViewById(R.id.tv_me_chuid);
        tvMeDiamonds = (TextView) view.findViewById(R.id.tv_me_diamonds);
        gvMePrivate = (MyGridView) view.findViewById(R.id.gv_me_private);
        // Each id has a matching case in onClick.
        int[] rows = {R.id.tv_me_my_diamond, R.id.tv_me_buy_diamond, R.id.tv_me_get_diamond, R.id.tv_me_reward_ranking,
                R.id.tv_me_harvest_ranking, R.id.tv_me_chat_list, R.id.tv_me_setting};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        gvMePrivate.setOnItemClickListener(privateClickListener);
        return view;
    }

    // Reloaded each time the fragment resumes, so uploads, deletions and price changes show up.
    @Override
    public void onResume() {
        super.onResume();
        // The three requests run independently, and each callback updates only its own views.
        loadUserInfo();
        loadPrivate();
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.tv_me_my_diamond:
                MyDiamondActivity.start(activity);
                break;
            case R.id.tv_me_buy_diamond:
                BuyDiamondActivity.start(activity);
                break;
            case R.id.tv_me_get_diamond:
                GetDiamondActivity.start(activity);
                break;
            case R.id.tv_me_reward_ranking:
                RewardRankingActivity.start(activity);
                break;
            case R.id.tv_me_harvest_ranking:
                HarvestRankingActivity.start(activity);
                break;
            case R.id.tv_me_chat_list:
                ChatListActivity.start(activity);
                break;
            case R.id.tv_me_setting:
                SettingActivity.start(activity);
                break;
        }
    }

    private void loadUserInfo() {
        // The token comes from preferences; if none is stored, an empty string is sent.
        String token = PreferenceUtils.getString2("userToken", "");
        NetApi.getPersonalData(token, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                PersonalEntity entity = JsonUtils.fromJson(result.info, PersonalEntity.class);
                // isAdded stops updates when a reply arrives after the fragment has left its
                // activity; a null entity, such as from an unparseable reply, changes nothing.
                if (entity != null && isAdded()) {
                    // An empty avatar URL keeps whatever image the view already shows.
                    if (!TextUtils.isEmpty(entity.getHeadimg())) {
                        ImageLoader.load(sdvMeAvatar, entity.getHeadimg());
                    }
                    tvMeNickname.setText(entity.getNickname());
                    tvMeChuid.setText("ID: " + entity.getChuid());
                }
            }

            // Failures are ignored, so the previous values stay on screen.
            @Override
            public void onFailure(CommonProtocol result) {
            }
        });
        NetApi.getSurplusDiamond(token, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                SurplusEntiy entity = JsonUtils.fromJson(result.info, SurplusEntiy.class);
                if (entity != null && isAdded()) {
                    // Appending "" makes a String; setText with a bare int would be read as a
                    // string resource id.
                    tvMeDiamonds.setText(entity.getSurplus() + "");
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {
            }
        });
    }

    // Type 2 (video) fills the 3 head slots, type 1 (photo) the 6 tail slots; empty slots are "add".
    private void loadPrivate() {
        NetApi.getPrivatePhotoAndVideo(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                if (!isAdded()) {
                    return;
                }
                // The lists array is taken out of result.info and each element is parsed as a
                // ListsBean; the raw cast gives the typed list.
                List<MyPrivatePhotoAndVideoEntity.ListsBean> lists = (List) JsonUtils.fromJsonArray(
                        JsonUtils.getJsonString(result.info, "lists"), MyPrivatePhotoAndVideoEntity.ListsBean.class);
                // Both lists are cleared first because the adapter is rebuilt from them on every
                // load.
                videos.clear();
                photos.clear();
                for (MyPrivatePhotoAndVideoEntity.ListsBean item : lists) {
                    if (item == null) {
                        continue;
                    }
                    // Only the first 3 videos and the first 6 photos in server order are kept;
                    // items of any other type are dropped.
                    if (item.getType() == 2 && videos.size() < 3) {
                        videos.add(item);
                    } else if (item.getType() == 1 && photos.size() < 6) {
                        photos.add(item);
                    }
                }
                // Example: 1 video and 4 photos get 2 empty beans each, giving the grid 3 + 6 = 9
                // entries.
                while (videos.size() < 3) {
                    videos.add(new MyPrivatePhotoAndVideoEntity.ListsBean());
                }
                while (photos.size() < 6) {
                    photos.add(new MyPrivatePhotoAndVideoEntity.ListsBean());
                }
                // Each load replaces the adapter with a new one instead of updating the old one.
                gvMePrivate.setAdapter(new PrivatePhotoAdapter(videos, photos, getActivity()));
            }

            @Override
            public void onFailure(CommonProtocol result) {
            }
        });
    }

    /**
     * As a field initialiser this exists before onCreateView attaches it to the grid.
     */
    private AdapterView.OnItemClickListener privateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0-2 are video slots and 3-8 are photo slots, so the photo index is
            // position - 3; e.g. position 5 is photos.get(2).
            if (position < 3) {
                MyPrivatePhotoAndVideoEntity.ListsBean video = videos.get(position);
                // A slot with neither an image URL nor a video URL is a padding bean, and tapping
                // it opens the recorder.
                if (TextUtils.isEmpty(video.getImgUrl()) && TextUtils.isEmpty(video.getVideoUrl())) {
                    MediaRecorderActivity.launch(getActivity(), null);
                } else {
                    Intent intent = new Intent(getActivity(), PrivatePlayVideoActivity.class);
                    intent.putExtra("video_url", video.getVideoUrl());
                    intent.putExtra("video_img_url", video.getImgUrl());
                    intent.putExtra("private_id", video.getPrivateId());
                    intent.putExtra("video_price", video.getPrice());
                    startActivity(intent);
                }
            } else {
                MyPrivatePhotoAndVideoEntity.ListsBean photo = photos.get(position - 3);
                if (TextUtils.isEmpty(photo.getImgUrl())) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Started from the fragment, so the picked image comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                } else {
                    Intent intent = new Intent(getActivity(), ChangePricePhotoActivity.class);
                    intent.putExtra("private_photo_id", photo.getPrivateId());
                    intent.putExtra("photo_price", photo.getPrice());
                    intent.putExtra("ima_url", photo.getImgUrl());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without a Uri are ignored; a failed copy already showed a
        // toast in copyToCache and skips the upload.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file != null) {
                uploadPhoto(file);
            }
        }
    }

    private File copyToCache(Uri uri) {
        // The millisecond timestamp gives each copy a new name in the app's internal cache.
        File file = new File(getActivity().getCacheDir(), "private_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("读取图片失败");
            return null;
        }
    }

    // The file goes up through the upload call, then its URL becomes a free private photo (type 1).
    private void uploadPhoto(File file) {
        final String token = PreferenceUtils.getString2("userToken", "");
        // The loading dialog is dismissed on every outcome of both requests below.
        LoadingDialogUtils.show(getActivity(), "上传中...");
        NetApi.updateHeadPhoto(token, file, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                String url = "";
                try {
                    // The first reply carries the stored file's URL under headimg_url; if info is
                    // not JSON the URL stays empty and the second request still runs.
                    url = new JSONObject(result.info).optString("headimg_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The second request starts only after the first succeeds, because it needs that
                // URL.
                NetApi.upLoadPrivate(token, 1, 0, url, "", "", new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show("上传成功");
                        // Reloading refreshes the grid so the new photo appears.
                        loadPrivate();
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show("上传失败");
                    }
                });
            }

            @Override
            public void onFailure(CommonProtocol result) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show("上传失败");
            }
        });
    }
}
