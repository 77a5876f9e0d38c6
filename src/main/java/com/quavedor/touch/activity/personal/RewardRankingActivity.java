/*
 * Shows a ranking of users, each row with a photo, nickname, diamond count and rank badge, fetched
 * from NetApi with the stored user token. loadRanking asks for page 0 and replaces the shared
 * rewards list and its adapter. loadPage asks for a later page and appends to that list, so the
 * existing adapter only has to redraw. Pull-to-refresh resets the page counter and reloads,
 * load-more advances it, and a failed page request steps it back. The rewards field is shared by
 * both loaders, the adapter and the row click handler, which opens the clicked user's home screen.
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

public class RewardRankingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_reward_listview)
    ListView lvRewardListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_reward_load)
    RefreshLayout rlRewardLoad;
    /**
     * Rows currently shown: replaced by loadRanking, grown by loadPage, and indexed by the row
     * click handler.
     */
    private List<HarvestEntity> rewards;
    /**
     * After either loader sets it, this adapter holds the same list object as rewards, which is
     * why appended rows appear on notifyDataSetChanged.
     */
    private RewardAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RewardRankingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ranking);
        // Must follow setContentView, because the lookups search the layout set just above; the
        // bound fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        loadRanking();
    }

    /**
     * Always requests page 0, whatever the page field holds, and rebuilds the list from scratch on
     * success. Every branch stops the refresh spinner and chooses between showing the list and
     * showing the empty layout.
     */
    public void loadRanking(){
        NetApi.getRewardRanking(PreferenceUtils.getString2("userToken", ""), 0,new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                rlRewardLoad.setRefreshing(false);
                Logger.error("getRewardRanking", commonProtocol.info);
                if (!TextUtils.isEmpty(commonProtocol.info)) {
                    // The "lists" array inside the info JSON becomes a new list object, which
                    // drops any rows added by earlier load-more pages.
                    rewards = (List<HarvestEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(commonProtocol.info, "lists"), HarvestEntity.class);
                    adapter = new RewardAdapter(RewardRankingActivity.this, rewards);
                    // A null parse result and an empty array both fall through to the empty
                    // layout; the new adapter is attached only when there are rows.
                    if(rewards!=null&&rewards.size()>0){
                        rlEmpty.setVisibility(View.GONE);
                        lvRewardListview.setVisibility(View.VISIBLE);
                        lvRewardListview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvRewardListview.setVisibility(View.GONE);
                    }
                } else {
                    // Blank info shows the empty layout but leaves rewards as it was.
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvRewardListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {
                rlRewardLoad.setRefreshing(false);
                // Hides the list even when rows from an earlier request are still held.
                rlEmpty.setVisibility(View.VISIBLE);
                lvRewardListview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Last page requested by load-more; 0 stands for the first page, which loadRanking fetches.
     */
    private int page=0;

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        lvRewardListview.setOnItemClickListener(itemClickListener);
        rlRewardLoad.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadRanking();
            }
        });
        rlRewardLoad.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The request is sent after a 1000 ms delay. The loading indicator is cleared as
                // soon as the request is sent, not when the response arrives.
                rlRewardLoad.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page is incremented before the request, stepped back when it
                        // fails and reset by pull-to-refresh, so the next load-more after a
                        // refresh continues from page 1.
                        page+=1;
                        loadPage(page);
                        rlRewardLoad.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * The parameter shadows the page field, so the failure path reaches the field through
     * RewardRankingActivity.this to roll it back.
     */
    private void loadPage(int page){
        NetApi.getRewardRanking(PreferenceUtils.getString2("userToken", ""), page,new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                rlRewardLoad.setRefreshing(false);
                Logger.error("getRewardRanking", commonProtocol.info);
                if (!TextUtils.isEmpty(commonProtocol.info)) {
                    List<HarvestEntity> list = (List<HarvestEntity>) JsonUtils.fromJsonArray(JsonUtils.getJsonString(commonProtocol.info, "lists"), HarvestEntity.class);
                    // The no-more-data toast shows only for a parsed empty array; a null parse
                    // shows nothing.
                    if(list!=null&&list.size()==0){
                        ToastUtils.show("已无更多数据");
                    }
                    // Appending into the same list the adapter holds lets notifyDataSetChanged
                    // show the new rows without a new adapter. If loadRanking left no list, an
                    // empty one and its adapter are set up here first.
                    if (rewards == null) {
                        rewards = new ArrayList<>();
                        adapter = new RewardAdapter(RewardRankingActivity.this, rewards);
                        lvRewardListview.setAdapter(adapter);
                    }
                    if (list != null) {
                        rewards.addAll(list);
                    }
                    // rewards cannot be null at this point, so this only tests whether any rows
                    // exist, counting rows from earlier pages.
                    if(rewards!=null&&rewards.size()>0){
                        rlEmpty.setVisibility(View.GONE);
                        lvRewardListview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else{
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvRewardListview.setVisibility(View.GONE);
                    }
                } else {
                    // Blank info hides the list even when earlier pages are held, and the page
                    // counter is not stepped back.
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvRewardListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {
                rlRewardLoad.setRefreshing(false);
                // Example: load-more raises page from 1 to 2 and the request fails, so page
                // returns to 1 and the next load-more asks for page 2 again.
                RewardRankingActivity.this.page--;
                // Rows that are already shown stay visible; the empty layout appears only when
                // nothing has loaded.
                if (rewards == null || rewards.size() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvRewardListview.setVisibility(View.GONE);
                }
            }
        });
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Indexes the activity's rewards list, which holds the same rows as the adapter, and
            // passes the user id as a string.
            PersonalHomeActivity.start(RewardRankingActivity.this, rewards.get(position).getUser_id() + "");
        }
    };

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, and tapping it closes the
        // screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Keeps the list reference it is given rather than a copy, so getCount and getView see rows
     * appended later.
     */
    class RewardAdapter extends BaseAdapter {

        private Context context;
        private List<HarvestEntity> rewards;

        public RewardAdapter(Context context, List<HarvestEntity> rewards) {
            this.context = context;
            this.rewards = rewards;
        }

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public Object getItem(int position) {
            return rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its holder tags itself onto it; a recycled row gets its
            // holder back from that tag.
            ViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_reward, null);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HarvestEntity reward = rewards.get(position);
            // The first three places show a rank icon instead of a number
            if (position == 0) {
                // Clearing the text matters for a recycled row that showed a rank number before.
                viewHolder.icon.setText("");
                viewHolder.icon.setBackgroundResource(R.mipmap.reward_icon_1);
            } else if (position == 1) {
                viewHolder.icon.setText("");
                viewHolder.icon.setBackgroundResource(R.mipmap.reward_icon_2);
            } else if (position == 2) {
                viewHolder.icon.setText("");
                viewHolder.icon.setBackgroundResource(R.mipmap.reward_icon_3);
            } else {
                // Removing the background stops a recycled top-three row from keeping its badge.
                // Ranks count from 1, so position 3 shows 4.
                viewHolder.icon.setBackgroundResource(0);
                viewHolder.icon.setText((position + 1) + "");
            }
            // With no head image the photo is cleared, so a recycled row does not keep the
            // previous user's photo.
            if (!TextUtils.isEmpty(reward.getHeadimg()))
                ImageLoader.load(viewHolder.photo, reward.getHeadimg());
            else
                viewHolder.photo.setImageURI((Uri) null);
            viewHolder.nickname.setText(reward.getNickname());
            // Concatenating with an empty string turns the diamond value into text for display.
            viewHolder.money.setText(reward.getDiamond()+"");
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView photo;
            TextView nickname;
            TextView icon;
            TextView money;

            public ViewHolder(View convertView) {
                photo = (SimpleDraweeView) convertView.findViewById(R.id.sdv_item_reward_photo);
                nickname = (TextView) convertView.findViewById(R.id.tv_item_reward_nickname);
                icon = (TextView) convertView.findViewById(R.id.tv_item_reward_icon);
                money = (TextView) convertView.findViewById(R.id.tv_item_reward_money);
                // getView reads this tag back when it reuses a recycled row.
                convertView.setTag(this);
            }
        }
    }
}
