/*
 * Shows a paged, pull-to-refresh ranking list of users, fetched from the server. The first page
 * (page 0) replaces the list and its adapter, and later pages fetched by load-more are appended to
 * the same rewards list. The list view or the empty-state layout is shown depending on whether any
 * rows exist. The page counter is shared between the refresh and load-more handlers and is stepped
 * back when a page request fails. Tapping a row opens PersonalHomeActivity for that row's user.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.HarvestEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 丰收排行榜
 */
public class HarvestRankingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_harvers_listview)
    ListView lvHarvestListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_harvest_load)
    RefreshLayout rlHarvestLoad;
    /**
     * Shared by the adapter and the item click listener, so row positions index straight into it;
     * it is null until the first successful load.
     */
    private List<HarvestEntity> rewards;
    /**
     * Recreated on each first-page load, so it always wraps the current rewards list.
     */
    private HarvestRewardAdapter adapter;
    boolean isLoading = false;
    public static void start(Activity context) {
        Intent intent = new Intent(context, HarvestRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvest_ranking);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Clearing rewards first means a later load-more builds a fresh list and adapter if this
        // first request leaves none.
        rewards = null;
        loadRanking();
    }

    public void loadRanking() {
        // Always asks for page 0; the result replaces the list instead of being appended.
        NetApi.getHarvesRanking(PreferenceUtils.getString2("userToken", ""), 0, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // The spinner is stopped on every outcome, so a pull-to-refresh never keeps
                // spinning.
                rlHarvestLoad.setRefreshing(false);
                Logger.error("getHarvesRanking", result.info);
                if (!TextUtils.isEmpty(result.info)) {
                    // Only the array under the "lists" key is parsed; the parse result may be
                    // null, which the next check treats as empty.
                    rewards = (List<HarvestEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(result.info, "lists"), HarvestEntity.class);
                    adapter = new HarvestRewardAdapter(HarvestRankingActivity.this, rewards);
                    // The new adapter is attached only when there are rows; an empty result just
                    // shows the empty layout.
                    if (rewards != null && rewards.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvHarvestListview.setVisibility(View.VISIBLE);
                        lvHarvestListview.setAdapter(adapter);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvHarvestListview.setVisibility(View.GONE);
                    }
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvHarvestListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {
                rlHarvestLoad.setRefreshing(false);
                rlEmpty.setVisibility(View.VISIBLE);
                lvHarvestListview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        lvHarvestListview.setOnItemClickListener(itemClickListener);
        rlHarvestLoad.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging so the next load-more asks for page 1 again.
                page = 0;
                loadRanking();
            }
        });
        rlHarvestLoad.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page request starts after a 1000 ms delay, and the loading indicator is
                // cleared right after the call is sent, not when the reply arrives.
                rlHarvestLoad.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadRewardPage(page);
                        rlHarvestLoad.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    private void loadRewardPage(int page) {
        NetApi.getHarvesRanking(PreferenceUtils.getString2("userToken", ""), page, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                rlHarvestLoad.setRefreshing(false);
                Logger.error("getRewardRanking", result.info);
                if (!TextUtils.isEmpty(result.info)) {
                    // Parses the "lists" array of this page; a null result adds nothing to the
                    // list.
                    List<HarvestEntity> items = (List<HarvestEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(result.info, "lists"), HarvestEntity.class);
                    // An empty page shows the no-more-data toast, but the rows already loaded stay
                    // on screen.
                    if (items != null && items.size() == 0) {
                        ToastUtils.show("已无更多数据");
                    }
                    // If loadRanking left no list, an empty one and its adapter are set up first.
                    if (rewards == null) {
                        rewards = new ArrayList<>();
                        adapter = new HarvestRewardAdapter(HarvestRankingActivity.this, rewards);
                        lvHarvestListview.setAdapter(adapter);
                    }
                    if (items != null) {
                        // New rows are appended after the existing ones. For example, page 0 with
                        // 20 rows followed by page 1 with 20 rows gives 40 rows, ranked 1 to 40.
                        rewards.addAll(items);
                    }
                    if (rewards != null && rewards.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvHarvestListview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvHarvestListview.setVisibility(View.GONE);
                    }
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvHarvestListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {
                // Steps the shared counter back so the next load-more retries the same page; for
                // example, a failed page 2 leaves page at 1, and the next load asks for 2 again.
                HarvestRankingActivity.this.page--;
                // A failure keeps any rows already shown; the empty layout appears only when
                // nothing was loaded.
                if (rewards == null || rewards.size() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvHarvestListview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes rewards directly, and the user id is passed to
            // PersonalHomeActivity as a string.
            PersonalHomeActivity.start(HarvestRankingActivity.this, "" + rewards.get(position).getUser_id());
        }
    };
    /**
     * Current page index shared by the refresh, load-more and failure handlers; page 0 is the one
     * loadRanking fetches.
     */
    private int page = 0;


    /**
     * Shows one row per entry of the list it was given, with a rank badge, head photo, nickname
     * and diamond count, recycling row views through a view holder.
     */
    class HarvestRewardAdapter extends BaseAdapter {

        private List<HarvestEntity> items;
        private Context context;

        public HarvestRewardAdapter(Context context, List<HarvestEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Counts directly on the list it was constructed with, so rows appended to that same
            // list show after notifyDataSetChanged.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id is stable only while the list order does not
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardViewHolder holder;
            // A new row is inflated only when no recycled view is offered; the holder saves itself
            // as the view's tag in its constructor, which the else branch reads back.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_reward, null);
                holder = new RewardViewHolder(convertView);
            } else {
                holder = (RewardViewHolder) convertView.getTag();
            }

            HarvestEntity item = items.get(position);
            // The first three positions get medal backgrounds with no text; both text and
            // background are set in every branch because recycled rows keep their old values.
            if (position == 0) {
                holder.icon.setText("");
                holder.icon.setBackgroundResource(R.mipmap.reward_icon_1);
            } else if (position == 1) {
                holder.icon.setText("");
                holder.icon.setBackgroundResource(R.mipmap.reward_icon_2);
            } else if (position == 2) {
                holder.icon.setText("");
                holder.icon.setBackgroundResource(R.mipmap.reward_icon_3);
            } else {
                holder.icon.setBackgroundResource(0);
                // Ranks are 1-based, so position 3 shows "4".
                holder.icon.setText("" + (position + 1));
            }

            // When the head image is empty, the photo is cleared, so a recycled row does not keep
            // the previous row's photo.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoader.load(holder.photo, item.getHeadimg());
            } else {
                holder.photo.setImageURI((Uri) null);
            }

            holder.nickname.setText(item.getNickname());
            // The diamond count is shown as plain text.
            holder.money.setText("" + item.getDiamond());
            return convertView;
        }

        class RewardViewHolder {
            SimpleDraweeView photo;
            TextView nickname;
            TextView icon;
            TextView money;

            public RewardViewHolder(View convertView) {
                photo = ((SimpleDraweeView) convertView.findViewById(R.id.sdv_item_reward_photo));
                nickname = ((TextView) convertView.findViewById(R.id.tv_item_reward_nickname));
                icon = ((TextView) convertView.findViewById(R.id.tv_item_reward_icon));
                money = ((TextView) convertView.findViewById(R.id.tv_item_reward_money));
                // Storing the holder as the tag lets getView reuse it for recycled rows without
                // repeating the findViewById lookups.
                convertView.setTag(this);
            }
        }
    }
}
