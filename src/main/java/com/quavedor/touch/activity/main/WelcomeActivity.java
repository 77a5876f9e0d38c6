/*
 * Shows a three-page intro pager with dot indicators on first launch, and goes straight to
 * SplashActivity otherwise. The isFrist preference decides which: 0 builds the pages and dots in
 * onCreate. The begin button appears only on the last page; it stores 1 and opens
 * PermissionHelpActivity, so later launches take the skip path.
 */
package com.quavedor.touch.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavedor.touch.R;
import com.quavedor.touch.adapter.WelcomeViewPagerAdapter;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.weclome_vp)
    ViewPager weclomeVp;
    @BindView(R.id.ll_weclome_points)
    LinearLayout llWeclomePoints;

    @BindView(R.id.rl_weclome_begin)
    RelativeLayout rlWeclomeBegin;
    /**
     * Only built on first launch; the page listener uses its size to find the last page.
     */
    private List<ImageView> pages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_weclome);
        ButterKnife.bind(this);
        if (PreferenceUtils.getInt2("isFrist", 0) == 0) {
            //初始化数据源
            pages = new ArrayList<ImageView>();
            // Three full-screen pages, each stretched with FIT_XY to fill the pager.
            ImageView image = new ImageView(WelcomeActivity.this);
            image.setImageResource(R.drawable.launch_one);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            pages.add(image);
            ImageView image2 = new ImageView(WelcomeActivity.this);
            image2.setImageResource(R.drawable.launch_two);
            image2.setScaleType(ImageView.ScaleType.FIT_XY);
            pages.add(image2);
            ImageView image3 = new ImageView(WelcomeActivity.this);
            image3.setImageResource(R.drawable.launch_three);
            image3.setScaleType(ImageView.ScaleType.FIT_XY);
            pages.add(image3);
            WelcomeViewPagerAdapter adapter = new WelcomeViewPagerAdapter(pages);
            weclomeVp.setAdapter(adapter);
            //给LinearLayout添加点
            for (int i = 0; i < pages.size(); i++) {
                // LayoutParams参数作用：设置点的宽高和间距
                View view = new View(WelcomeActivity.this);
                // One dot for each page, 24 by 24 pixels with a 30-pixel left margin; these values
                // are raw pixels, not dp. Every dot starts off, and the first one is then switched
                // on.
                view.setBackgroundResource(R.drawable.weclome_circle_off);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
                //距离左边距
                params.leftMargin = 30;
                view.setLayoutParams(params);
                llWeclomePoints.addView(view);
            }
            //选中第一个点
            llWeclomePoints.getChildAt(0).setBackgroundResource(R.drawable.weclome_circle_on);
            //viewPager监听
            weclomeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //滑倒最后一页才显示这个控件
                    if (position == pages.size() - 1) {
                        // With three pages, only position 2 shows the begin button; scrolling back
                        // hides it again.
                        rlWeclomeBegin.setVisibility(View.VISIBLE);
                    } else {
                        rlWeclomeBegin.setVisibility(View.GONE);
                    }
                    //不断变动点的选中与未选中两种状态
                    for (int i = 0; i < llWeclomePoints.getChildCount(); i++) {
                        // Each selection resets every dot to off and then lights only the one at
                        // the selected position.
                        llWeclomePoints.getChildAt(i).setBackgroundResource(R.drawable.weclome_circle_off);
                        if (i == position) {
                            llWeclomePoints.getChildAt(i).setBackgroundResource(R.drawable.weclome_circle_on);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // isFrist is non-zero after the intro has been completed once, so the intro is
            // skipped; finish keeps back from returning here.
            Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.rl_weclome_begin)
    public void onClick() {
        // Storing 1 makes every later launch skip the intro; finish removes this screen from the
        // back stack.
        PreferenceUtils.putInt2("isFrist", 1);
        startActivity(new Intent(this, PermissionHelpActivity.class));
        finish();
    }


}
