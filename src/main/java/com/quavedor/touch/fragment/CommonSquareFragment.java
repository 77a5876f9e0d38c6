/*
 * Shows a square screen with a banner pager that scrolls by itself and four grids of anchors,
 * sorted by the type codes 1 to 4 in the server reply. onCreateView binds the views, hides the
 * four category headers, shows a loading dialog and requests the page. onStart requests it again,
 * and each successful reply rebuilds the grid adapters, the banner and its dot row. AutoScroller
 * posts itself to pageHandler every three seconds and sends a what-1 message that moves the pager
 * one page forward. Touching the pager, onStop and onStart pause or resume that loop.
 */
package com.quavedor.touch.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.activity.square.AnchorCategoryActivity;
import com.quavedor.touch.adapter.SquareAuthorAdapter;
import com.quavedor.touch.adapter.SquareViewPagerAdapter;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.SquareEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CommonSquareFragment extends Fragment {

    @BindView(R.id.vp_square)
    ViewPager vpSquare;
    @BindView(R.id.gv_square_gold)
    MyGridView gvSquareGold;
    @BindView(R.id.tv_square_anchor_list_category_gold)
    //gold
            TextView tvSquareAnchorListCategoryGold;   //分类 文本
    @BindView(R.id.tv_square_anchor_list_more_gold)
    TextView tvSquareAnchorListMoreGold;   //更多 文本
    @BindView(R.id.tv_square_anchor_list_category_active)
    //活跃
            TextView tvSquareAnchorListCategoryActive;    //分类 文本
    @BindView(R.id.tv_square_anchor_list_more_active)
    TextView tvSquareAnchorListMoreActive; //更多 文本
    @BindView(R.id.gv_square_active)
    MyGridView gvSquareActive;
    @BindView(R.id.tv_square_anchor_list_category_official)
    //官方
            TextView tvSquareAnchorListCategoryOfficial;         //分类 文本
    @BindView(R.id.tv_square_anchor_list_more_official)
    TextView tvSquareAnchorListMoreOfficial;       //更多 文本
    @BindView(R.id.gv_square_official)
    MyGridView gvSquareOfficial;
    @BindView(R.id.tv_square_anchor_list_category_new)
    //新人
            TextView tvSquareAnchorListCategoryNew;           //分类 文本
    @BindView(R.id.tv_square_anchor_list_more_new)
    TextView tvSquareAnchorListMoreNew;            //更多 文本
    @BindView(R.id.gv_square_new)
    MyGridView gvSquareNew;
    @BindView(R.id.ll_square_anchor_list_category_gold)
    RelativeLayout llSquareAnchorListCategoryGold;     //gold
    @BindView(R.id.ll_square_anchor_list_category_active)
    RelativeLayout llSquareAnchorListCategoryActive;       //活跃
    @BindView(R.id.ll_square_anchor_list_category_official)
    RelativeLayout llSquareAnchorListCategoryOfficial;      //官方
    @BindView(R.id.ll_square_anchor_list_category_new)
    RelativeLayout llSquareAnchorListCategoryNew;


    /**
     * Created in the constructor, this handler queues both the AutoScroller runnable and the
     * what-1 page-change messages, so onStop has to clear both.
     */
    private Handler pageHandler;
    /**
     * One instance lasts for the fragment's life, and its running flag keeps a second start from
     * posting a duplicate callback.
     */
    private AutoScroller autoScroller = new AutoScroller();
    /**
     * Set to 1 once the auto-scroller has been started from setupBanner. Later loads then never
     * call start again from there; only touch events and onStart restart it.
     */
    private int autoScrollStarted = 0;
    @BindView(R.id.ll_point_square)
    LinearLayout llPointSquare;

    public CommonSquareFragment() {

        // The no-argument Handler constructor binds to the looper of the thread that constructs
        // the fragment, so page changes run on that thread.
        pageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Only what 1 is handled, and arg1 is the target page index, already
                    // incremented by AutoScroller.run.
                    case 1:
                        int currentItem = msg.arg1;
                        vpSquare.setCurrentItem(currentItem);
                        break;
                }
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_square, container, false);
        ButterKnife.bind(this, rootView);
        vpSquare.setFocusable(true);
        vpSquare.setFocusableInTouchMode(true);
        vpSquare.requestFocus();
        // The headers start hidden and are made visible only in the success callback, so a failed
        // load leaves them hidden.
        llSquareAnchorListCategoryGold.setVisibility(View.GONE);
        llSquareAnchorListCategoryActive.setVisibility(View.GONE);
        llSquareAnchorListCategoryOfficial.setVisibility(View.GONE);
        llSquareAnchorListCategoryNew.setVisibility(View.GONE);
        // The dialog opened here is dismissed in both callbacks of loadSquarePage. onStart calls
        // loadSquarePage without opening it again.
        LoadingDialogUtils.show(getActivity(), "加载中");
        loadSquarePage();

        tvSquareAnchorListMoreGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent anchorListIntent = new Intent(getActivity(), AnchorCategoryActivity.class);
                // anchor_type values 1 to 4 match the type codes loadSquarePage uses to fill the
                // gold, active, official and new grids, so each More link opens the category of
                // its matching grid.
                anchorListIntent.putExtra("anchor_type", 1);
                getActivity().startActivity(anchorListIntent);
            }
        });

        tvSquareAnchorListMoreActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent anchorListIntent = new Intent(getActivity(), AnchorCategoryActivity.class);
                anchorListIntent.putExtra("anchor_type", 2);
                getActivity().startActivity(anchorListIntent);
            }
        });

        tvSquareAnchorListMoreOfficial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent anchorListIntent = new Intent(getActivity(), AnchorCategoryActivity.class);
                anchorListIntent.putExtra("anchor_type", 3);
                getActivity().startActivity(anchorListIntent);
            }
        });

        tvSquareAnchorListMoreNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent anchorListIntent = new Intent(getActivity(), AnchorCategoryActivity.class);
                anchorListIntent.putExtra("anchor_type", 4);
                getActivity().startActivity(anchorListIntent);
            }
        });
        return rootView;
    }

    private void loadSquarePage() {
        // The token is read from preferences with an empty default, so a missing token is still
        // sent as an empty string.
        String userToken = PreferenceUtils.getString2("userToken", "");
        NetApi.squarePage(userToken, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(CommonProtocol protocol) {
                // Failure only closes the dialog. The headers stay hidden, and the grids keep
                // whatever adapters an earlier load set.
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(CommonProtocol protocol) {
                // The loading dialog is dismissed here and in the failure branch.
                LoadingDialogUtils.dismiss();
                llSquareAnchorListCategoryGold.setVisibility(View.VISIBLE);
                llSquareAnchorListCategoryActive.setVisibility(View.VISIBLE);
                llSquareAnchorListCategoryOfficial.setVisibility(View.VISIBLE);
                llSquareAnchorListCategoryNew.setVisibility(View.VISIBLE);
                // protocol.info is parsed as the JSON for SquareEntity. Its lists array feeds the
                // four grids and its banner list feeds setupBanner.
                SquareEntity squareEntity = JsonUtils.fromJson(protocol.info, SquareEntity.class);
                Logger.error("SQUARE", squareEntity.getLists().size() + "**********AAAAAA");
                List<SquareEntity.ListsBean> gold = new ArrayList<>();
                List<SquareEntity.ListsBean> active = new ArrayList<>();
                List<SquareEntity.ListsBean> official = new ArrayList<>();
                List<SquareEntity.ListsBean> news = new ArrayList<>();
                // Entries are split by type. For types 1, 3, 5, 2, the gold, official and active
                // lists get one entry each, and the type-5 entry is dropped because only 1 to 4
                // are kept.
                for (SquareEntity.ListsBean list : squareEntity.getLists()) {
                    if (list.getType() == 1) {
                        gold.add(list);
                    } else if (list.getType() == 2) {
                        active.add(list);
                    } else if (list.getType() == 3) {
                        official.add(list);
                    } else if (list.getType() == 4) {
                        news.add(list);
                    }
                }
                // Fresh adapters replace the previous ones on each reply, so a reload from onStart
                // redraws every grid.
                SquareAuthorAdapter goldGvAdapter = new SquareAuthorAdapter(gold);
                SquareAuthorAdapter activeGvAdapter = new SquareAuthorAdapter(active);
                SquareAuthorAdapter officialGvAdapter = new SquareAuthorAdapter(official);
                SquareAuthorAdapter newsGvAdapter = new SquareAuthorAdapter(news);

                gvSquareGold.setAdapter(goldGvAdapter);
                gvSquareActive.setAdapter(activeGvAdapter);
                gvSquareOfficial.setAdapter(officialGvAdapter);
                gvSquareNew.setAdapter(newsGvAdapter);

                setupBanner(squareEntity);

                // Listeners are bound to the same lists given to the adapters, so a click position
                // indexes the entry shown in that cell.
                bindGoldGridClicks(gold);
                bindActiveGridClicks(active);
                bindOfficialGridClicks(official);
                bindNewGridClicks(news);
            }
        });

    }

    /**
     * Opens the personal detail screen for the tapped anchor in the new grid, passing its user id
     * as a String extra named anchor_id. The gold, active and official variants below differ only
     * in their grid and list.
     */
    private void bindNewGridClicks(final List<SquareEntity.ListsBean> news) {
        gvSquareNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent personalDetailIntent = new Intent(getActivity(), PersonalDetailActivity.class);
                String userId=String.valueOf(news.get(i).getUserId());
                personalDetailIntent.putExtra("anchor_id", userId);
                getActivity().startActivity(personalDetailIntent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the page every time the fragment starts. The first start follows onCreateView,
        // which has already sent one request.
        loadSquarePage();
        // Restarts scrolling only after setupBanner has started it once, so the loop does not run
        // before a banner exists.
        if (autoScrollStarted == 1) {
            autoScroller.start();
        }
    }

    @Override
    public void onStop() {
        // stop removes the queued runnable, and removeMessages drops a page change that was
        // already sent but not yet handled, so nothing moves the pager while the fragment is
        // stopped.
        autoScroller.stop();
        pageHandler.removeMessages(1);
        super.onStop();
    }

    private void bindOfficialGridClicks(final List<SquareEntity.ListsBean> official) {
        gvSquareOfficial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent personalDetailIntent = new Intent(getActivity(), PersonalDetailActivity.class);
                String userId="" + official.get(i).getUserId();
                personalDetailIntent.putExtra("anchor_id", userId);
                getActivity().startActivity(personalDetailIntent);
            }
        });
    }

    private void bindActiveGridClicks(final List<SquareEntity.ListsBean> active) {
        gvSquareActive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent personalDetailIntent = new Intent(getActivity(), PersonalDetailActivity.class);
                String userId="" + active.get(i).getUserId();
                personalDetailIntent.putExtra("anchor_id", userId);
                getActivity().startActivity(personalDetailIntent);
            }
        });
    }

    private void bindGoldGridClicks(final List<SquareEntity.ListsBean> gold) {
        gvSquareGold.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent personalDetailIntent = new Intent(getActivity(), PersonalDetailActivity.class);
                String userId="" + gold.get(i).getUserId();
                personalDetailIntent.putExtra("anchor_id", userId);
                getActivity().startActivity(personalDetailIntent);
            }
        });
    }

    private void setupBanner(final SquareEntity squareEntity) {

        // This is a raw List from the entity, and its size drives the dot count, the start page
        // and the modulo in onPageSelected.
        final List banner = squareEntity.getBannerLists();

        SquareViewPagerAdapter squareViewPagerAdapter = new SquareViewPagerAdapter(banner, getActivity());
        vpSquare.setAdapter(squareViewPagerAdapter);

        // Builds one dot per banner item as an 18 by 18 pixel view with a 20 pixel left gap. A dot
        // is added only while the row has fewer children than there are banner items. So on a
        // reload with 3 banners and 3 dots already present, no dot is added.
        for (int i = 0; i < banner.size(); i++) {
            View point = new View(getActivity());
            point.setBackgroundResource(R.drawable.icon_square_point_off);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
            params.leftMargin = 20;
            point.setLayoutParams(params);
            if (llPointSquare.getChildCount() < (banner.size())) {
                llPointSquare.addView(point);
            } else {
                llPointSquare.removeView(point);
            }
        }
        // Lights the first dot to match the start page. With no dots, nothing is lit.
        if (llPointSquare.getChildCount() > 0) {
            llPointSquare.getChildAt(0).setBackgroundResource(R.drawable.icon_square_point_on);
        }

        // Starts at a multiple of the banner count so the page maps to dot 0. With 3 banners it
        // starts at 30000, and 30000 % 3 is 0.
        vpSquare.setCurrentItem((banner.size()) * 10000);

        vpSquare.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Turns every dot off, then lights the one at page i modulo the banner count. With
                // 3 banners, page 30004 lights dot 1.
                for (int j = 0; j < llPointSquare.getChildCount(); j++) {
                    llPointSquare.getChildAt(j).setBackgroundResource(R.drawable.icon_square_point_off);
                    if (j == i % banner.size()) {
                        llPointSquare.getChildAt(j).setBackgroundResource(R.drawable.icon_square_point_on);
                    }
                }
            }
        });

        //开启自动循环
        if (autoScrollStarted == 0) {
            autoScroller.start();
            autoScrollStarted = 1;
        }
        //添加OnTouch事件,触屏时停止轮播，离开时开始轮播
        vpSquare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restarting waits a full interval before the next automatic step, because start
                // posts with an intervalMillis delay.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        //停止轮播
                        autoScroller.stop();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 开始轮播
                        autoScroller.start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });

    }

    /**
     * 自动轮播类
     */

    class AutoScroller implements Runnable {
        /**
         * run reads the current page, asks the handler to show the next one, then reschedules
         * itself. The loop continues until stop removes the pending callback.
         */
        private int intervalMillis = 3000;           // 默认的轮播间隔
        private boolean running = false;

        public void start() {
            if (!running) {
                // Removing any pending copy first leaves exactly one scheduled run after start.
                pageHandler.removeCallbacks(this);
                running = true;
                pageHandler.postDelayed(this, intervalMillis);
            }
        }

        public void stop() {
            // Calling stop when not running does nothing, so the many move events in one drag stop
            // the loop only once.
            if (running) {
                running = false;
                pageHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            int currentItem = vpSquare.getCurrentItem();
            // Message.obtain takes a pooled message, and pageHandler handles what 1 with the next
            // index. For example, from page 30000 it asks for 30001.
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = currentItem + 1;
            pageHandler.sendMessage(message);
            // Rescheduling happens on every run regardless of the running flag. Only
            // removeCallbacks in stop ends the loop.
            pageHandler.postDelayed(this, intervalMillis);
        }
    }

}
