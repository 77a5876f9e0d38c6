/*
 * Shows the user's diamond count and a list of recharge orders, with an empty-state panel when
 * there are none. onCreate binds the views. initViews then sends two independent requests with the
 * stored token: one writes surplus into the header text, the other fills the list through
 * RechargeRecordAdapter. The list and the empty panel are switched together, so exactly one of
 * them is visible once the order request finishes, whether it returns rows, returns nothing or
 * fails.
 */
package com.quavedor.touch.activity.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.OrderRecordEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_recharge_resord)
    ListView lvRechargeResord;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_withdrawal_record_money)
    TextView tvWithdrawalRecordMoney;
    /**
     * Parsed rows from the last order response. The adapter holds this same list.
     */
    List<OrderRecordEntity> records;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_resord);
        // Must run before initViews and initData, since both use the bound fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        //获取我的沙钻
        NetApi.getMyDiamond(PreferenceUtils.getString("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol data) {
                if (!TextUtils.isEmpty(data.info)) {
                    String surplus = JsonUtils.getJsonString(data.info, "surplus");
                    // Only surplus is used from this response. An empty info leaves the header
                    // text unchanged.
                    tvWithdrawalRecordMoney.setText(surplus + "");
                }
            }

            @Override
            public void onFailure(CommonProtocol data) {
            }
        });
        //充值记录
        NetApi.orderRecord(PreferenceUtils.getString("userToken", ""), 1, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol data) {
                Logger.error("getWithdrawalList", data.info);
                // Three outcomes show the empty panel with 你还没有充值过: an empty info, a null or empty
                // parsed list, and a failed request. Only a non-empty list shows the list view.
                if (!TextUtils.isEmpty(data.info)) {
                    records = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(data.info, "lists"), OrderRecordEntity.class);
                    if (records == null || records.size() <= 0) {
                        tvEmpty.setText("你还没有充值过");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvRechargeResord.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvRechargeResord.setVisibility(View.VISIBLE);
                        RechargeRecordAdapter rechargeRecordAdapter = new RechargeRecordAdapter(RechargeRecordActivity.this, records);
                        lvRechargeResord.setAdapter(rechargeRecordAdapter);
                    }
                } else {
                    tvEmpty.setText("你还没有充值过");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvRechargeResord.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(CommonProtocol data) {
                tvEmpty.setText("你还没有充值过");
                rlEmpty.setVisibility(View.VISIBLE);
                lvRechargeResord.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        lvRechargeResord.setOnItemClickListener(itemClickListener);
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

        }
    };

    /**
     * Adapter for recharge rows. Each row shows the order time when present and the diamond amount
     * as +￥ and the value, so 30 becomes "+￥ 30".
     */
    class RechargeRecordAdapter extends BaseAdapter {
        private Context context;
        private List<OrderRecordEntity> records;

        public RechargeRecordAdapter(Context context, List<OrderRecordEntity> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RechargeRecordHolder holder;
            // Inflates only when no row is recycled. Otherwise the holder comes back from the tag
            // that its constructor set.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_recharge_resord, null);
                holder = new RechargeRecordHolder(convertView);
            } else {
                holder = (RechargeRecordHolder) convertView.getTag();
            }
            OrderRecordEntity record = records.get(position);
            // The time is written only when it is non-empty. An empty time leaves whatever text
            // the row already has.
            if (!TextUtils.isEmpty(record.getRtime())) {
                holder.timeView.setText(record.getRtime());
            }
            holder.moneyView.setText("+￥ " + record.getDiamond());
            return convertView;
        }

        class RechargeRecordHolder {
            TextView titleView;
            TextView timeView;
            TextView moneyView;

            public RechargeRecordHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_item_recharge_title);
                timeView = (TextView) view.findViewById(R.id.tv_item_recharge_time);
                moneyView = (TextView) view.findViewById(R.id.tv_item_recharge_money);
                // This tag is what getView reads back for recycled rows.
                view.setTag(this);
            }
        }
    }
}
