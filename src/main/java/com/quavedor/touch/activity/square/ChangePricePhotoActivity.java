/*
 * Shows one private photo with its current diamond price and lets the user delete it or pick a new
 * price from a popup at the bottom of the screen. onCreate reads the photo id, price and image URL
 * from the launching Intent, starts the system config request and builds the popup; the option
 * labels and the highlighted option are filled in only when that request succeeds. selectedPrice
 * is the state shared between the option click handlers and the confirm button, which sends it
 * with the photo id and the stored user token. Deleting and changing the price both close the
 * screen on success and show a toast on failure.
 */
package com.quavedor.touch.activity.square;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

public class ChangePricePhotoActivity extends BaseActivity {

    @BindView(R.id.iv_change_photo_back)
    ImageView ivChangePhotoBack;
    @BindView(R.id.iv_change_photo_delete)
    TextView ivChangePhotoDelete;
    @BindView(R.id.rl_change_price_head)
    RelativeLayout rlChangePriceHead;
    @BindView(R.id.iv_change_price_photo)
    SimpleDraweeView ivChangePricePhoto;
    @BindView(R.id.tv_change_photo_diamonds)
    TextView tvChangePhotoDiamonds;
    @BindView(R.id.tv_change_photo_price)
    TextView tvChangePhotoPrice;
    /**
     * Built once in initPopupWindow and reused each time the price view is tapped.
     */
    private PopupWindow pop;
    private View parent;
    /**
     * tv_one is the zero-price option and is clicked directly; the other three options are clicked
     * through their ll_ containers, with tv_ holding the price text and btn_ the icon beside it.
     */
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    private LinearLayout ll_four;
    private ImageView btn_two;
    private ImageView btn_three;
    private ImageView btn_four;
    /**
     * The photo's price at launch; besides the header text it only decides which option is
     * highlighted once the config arrives.
     */
    private int price;
    /**
     * Replaced by the server's list in loadSystemConfig; until then it is empty and the option
     * labels hold no prices.
     */
    private List<Integer> priceList = new ArrayList<>();

    private int photoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_price_photo);
        // Binding must follow setContentView so the annotated views already exist.
        ButterKnife.bind(ChangePricePhotoActivity.this);

        Intent intent = getIntent();
        // Missing extras fall back to 0, so a launch without a price is treated as the free
        // option.
        photoId = intent.getIntExtra("private_photo_id", 0);
        price = intent.getIntExtra("photo_price", 0);
        selectedPrice = price;
        // Appending an empty string turns the int into its decimal text, e.g. 30 becomes "30".
        tvChangePhotoDiamonds.setText(price + "");
        String url = intent.getStringExtra("ima_url");
        ImageLoader.load(ivChangePricePhoto, url);

        // Only starts the request; its success callback writes to the popup views that
        // initPopupWindow assigns on the next line.
        loadSystemConfig();
        initPopupWindow();
    }

    @OnClick({R.id.iv_change_photo_back, R.id.iv_change_photo_delete, R.id.tv_change_photo_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change_photo_back:
                finish();
                break;
            // On delete success the dialog is dismissed and the screen closes; on failure it is
            // dismissed and a toast is shown.
            case R.id.iv_change_photo_delete:
                // The loading dialog is dismissed in both callbacks, so it never outlives the
                // request.
                LoadingDialogUtils.show(ChangePricePhotoActivity.this, "删除中...");
                // The token comes from preferences, with an empty string when none is stored.
                NetApi.deletePrivatePhoto(
                        PreferenceUtils.getString("userToken", ""),
                        photoId, new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol json) {
                                LoadingDialogUtils.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailure(CommonProtocol json) {
                                LoadingDialogUtils.dismiss();
                                ToastUtils.show("删除失败,请重试");
                            }
                        });

                break;
            case R.id.tv_change_photo_price:
                // bindPopupClicks runs on every opening, and setOnClickListener replaces the
                // previous listeners, so each option keeps a single handler.
                pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                bindPopupClicks();

                // selectedPrice starts at the current price and is otherwise only changed by the
                // popup option clicks, so confirming without tapping an option keeps the current
                // price.
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is not dismissed here: on success finish() closes the screen,
                        // and on failure the popup stays open for another try.
                        NetApi.changePricePrivatePhoto(
                                PreferenceUtils.getString("userToken", ""),
                                photoId,
                                selectedPrice,
                                new HttpClient.HttpCallback() {
                                    @Override
                                    public void onSuccess(CommonProtocol json) {
                                        ToastUtils.show("修改成功");
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(CommonProtocol json) {
                                        ToastUtils.show("修改失败,请重试");
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void initViews() {

    }

    /**
     * Left empty; the data comes from the Intent and loadSystemConfig.
     */
    @Override
    public void initData() {

    }

    /**
     * Builds the price popup once. parent is the window's decor view; it only serves as the
     * anchor passed to showAtLocation.
     */
    private void initPopupWindow() {
        View popup = LayoutInflater.from(this).inflate(R.layout.private_image_price_layout, null);
        parent = getWindow().getDecorView();
        tv_one = (TextView) popup.findViewById(R.id.tv_private_image_first);
        tv_two = (TextView) popup.findViewById(R.id.tv_private_image_second);
        tv_three = (TextView) popup.findViewById(R.id.tv_private_image_third);
        tv_four = (TextView) popup.findViewById(R.id.tv_private_image_four);
        ll_two = (LinearLayout) popup.findViewById(R.id.bt_private_image_second);
        ll_three = (LinearLayout) popup.findViewById(R.id.bt_private_image_third);
        ll_four = (LinearLayout) popup.findViewById(R.id.bt_private_image_four);
        btn_two = (ImageView) popup.findViewById(R.id.iv_private_image_second);
        btn_three = (ImageView) popup.findViewById(R.id.iv_private_image_third);
        btn_four = (ImageView) popup.findViewById(R.id.iv_private_image_four);
        btn_confirm = (Button) popup.findViewById(R.id.bt_private_image_confirm);
        // focusable true lets the popup take touch and key input; together with a background
        // drawable, an outside tap or back press dismisses it.
        pop = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 获取系统价格设置,目前写了三个价格 所以只用判断三个价格
     */
    private void loadSystemConfig() {
        NetApi.getSystemConfig(PreferenceUtils.getString("userToken", ""),new HttpClient.HttpCallback(){
            @Override
            public void onSuccess(CommonProtocol json) {
                // json.info carries the config as JSON and is parsed into SystemConfigEntity.
                SystemConfigEntity systemConfig = JsonUtils.fromJson(json.info, SystemConfigEntity.class);
                assert systemConfig != null;
                // The labels read indexes 0 to 2, so the list needs at least three entries.
                priceList=systemConfig.getPriceLists();
                tv_two.setText(priceList.get(0)+"");
                tv_three.setText(priceList.get(1)+"");
                tv_four.setText(priceList.get(2)+"");
                LoadingDialogUtils.dismiss();
                // A price of 0 highlights the free option; otherwise the launch price is compared
                // with the three config prices in order, e.g. with [10, 20, 50] and price 20 the
                // third slot is highlighted, and a price matching none leaves no option
                // highlighted.
                if(price==0){
                    selectFirstPrice();
                }else if(price==priceList.get(0)) {
                    selectSecondPrice();
                }else if(price==priceList.get(1)) {
                    selectThirdPrice();
                }else if(price==priceList.get(2)) {
                    selectFourthPrice();
                }
            }

            @Override
            public void onFailure(CommonProtocol json) {

            }
        });
    }

    /**
     * Each option first restyles the popup and then records its price: the first sets 0, and the
     * others read back the label text loadSystemConfig wrote.
     */
    private void bindPopupClicks() {
        tv_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectFirstPrice();
                selectedPrice = 0;
            }
        });


        ll_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectSecondPrice();
                // The price is read from the label, e.g. a label of "20" gives 20.
                selectedPrice = Integer.parseInt(tv_two.getText().toString());
            }
        });
        ll_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectThirdPrice();
                selectedPrice = Integer.parseInt(tv_three.getText().toString());
            }
        });
        ll_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectFourthPrice();
                selectedPrice = Integer.parseInt(tv_four.getText().toString());
            }
        });
    }

    /**
     * Each select method marks exactly one slot with the selected background, white text and the
     * plain icon, and resets the other three; they differ only in which slot that is.
     */
    private void selectFourthPrice() {
        tv_one.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_two.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_three.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_four.setBackgroundResource(R.drawable.icon_private_price_selected);
        // Unselected options share this text color; only the selected one is white.
        tv_one.setTextColor(Color.parseColor("#c40638"));
        tv_two.setTextColor(Color.parseColor("#c40638"));
        tv_three.setTextColor(Color.parseColor("#c40638"));
        tv_four.setTextColor(Color.parseColor("#ffffff"));
        btn_two.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_three.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_four.setImageResource(R.drawable.icon_private_price_drawable_normal);
    }

    private void selectThirdPrice() {
        tv_one.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_two.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_three.setBackgroundResource(R.drawable.icon_private_price_selected);
        ll_four.setBackgroundResource(R.drawable.icon_private_price_normal);
        tv_one.setTextColor(Color.parseColor("#c40638"));
        tv_two.setTextColor(Color.parseColor("#c40638"));
        tv_three.setTextColor(Color.parseColor("#ffffff"));
        tv_four.setTextColor(Color.parseColor("#c40638"));
        btn_two.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_three.setImageResource(R.drawable.icon_private_price_drawable_normal);
        btn_four.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    private void selectSecondPrice() {
        tv_one.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_two.setBackgroundResource(R.drawable.icon_private_price_selected);
        ll_three.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_four.setBackgroundResource(R.drawable.icon_private_price_normal);
        tv_one.setTextColor(Color.parseColor("#c40638"));
        tv_two.setTextColor(Color.parseColor("#ffffff"));
        tv_three.setTextColor(Color.parseColor("#c40638"));
        tv_four.setTextColor(Color.parseColor("#c40638"));
        btn_two.setImageResource(R.drawable.icon_private_price_drawable_normal);
        btn_three.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_four.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    /**
     * The first option has no icon, so all three icons show the unselected image.
     */
    private void selectFirstPrice() {
        tv_one.setBackgroundResource(R.drawable.icon_private_price_selected);
        ll_two.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_three.setBackgroundResource(R.drawable.icon_private_price_normal);
        ll_four.setBackgroundResource(R.drawable.icon_private_price_normal);
        tv_one.setTextColor(Color.parseColor("#ffffff"));
        tv_two.setTextColor(Color.parseColor("#c40638"));
        tv_three.setTextColor(Color.parseColor("#c40638"));
        tv_four.setTextColor(Color.parseColor("#c40638"));
        btn_two.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_three.setImageResource(R.drawable.video_popup_recharge_diammond);
        btn_four.setImageResource(R.drawable.video_popup_recharge_diammond);
    }

    /**
     * Shared by the option listeners and the confirm listener; onCreate seeds it with the launch
     * price.
     */
    private int selectedPrice;
    /**
     * Found in initPopupWindow; it gets a fresh listener each time the price view is tapped.
     */
    private Button btn_confirm;
}
