/*
 * Shows a private video loaded from a URL, with a cover image and its price, and lets the user
 * play or pause it, delete it, or change its price through a popup. onCreate reads the video URL,
 * cover URL, id and price from the intent and fills the price label. It then builds the popup
 * views with initPricePopup and asks the server for the price list in loadPriceConfig, whose reply
 * fills slots two to four. Tapping change price shows the popup and attaches the slot and confirm
 * listeners. Slot taps restyle the four slots and set selectedPrice, which confirm sends with
 * privateId; delete sends privateId and closes the screen on success.
 */
package com.quavedor.touch.activity.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.SystemConfigEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.MyVideoView;

import java.util.List;

public class PrivatePlayVideoActivity extends BaseActivity {
    /**
     * Starts true so the first play tap starts the video; the completion listener sets it back to
     * true.
     */
    private boolean isPaused = true;
    @BindView(R.id.vv_private_play_video)
    MyVideoView vvPrivatePlayVideo;
    @BindView(R.id.iv_private_play_video)
    ImageView ivPrivatePlayVideo;
    @BindView(R.id.vv_private_play_delete)
    TextView vvPrivatePlayDelete;
    @BindView(R.id.vv_private_play_back)
    ImageView vvPrivatePlayBack;
    @BindView(R.id.tv_private_play_diamonds)
    TextView tvPrivatePlayDiamonds;
    @BindView(R.id.sdv_private_play_photo)
    SimpleDraweeView ivPrivatePlayPhoto;
    @BindView(R.id.tv_private_play_change_price)
    TextView tvPrivatePlayChangePrice;
    /**
     * Defaults to 0 when the intent has no private_id; both the delete and the change-price
     * requests use it.
     */
    private int privateId;
    // 选择价格的弹框
    private PopupWindow pricePopup;
    private TextView priceFirstText;
    private TextView priceSecondText;
    private TextView priceThirdText;
    private LinearLayout priceSecondLayout;
    private LinearLayout priceThirdLayout;
    private ImageView priceSecondIcon;
    private ImageView priceThirdIcon;
    /**
     * Null until the price config request succeeds; entries 0 to 2 become the texts of slots two
     * to four.
     */
    private List<Integer> priceLists;
    private Button confirmButton;
    /**
     * Seeded with the intent's price in onCreate, then overwritten by each slot tap.
     */
    private int selectedPrice;
    private TextView priceFourText;
    private LinearLayout priceFourLayout;
    private ImageView priceFourIcon;
    /**
     * A separate inflation of the screen layout, not the view set as content; it serves only as
     * the anchor passed to showAtLocation.
     */
    private View pricePopupParent;
    private int priceIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_private_play_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // These extras use different keys from PlayVideoActivity: video_url, video_img_url and
        // private_id. Only video_price is shared.
        String videoPath = intent.getStringExtra("video_url");
        String videoImageUrl = intent.getStringExtra("video_img_url");
        privateId = intent.getIntExtra("private_id", 0);
        int privatePrice = intent.getIntExtra("video_price", 0);
        selectedPrice = privatePrice;
        // Appending an empty string turns the int into text, so 30 becomes "30"; setText with a
        // bare int would be read as a resource id.
        tvPrivatePlayDiamonds.setText(privatePrice + "");
        // A null or empty URL skips setVideoPath, leaving the video view without a source.
        if (!TextUtils.isEmpty(videoPath)) {
            vvPrivatePlayVideo.setVideoPath(videoPath);
        }
        ImageLoader.load(ivPrivatePlayPhoto, videoImageUrl);

        // Order matters: the price config reply writes into the slot text views that
        // initPricePopup creates.
        initPricePopup();
        loadPriceConfig();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    // 初始化选择价格的弹框
    private void initPricePopup() {
        LayoutInflater from = LayoutInflater.from(this);
        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values below
        // rather than from a parent's layout params.
        View priceSelectView = from.inflate(R.layout.private_image_price_layout, null);
        pricePopupParent = from.inflate(R.layout.activity_private_play_video, null);
        priceFirstText = (TextView) priceSelectView.findViewById(R.id.tv_private_image_first);
        priceSecondText = (TextView) priceSelectView.findViewById(R.id.tv_private_image_second);
        priceThirdText = (TextView) priceSelectView.findViewById(R.id.tv_private_image_third);
        priceFourText = (TextView) priceSelectView.findViewById(R.id.tv_private_image_four);
        priceSecondLayout = (LinearLayout) priceSelectView.findViewById(R.id.bt_private_image_second);
        priceThirdLayout = (LinearLayout) priceSelectView.findViewById(R.id.bt_private_image_third);
        priceFourLayout = (LinearLayout) priceSelectView.findViewById(R.id.bt_private_image_four);
        priceSecondIcon = (ImageView) priceSelectView.findViewById(R.id.iv_private_image_second);
        priceThirdIcon = (ImageView) priceSelectView.findViewById(R.id.iv_private_image_third);
        priceFourIcon = (ImageView) priceSelectView.findViewById(R.id.iv_private_image_four);
        confirmButton = (Button) priceSelectView.findViewById(R.id.bt_private_image_confirm);
        // The final true makes the popup focusable, so it takes key events such as back.
        pricePopup = new PopupWindow(priceSelectView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The empty background drawable is what lets older Android versions dismiss the popup on
        // back or on outside touches.
        pricePopup.setBackgroundDrawable(new BitmapDrawable());
    }


    private void setCompletionListener() {

        vvPrivatePlayVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting isPaused here means the next tap after the video ends calls start
                // again instead of pause.
                ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                isPaused = true;
            }
        });
    }


    @OnClick({R.id.vv_private_play_back, R.id.vv_private_play_delete, R.id.iv_private_play_video, R.id.tv_private_play_change_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vv_private_play_back:
                finish();
                break;
            case R.id.vv_private_play_delete:
                // The loading dialog is dismissed on both success and failure.
                LoadingDialogUtils.show(PrivatePlayVideoActivity.this, "删除中...");
                // The token is read from preferences at tap time; an empty string is passed when
                // none is stored.
                NetApi.deletePrivatePhoto(PreferenceUtils.getString2("userToken", ""), privateId, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        LoadingDialogUtils.dismiss();
                        // The screen closes only on success; on failure it stays open so the user
                        // can try again.
                        finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show("删除失败,请重试");
                    }
                });
                break;
            case R.id.iv_private_play_video:
                // The cover photo is hidden on any tap of this button, pause included, and is
                // never shown again.
                ivPrivatePlayPhoto.setVisibility(View.GONE);
                if (isPaused) {
                    vvPrivatePlayVideo.start();
                    ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_pause);
                    // Set on each play, replacing any earlier completion listener on the video
                    // view.
                    setCompletionListener();
                    isPaused = false;
                } else {
                    vvPrivatePlayVideo.pause();
                    ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                    isPaused = true;
                }
                break;
            case R.id.tv_private_play_change_price:
                // Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the
                // window.
                pricePopup.showAtLocation(pricePopupParent, Gravity.BOTTOM, 0, 0);
                // Each opening rebinds the slot and confirm listeners, which replaces the previous
                // ones rather than stacking them.
                bindPriceClicks();
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String token = PreferenceUtils.getString2("userToken", "");
                        // Sends whatever selectedPrice holds at confirm time: 0 for the first
                        // slot, and the current price when no slot has been tapped yet.
                        NetApi.changePricePrivatePhoto(token, privateId, selectedPrice, new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol commonProtocol) {
                                ToastUtils.show("修改成功");
                                // A successful change closes the whole screen; a failure leaves
                                // the popup as it was so another slot can be tried.
                                finish();
                            }

                            @Override
                            public void onFailure(CommonProtocol commonProtocol) {
                                ToastUtils.show("修改失败,请重试");
                            }
                        });
                    }
                });
                break;
        }
    }

    private void loadPriceConfig() {
        String token = PreferenceUtils.getString2("userToken", "");
        NetApi.getSystemConfig(token, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // The info field of the reply holds the JSON that JsonUtils maps to
                // SystemConfigEntity.
                SystemConfigEntity configEntity = JsonUtils.fromJson(commonProtocol.info, SystemConfigEntity.class);
                assert configEntity != null;
                // The list needs at least three entries. With [10, 20, 50], slots two to four show
                // 10, 20 and 50, and the first slot keeps its layout text.
                priceLists = configEntity.getPriceLists();
                priceSecondText.setText(priceLists.get(0) + "");
                priceThirdText.setText(priceLists.get(1) + "");
                priceFourText.setText(priceLists.get(2) + "");
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }

        });
    }

    /**
     * Each listener restyles the slots first, then sets selectedPrice. The first slot's listener
     * sits on its text view and the other three sit on their layouts, so a tap on a slot's icon
     * also counts.
     */
    private void bindPriceClicks() {
        priceFirstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPriceFirst();
                // The first slot always means a price of 0, whatever its text says.
                selectedPrice = 0;
            }
        });
        priceSecondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPriceSecond();
                // The price is parsed back from the shown text; a slot showing 20 gives a
                // selectedPrice of 20.
                selectedPrice = Integer.parseInt(priceSecondText.getText().toString());
            }
        });
        priceThirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPriceThird();
                selectedPrice = Integer.parseInt(priceThirdText.getText().toString());
            }
        });
        priceFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPriceFour();
                selectedPrice = Integer.parseInt(priceFourText.getText().toString());
            }
        });

    }

    // 设置第四个选中
    private void selectPriceFour() {
        // Each select method marks one slot. That slot gets the selected background and its own
        // text color, and the other three get the normal background and a shared text color.
        priceFirstText.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceSecondLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceThirdLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFourLayout.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceFirstText.setTextColor(Color.parseColor("#c40638"));
        priceSecondText.setTextColor(Color.parseColor("#c40638"));
        priceThirdText.setTextColor(Color.parseColor("#c40638"));
        priceFourText.setTextColor(Color.parseColor("#ffffff"));
        // Unselected slots show the diamond icon; the chosen slot's icon switches to the other
        // drawable.
        priceSecondIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceThirdIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceFourIcon.setImageResource(R.drawable.icon_private_price_drawable_normal);
    }

    // 设置第三个选中
    private void selectPriceThird() {
        // Same pattern as selectPriceFour, with the third slot marked.
        priceFirstText.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceSecondLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceThirdLayout.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceFourLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFirstText.setTextColor(Color.parseColor("#c40638"));
        priceSecondText.setTextColor(Color.parseColor("#c40638"));
        priceThirdText.setTextColor(Color.parseColor("#ffffff"));
        priceFourText.setTextColor(Color.parseColor("#c40638"));
        priceSecondIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceThirdIcon.setImageResource(R.drawable.icon_private_price_drawable_normal);
        priceFourIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    // 设置第二个选中
    private void selectPriceSecond() {
        // Same pattern, with the second slot marked.
        priceFirstText.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceSecondLayout.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceThirdLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFourLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFirstText.setTextColor(Color.parseColor("#c40638"));
        priceSecondText.setTextColor(Color.parseColor("#ffffff"));
        priceThirdText.setTextColor(Color.parseColor("#c40638"));
        priceFourText.setTextColor(Color.parseColor("#c40638"));
        priceSecondIcon.setImageResource(R.drawable.icon_private_price_drawable_normal);
        priceThirdIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceFourIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    // 设置第一个选中
    private void selectPriceFirst() {
        // The first slot is a bare text view without an icon, so selecting it leaves all three
        // icons on the diamond drawable.
        priceFirstText.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceSecondLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceThirdLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFourLayout.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceFirstText.setTextColor(Color.parseColor("#ffffff"));
        priceSecondText.setTextColor(Color.parseColor("#c40638"));
        priceThirdText.setTextColor(Color.parseColor("#c40638"));
        priceFourText.setTextColor(Color.parseColor("#c40638"));
        priceSecondIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceThirdIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceFourIcon.setImageResource(R.drawable.video_popup_recharge_diammond);
    }
}
