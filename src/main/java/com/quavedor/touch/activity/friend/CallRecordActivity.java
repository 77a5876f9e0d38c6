/*
 * Shows two lists of call records, recent and missed, under a two-tab header, with a back icon
 * that closes the screen. onCreate binds the views, then starts two requests using the stored user
 * token. Each successful request parses the response into a CallRecordEntity and gives its list to
 * a new CallRecordAdapter on the matching ListView. The chosen tab lives in selectedTab: onClick
 * updates it together with the header colors and list visibility, and onStart reapplies the same
 * state from it whenever the screen becomes visible again.
 */
package com.quavedor.touch.activity.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavedor.touch.R;
import com.quavedor.touch.adapter.CallRecordAdapter;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.CallRecordEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.PreferenceUtils;

/**
 * 通话记录Activity
 */

public class CallRecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_call_record_lately)
    TextView tvCallRecordLately;
    @BindView(R.id.rl_call_record_lately)
    RelativeLayout rlCallRecordLately;
    @BindView(R.id.tv_call_record_missed)
    TextView tvCallRecordMissed;
    @BindView(R.id.rl_call_record_missed)
    RelativeLayout rlCallRecordMissed;
    @BindView(R.id.rl_call_record_title)
    RelativeLayout rlCallRecordTitle;
    @BindView(R.id.lv_call_record_lately)
    ListView lvCallRecordLately;
    @BindView(R.id.lv_call_record_missed)
    ListView lvCallRecordMissed;
    /**
     * 0 means the recent tab and any other value means the missed tab. The default of 0 makes
     * recent the tab shown on first start.
     */
    private int selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call_record);
        ButterKnife.bind(this);
        // Hides the missed list right after binding, so only the recent list can show before
        // onStart applies the tab state.
        lvCallRecordMissed.setVisibility(View.GONE);

        // The two requests run independently and may finish in either order, and each one touches
        // only its own list view. An empty string is sent as the token when none is stored.
        NetApi.getCallRecordLately(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                CallRecordEntity entity = JsonUtils.fromJson(commonProtocol.info, CallRecordEntity.class);
                CallRecordAdapter adapter = new CallRecordAdapter(entity.getLists(), CallRecordActivity.this);
                lvCallRecordLately.setAdapter(adapter);
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });

        NetApi.getCallRecordMissed(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                CallRecordEntity entity = JsonUtils.fromJson(commonProtocol.info, CallRecordEntity.class);
                CallRecordAdapter adapter = new CallRecordAdapter(entity.getLists(), CallRecordActivity.this);
                lvCallRecordMissed.setAdapter(adapter);
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: tapping the missed header sets selectedTab to 1, so when the activity comes
        // back from the background this branch restores the missed styling and list instead of the
        // recent ones.
        if (selectedTab == 0) {
            selectLatelyTab();
            lvCallRecordLately.setVisibility(View.VISIBLE);
            lvCallRecordMissed.setVisibility(View.GONE);
        } else {
            selectMissedTab();
            lvCallRecordMissed.setVisibility(View.VISIBLE);
            lvCallRecordLately.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * These ids match the three click listeners attached by the ViewBinder. A click on any other
     * view falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_call_record_lately, R.id.rl_call_record_missed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_record_lately:
                selectLatelyTab();
                lvCallRecordLately.setVisibility(View.VISIBLE);
                lvCallRecordMissed.setVisibility(View.GONE);
                selectedTab = 0;
                break;
            case R.id.rl_call_record_missed:
                selectMissedTab();
                lvCallRecordMissed.setVisibility(View.VISIBLE);
                lvCallRecordLately.setVisibility(View.GONE);
                selectedTab = 1;
                break;
        }
    }

    /**
     * 将未接来电导航的颜色值改为选中的颜色样式
     */
    private void selectMissedTab() {
        // This method sets colors only; the callers set list visibility and selectedTab.
        rlCallRecordLately.setBackgroundColor(Color.BLACK);
        tvCallRecordLately.setTextColor(Color.WHITE);
        rlCallRecordMissed.setBackgroundColor(Color.WHITE);
        tvCallRecordMissed.setTextColor(Color.BLACK);
    }

    /**
     * 将最近通话导航的颜色值改为选中的颜色样式
     */
    private void selectLatelyTab() {
        // Mirror of selectMissedTab: the selected tab gets a white background with black text, and
        // the other tab gets the inverse.
        rlCallRecordLately.setBackgroundColor(Color.WHITE);
        tvCallRecordLately.setTextColor(Color.BLACK);
        rlCallRecordMissed.setBackgroundColor(Color.BLACK);
        tvCallRecordMissed.setTextColor(Color.WHITE);
    }
}
