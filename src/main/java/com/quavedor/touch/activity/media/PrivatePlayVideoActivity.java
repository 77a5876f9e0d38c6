/*
 * Plays one private video and lets the user delete it or change its price in diamonds. onCreate
 * reads the video URL, cover URL, id and price from the Intent. It then binds the views, builds
 * the price popup and starts fetching the price options. Every click reaches onClick: back closes
 * the screen, and delete sends a request with privateId. The play button switches between start
 * and pause, and the price label opens the popup. Taps on the options write selectedPrice, and the
 * confirm button sends that value with privateId. The isPlaying flag is also reset when the video
 * finishes.
 */
package com.quavedor.touch.activity.media;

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

/**
 * @describe 私密播放视频类
 */

public class PrivatePlayVideoActivity extends BaseActivity{

    /**
     * The binder fills these fields from the layout ids in onCreate and sets them to null when
     * unbound.
     */
    @BindView(R.id.vv_private_play_video)       MyVideoView             vvPrivatePlayVideo;
    @BindView(R.id.vv_private_play_back)        ImageView               vvPrivatePlayBack;
    @BindView(R.id.vv_private_play_delete)      TextView                vvPrivatePlayDelete;
    @BindView(R.id.iv_private_play_video)       ImageView               ivPrivatePlayVideo;
    @BindView(R.id.tv_private_play_diamonds)    TextView                tvPrivatePlayDiamonds;
    @BindView(R.id.tv_private_play_change_price) TextView               tvPrivatePlayChangePrice;
    @BindView(R.id.sdv_private_play_photo)    SimpleDraweeView          ivPrivatePlayPhoto;

    /**
     * The popup and its child views are created once in initPricePopup. bindPriceClicks and the
     * change-price branch of onClick need that to have run, which onCreate ensures.
     */
    private PopupWindow     pricePopup;
    private View            popupAnchorView;
    private Button          confirmButton;
    private TextView        priceTextFirst;
    private TextView        priceTextSecond;
    private TextView        priceTextThird;
    private TextView        priceTextFour;
    private LinearLayout    priceLayoutSecond;
    private LinearLayout    priceLayoutThird;
    private LinearLayout    priceLayoutFour;
    private ImageView       priceIconSecond;
    private ImageView       priceIconThird;
    private ImageView       priceIconFour;
    /**
     * Stays null until the system config request succeeds.
     */
    private List<Integer>   priceList;
    private int             pendingIndex;
    /**
     * True means the next tap on the play button starts the video; false means it pauses it. It
     * starts true because nothing plays yet.
     */
    private boolean         isPlaying = true;
    /**
     * Set to 0 when the Intent has no "private_id" extra. The delete and price-change requests
     * both send it.
     */
    private int             privateId;
    /**
     * Starts as the price from the Intent. Option taps overwrite it, and the first option sets 0.
     */
    private int             selectedPrice;


    /**
     * 获取界面传递的数据
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. ButterKnife.bind must run after it,
        // because it looks the views up in that content.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_private_play_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("video_url");
        String videoImgUrl = intent.getStringExtra("video_img_url");
        privateId = intent.getIntExtra("private_id", 0);
        // A missing "video_price" extra yields 0, and the label then shows "0".
        int videoPrice = intent.getIntExtra("video_price", 0);
        selectedPrice = videoPrice;

        // The price is turned into a String first, because setText with a bare int would treat the
        // number as a resource id.
        tvPrivatePlayDiamonds.setText("" + videoPrice);

        // TextUtils.isEmpty is true for null as well as "". With no URL the view gets no path, so
        // only the cover image is shown.
        if(!TextUtils.isEmpty(videoUrl)){
            vvPrivatePlayVideo.setVideoPath(videoUrl);
        }

        ImageLoader.load(ivPrivatePlayPhoto, videoImgUrl);

        // The popup must exist before loadPriceList, because its success callback writes into the
        // popup's option labels.
        initPricePopup();
        loadPriceList();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * 初始化价格弹出界面
     */

    private void initPricePopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.private_image_price_layout, null);
        // The window's decor view is used only as the anchor handed to showAtLocation.
        popupAnchorView = getWindow().getDecorView();
        priceTextFirst = (TextView) contentView.findViewById(R.id.tv_private_image_first);
        priceTextSecond = (TextView) contentView.findViewById(R.id.tv_private_image_second);
        priceTextThird = (TextView) contentView.findViewById(R.id.tv_private_image_third);
        priceTextFour = (TextView) contentView.findViewById(R.id.tv_private_image_four);
        priceLayoutSecond = (LinearLayout) contentView.findViewById(R.id.bt_private_image_second);
        priceLayoutThird = (LinearLayout) contentView.findViewById(R.id.bt_private_image_third);
        priceLayoutFour = (LinearLayout) contentView.findViewById(R.id.bt_private_image_four);
        priceIconSecond = (ImageView) contentView.findViewById(R.id.iv_private_image_second);
        priceIconThird = (ImageView) contentView.findViewById(R.id.iv_private_image_third);
        priceIconFour = (ImageView) contentView.findViewById(R.id.iv_private_image_four);
        confirmButton = (Button) contentView.findViewById(R.id.bt_private_image_confirm);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        pricePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pricePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 设置播放完成回调
     */

    private void bindVideoCompletion(){
        // When playback ends, the icon goes back to start and isPlaying becomes true, so the next
        // tap plays again. This runs on every start, so the listener is set again each time.
        vvPrivatePlayVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                isPlaying = true;
            }
        });
    }


    /**
     * 各种点击事件处理
     */
    @OnClick({R.id.vv_private_play_back, R.id.vv_private_play_delete, R.id.iv_private_play_video,
    R.id.tv_private_play_change_price})
    public void onClick(View view) {
        // Only the four ids listed in @OnClick are wired to this method by the binder. Any other
        // id falls through the switch without effect.
        switch (view.getId()){
            case R.id.vv_private_play_back:
                finish();
                break;
            case R.id.vv_private_play_delete:
                // The loading dialog is dismissed in both callbacks. On success the activity also
                // closes; on failure a toast is shown.
                LoadingDialogUtils.show(this, "删除中...");
                // The token comes from preferences and is "" when none is stored.
                NetApi.deletePrivatePhoto(PreferenceUtils.getString("userToken", ""),
                        this.privateId, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        LoadingDialogUtils.dismiss();
                        PrivatePlayVideoActivity.this.finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.show("删除失败,请重试");
                    }
                });
                break;
            case R.id.iv_private_play_video:
                //视频播放控制
                ivPrivatePlayPhoto.setVisibility(View.GONE);
                // The cover photo hidden just above is never made visible again. When isPlaying is
                // true, the video starts, the pause icon is shown and the completion listener is
                // set. Otherwise the video pauses and the start icon returns.
                if(isPlaying){
                    vvPrivatePlayVideo.start();
                    ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_pause);
                    bindVideoCompletion();
                    isPlaying = false;
                }else{
                    vvPrivatePlayVideo.pause();
                    ivPrivatePlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                    isPlaying = true;
                }
                break;
            case R.id.tv_private_play_change_price:
                //弹出价格选择界面，修改价格
                pricePopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
                // The same popup views are reused each time, so the highlight from the last choice
                // stays until another option is tapped.
                bindPriceClicks();
                // A new confirm listener replaces the old one on each opening, so one press sends
                // one request.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This sends whatever selectedPrice holds when the button is pressed. If
                        // the user has chosen nothing, it is the current price. On success the
                        // activity closes; on failure only a toast is shown and the popup stays open.
                        NetApi.changePricePrivatePhoto(PreferenceUtils.getString("userToken", ""),
                                PrivatePlayVideoActivity.this.privateId,
                                PrivatePlayVideoActivity.this.selectedPrice,
                                new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol commonProtocol) {
                                ToastUtils.show("修改成功");
                                // This is the activity's finish, since the anonymous callback has
                                // no method of that name.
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

    /**
     * 获取价格列表
     */

    private void loadPriceList(){
        NetApi.getSystemConfig(PreferenceUtils.getString("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // The response's info string is parsed as a SystemConfigEntity that holds the list
                // of price options.
                SystemConfigEntity entity = JsonUtils.fromJson(commonProtocol.info, SystemConfigEntity.class);
                assert entity != null;
                priceList = entity.getPriceLists();
                // The first three entries fill the second to fourth options; the first option's
                // label is left as the layout sets it. For example, [10, 20, 30] shows "10", "20"
                // and "30". The list needs at least three entries.
                priceTextSecond.setText(priceList.get(0) + "");
                priceTextThird.setText(priceList.get(1) + "");
                priceTextFour.setText(priceList.get(2) + "");
                LoadingDialogUtils.dismiss();
            }

            // On failure nothing is updated: priceList stays null and the option labels keep their
            // layout text.
            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });
    }

    /**
     * 绑定价格点击事件
     */

    private void bindPriceClicks(){
        priceTextFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFirstPrice();
                // The first option always sends a price of 0, whatever its label shows.
                selectedPrice = 0;
            }
        });

        priceLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecondPrice();
                // The price is parsed back from the label that loadPriceList wrote. With the list
                // [10, 20, 30], a tap here sets selectedPrice to 10.
                selectedPrice = Integer.parseInt(priceTextSecond.getText().toString());
            }
        });

        priceLayoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectThirdPrice();
                // Same as above for the third label; with [10, 20, 30] this gives 20.
                selectedPrice = Integer.parseInt(priceTextThird.getText().toString());
            }
        });

        priceLayoutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFourthPrice();
                // With [10, 20, 30] this gives 30.
                selectedPrice = Integer.parseInt(priceTextFour.getText().toString());
            }
        });
    }

    /**
     * 选择第四个价格
     */

    private void selectFourthPrice(){
        // Each select method gives the chosen option the selected background, text color "#ffffff"
        // and the icon_private_price_drawable_normal icon. The other options get the normal
        // background, text color "#c40638" and the diamond icon.
        priceTextFirst.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutSecond.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutThird.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutFour.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceTextFirst.setTextColor(Color.parseColor("#c40638"));
        priceTextSecond.setTextColor(Color.parseColor("#c40638"));
        priceTextThird.setTextColor(Color.parseColor("#c40638"));
        priceTextFour.setTextColor(Color.parseColor("#ffffff"));
        priceIconSecond.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconThird.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconFour.setImageResource(R.drawable.icon_private_price_drawable_normal);
    }

    /**
     * 选择第三个价格
     */

    private void selectThirdPrice(){
        // This follows the same pattern as above, with the third option as the chosen one.
        priceTextFirst.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutSecond.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutThird.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceLayoutFour.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceTextFirst.setTextColor(Color.parseColor("#c40638"));
        priceTextSecond.setTextColor(Color.parseColor("#c40638"));
        priceTextThird.setTextColor(Color.parseColor("#ffffff"));
        priceTextFour.setTextColor(Color.parseColor("#c40638"));
        priceIconSecond.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconThird.setImageResource(R.drawable.icon_private_price_drawable_normal);
        priceIconFour.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    /**
     * 选择第二个价格
     */

    private void selectSecondPrice(){
        // This follows the same pattern, with the second option as the chosen one.
        priceTextFirst.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutSecond.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceLayoutThird.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutFour.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceTextFirst.setTextColor(Color.parseColor("#c40638"));
        priceTextSecond.setTextColor(Color.parseColor("#ffffff"));
        priceTextThird.setTextColor(Color.parseColor("#c40638"));
        priceTextFour.setTextColor(Color.parseColor("#c40638"));
        priceIconSecond.setImageResource(R.drawable.icon_private_price_drawable_normal);
        priceIconThird.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconFour.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    /**
     * 选择第一个价格
     */

    private void selectFirstPrice(){
        // The first option has no icon view, so all three icons are reset to the diamond.
        priceTextFirst.setBackgroundResource(R.drawable.icon_private_price_selected);
        priceLayoutSecond.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutThird.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceLayoutFour.setBackgroundResource(R.drawable.icon_private_price_normal);
        priceTextFirst.setTextColor(Color.parseColor("#ffffff"));
        priceTextSecond.setTextColor(Color.parseColor("#c40638"));
        priceTextThird.setTextColor(Color.parseColor("#c40638"));
        priceTextFour.setTextColor(Color.parseColor("#c40638"));
        priceIconSecond.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconThird.setImageResource(R.drawable.video_popup_recharge_diammond);
        priceIconFour.setImageResource(R.drawable.video_popup_recharge_diammond);
    }
}
