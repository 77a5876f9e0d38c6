/*
 * Shows a pull-to-refresh grid of anchors for the category given by the "anchor_type" extra. Page
 * 1 loads on create, pull-down reloads page 1, and pull-up appends the next page, with every
 * loaded entry kept in allAnchors. The sex-change image opens a popup that filters allAnchors
 * locally into femaleAnchors (sex 2), into maleAnchors (sex 1) or shows everything, each time by
 * setting a new adapter on the grid. Tapping an item opens PersonalDetailActivity for that item's
 * user id.
 */
package com.quavedor.touch.activity.square;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.adapter.SquareAuthorAdapter;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.SquareAnchorCategoryEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All setup happens in onCreate. initViews and initData are left empty.
 */
public class AnchorCategoryActivity extends BaseActivity {

    @BindView(R.id.iv_category_anchor_sex_change)
    ImageView ivGoldAnchorSexChange;
    @BindView(R.id.gv_category_anchor)
    PullToRefreshGridView gvGoldAnchor;
    @BindView(R.id.tv_anchor_category)
    TextView tvAnchorCategory;

    private GridView gridView;
    /**
     * Read from the intent, defaulting to 0. It is sent with every page request and picks the
     * title text.
     */
    private int anchorType;
    /**
     * Both sex lists are cleared and rebuilt from allAnchors on each filter tap, so repeated taps
     * never add an entry twice.
     */
    private List<SquareAnchorCategoryEntity.ListsBean> maleAnchors;
    private List<SquareAnchorCategoryEntity.ListsBean> femaleAnchors;
    /**
     * Every loaded page appended in order.
     */
    private List<SquareAnchorCategoryEntity.ListsBean> allAnchors;
    /**
     * The popup and its three text items are created once in setupPopupWindow. onClick depends on
     * them.
     */
    private PopupWindow sexPopupWindow;
    private TextView popupSexAll;
    private TextView popupSexFemale;
    private TextView popupSexMale;
    private View popupView;

    /*页面*/
    private int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gold_anchor);

        // Bound after setContentView so the annotated views exist. The code below uses
        // tvAnchorCategory and gvGoldAnchor right away.
        ButterKnife.bind(this);
        anchorType = getIntent().getIntExtra("anchor_type", 0);
        // Only values 1 to 4 set a title. Any other value, including the default 0, leaves the
        // layout's own text.
        if (anchorType == 1) {
            tvAnchorCategory.setText("金牌主播");
        } else if (anchorType == 2) {
            tvAnchorCategory.setText("活跃播主");
        } else if (anchorType == 3) {
            tvAnchorCategory.setText("官方推荐");
        } else if (anchorType == 4) {
            tvAnchorCategory.setText("新人报道");
        }
        allAnchors = new ArrayList<>();
        maleAnchors = new ArrayList<>();
        femaleAnchors = new ArrayList<>();
        // The inner GridView of the pull-to-refresh wrapper. Every adapter is set on it.
        gridView = gvGoldAnchor.getRefreshableView();
        /*获取所有主播*/
        NetApi.squareAnchor(PreferenceUtils.getString("userToken", ""), anchorType, 0, 1, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                // The anchor list is parsed from the JSON in protocol.info.
                SquareAnchorCategoryEntity squareAnchorCategoryEntity = JsonUtils.fromJson(protocol.info, SquareAnchorCategoryEntity.class);
                // This first load and pull-up add to allAnchors; pull-down starts it again.
                allAnchors.addAll(squareAnchorCategoryEntity.getLists());
                // This first adapter wraps the response list itself rather than allAnchors, even
                // though both hold the same entries at this point.
                SquareAuthorAdapter squareAuthorAdapter = new SquareAuthorAdapter(squareAnchorCategoryEntity.getLists(), "anchor_category");
                gridView.setAdapter(squareAuthorAdapter);
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });

        // setupPopupWindow must run before any tap on the sex-change image, because onClick uses
        // the popup fields it fills.
        setupRefresh();
        setupPopupWindow();
        setupItemClick();

    }

    private void setupItemClick() {
        gvGoldAnchor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's user id is passed as a String under "anchor_id".
                Intent intent = new Intent(AnchorCategoryActivity.this, PersonalDetailActivity.class);
                // The id is read from the displayed (possibly filtered) adapter at this position.
                intent.putExtra("anchor_id", String.valueOf(((SquareAnchorCategoryEntity.ListsBean) parent.getItemAtPosition(position)).getUserId()));
                startActivity(intent);
            }
        });
    }

    private void setupPopupWindow() {
        // Inflated with no parent, since the popup window becomes its container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_change_sex_layout, null);
        popupSexAll = (TextView) contentView.findViewById(R.id.popup_change_sex_all);
        popupSexFemale = (TextView) contentView.findViewById(R.id.popup_change_sex_female);
        popupSexMale = (TextView) contentView.findViewById(R.id.popup_change_sex_male);
        // The popup takes focus, and the non-null background lets it close on an outside touch or
        // on back.
        sexPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    private void setupRefresh() {

        // BOTH turns on pull-down (reload) and pull-up (next page) together.
        gvGoldAnchor.setMode(PullToRefreshBase.Mode.BOTH);
        gvGoldAnchor.setPullToRefreshOverScrollEnabled(true);
        gvGoldAnchor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Reloads page 1 into a new adapter; allAnchors and page start again from it.
                NetApi.squareAnchor(PreferenceUtils.getString("userToken", ""), anchorType, 0, 1, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {
                        SquareAnchorCategoryEntity squareAnchorCategoryEntity = JsonUtils.fromJson(protocol.info, SquareAnchorCategoryEntity.class);
                        // The page counter is reset only when the reload succeeds, so the next
                        // pull-up asks for page 2.
                        page = 1;
                        // Cleared first so page 1 replaces the earlier pages instead of being
                        // added to them again.
                        allAnchors.clear();
                        allAnchors.addAll(squareAnchorCategoryEntity.getLists());
                        SquareAuthorAdapter authorAdapter = new SquareAuthorAdapter(squareAnchorCategoryEntity.getLists(), "anchor_category");
                        // A new adapter shows the full page and drops any sex filter picked
                        // before.
                        gridView.setAdapter(authorAdapter);

                        // Ends the refresh indicator on success; onFailure ends it as well.
                        gvGoldAnchor.onRefreshComplete();
                        authorAdapter.notifyDataSetInvalidated();

                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {
                        gvGoldAnchor.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Incremented before the request; a failed request steps it back so that page is
                // requested again next time.
                page++;

                // For example, after the first load page is 1, so this pull-up asks for page 2. If
                // that fails, page goes back to 1.
                NetApi.squareAnchor(PreferenceUtils.getString("userToken", ""), anchorType, 0, page, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {
                        SquareAnchorCategoryEntity squareAnchorCategoryEntity = JsonUtils.fromJson(protocol.info, SquareAnchorCategoryEntity.class);
                        allAnchors.addAll(squareAnchorCategoryEntity.getLists());
                        // The adapter wraps allAnchors, so the grid shows every page loaded so
                        // far, without any sex filter.
                        SquareAuthorAdapter authorAdapter = new SquareAuthorAdapter(allAnchors, "anchor_category");
                        gridView.setAdapter(authorAdapter);

                        gvGoldAnchor.onRefreshComplete();
                        authorAdapter.notifyDataSetInvalidated();

                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {
                        page--;
                        gvGoldAnchor.onRefreshComplete();
                    }
                });


            }
        });

    }


    /**
     * Also bound through the view binder. It places the popup at a fixed pixel offset from the
     * image, 230 to the left and 180 below, and sets the three item listeners again on each call.
     */
    @OnClick(R.id.iv_category_anchor_sex_change)
    public void onClick() {
        /*显示筛选框*/
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_gold_anchor, null);
        sexPopupWindow.showAtLocation(ivGoldAnchorSexChange, Gravity.NO_GRAVITY,
                (int) (ivGoldAnchorSexChange.getX()) - 230, (int) ivGoldAnchorSexChange.getY() + 180);
        /*分别设置三个筛选框条目的监听*/
        popupSexAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item gets the selected background and the other two get the normal
                // one. Each filter handler below does the same.
                popupSexAll.setBackgroundResource(R.drawable.background_sex_select_item);
                popupSexFemale.setBackgroundResource(R.drawable.background_square_anchor_select);
                popupSexMale.setBackgroundResource(R.drawable.background_square_anchor_select);
                // Shows every loaded page again without filtering.
                SquareAuthorAdapter authorAdapter = new SquareAuthorAdapter(allAnchors, "anchor_category");
                gridView.setAdapter(authorAdapter);
                authorAdapter.notifyDataSetInvalidated();
                sexPopupWindow.dismiss();

            }
        });
        popupSexFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleAnchors.clear();
                popupSexFemale.setBackgroundResource(R.drawable.background_sex_select_item);
                popupSexAll.setBackgroundResource(R.drawable.background_square_anchor_select);
                popupSexMale.setBackgroundResource(R.drawable.background_square_anchor_select);

                // Filtering runs only over what has been loaded so far, not over the server's full
                // list.
                for (SquareAnchorCategoryEntity.ListsBean entity : allAnchors) {
                    /*本地进行条目筛选*/
                    if (entity.getSex() == 2) {
                        femaleAnchors.add(entity);
                    }
                }
                // An empty femaleAnchors leaves the grid empty.
                SquareAuthorAdapter authorAdapter = new SquareAuthorAdapter(femaleAnchors, "anchor_category");
                gridView.setAdapter(authorAdapter);
                authorAdapter.notifyDataSetInvalidated();
                sexPopupWindow.dismiss();

            }
        });
        popupSexMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleAnchors.clear();
                popupSexAll.setBackgroundResource(R.drawable.background_square_anchor_select);
                popupSexFemale.setBackgroundResource(R.drawable.background_square_anchor_select);
                popupSexMale.setBackgroundResource(R.drawable.background_sex_select_item);

                // Same pass as the female filter, keeping entries with sex 1.
                for (SquareAnchorCategoryEntity.ListsBean maleEntity : allAnchors) {
                    /*本地进行条目筛选*/
                    if (maleEntity.getSex() == 1) {
                        maleAnchors.add(maleEntity);
                    }
                }
                SquareAuthorAdapter authorAdapter = new SquareAuthorAdapter(maleAnchors, "anchor_category");
                gridView.setAdapter(authorAdapter);
                authorAdapter.notifyDataSetInvalidated();
                sexPopupWindow.dismiss();
            }
        });
    }
}
