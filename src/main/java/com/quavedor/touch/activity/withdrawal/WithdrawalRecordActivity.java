/*
 * Loads the user's withdrawal history from the server and shows the total plus a list of records,
 * or an empty-state panel. initViews sends the token to NetApi.getWithdrawalList. On success the
 * info JSON gives total_price for the header and a lists array that JsonUtils turns into
 * WithdrawalRecordEntity objects. A non-empty list goes into RecordAdapter, which inflates rows
 * and reuses them through RecordViewHolder. An empty info, a null or empty list, or a failed
 * request all show the same empty-state message.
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
import com.quavedor.touch.http.entity.WithdrawalRecordEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_withdrawal_record_money)
    TextView tvWithdrawalRecordMoney;
    @BindView(R.id.lv_withdrawal_resord)
    ListView lvWithdrawalResord;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Holds the last parsed list; the adapter receives this same list reference, not a copy.
     */
    List<WithdrawalRecordEntity> records;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawalRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_resord);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // The request starts from initViews, so the views its callback touches must already be
        // bound by onCreate.
        NetApi.getWithdrawalList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getWithdrawalList", protocol.info);
                if (!TextUtils.isEmpty(protocol.info)) {
                    String total = JsonUtils.getJsonString(protocol.info, "total_price");
                    // The total is shown as returned by the server, prefixed with the yuan sign.
                    tvWithdrawalRecordMoney.setText("￥ " + total);
                    records = JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), WithdrawalRecordEntity.class);
                    // Each branch sets both visibilities, so the list and the empty panel are
                    // never shown together.
                    if (records != null && records.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvWithdrawalResord.setVisibility(View.VISIBLE);
                        lvWithdrawalResord.setAdapter(new RecordAdapter(WithdrawalRecordActivity.this, records));
                    } else {
                        tvEmpty.setText("你还没有提现过");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvWithdrawalResord.setVisibility(View.GONE);
                    }
                } else {
                    tvEmpty.setText("你还没有提现过");
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvWithdrawalResord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                tvEmpty.setText("你还没有提现过");
                rlEmpty.setVisibility(View.VISIBLE);
                lvWithdrawalResord.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        lvWithdrawalResord.setOnItemClickListener(itemClickListener);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Serves the records list to the ListView; each position doubles as its item id.
     */
    class RecordAdapter extends BaseAdapter {
        private Context context;
        private List<WithdrawalRecordEntity> items;

        public RecordAdapter(Context context, List<WithdrawalRecordEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // items is non-null here because the only construction happens after the non-null,
            // non-empty check.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            // A row is inflated only when the ListView offers no recycled view. The holder stores
            // itself as the row's tag, so recycled rows get their holder back from getTag without
            // repeating findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_withdrawal_resord, null);
                holder = new RecordViewHolder(convertView);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }


            WithdrawalRecordEntity item = items.get(position);

            holder.titleView.setText(item.getAlipay_no());
            // Status codes 0, 1 and 2 select the under-review, paid and rejected labels; other
            // codes set no text here.
            if (item.getStatus() == 0) {
                holder.stateView.setText("(审核中)");
            } else if (item.getStatus() == 1) {
                holder.stateView.setText("(已打款)");
            } else if (item.getStatus() == 2) {
                holder.stateView.setText("(审核拒绝)");
            }

            // createtime is in seconds
            if (!TextUtils.isEmpty(item.getCreatetime())) {
                // Multiplying by 1000 passes milliseconds to DateUtils.formatDateTime, e.g. "60"
                // becomes 60000; an empty createtime leaves the time label unchanged.
                holder.timeView.setText(DateUtils.formatDateTime(Long.parseLong(item.getCreatetime()) * 1000));
            }
            // The minus sign marks each record as money taken out of the balance.
            holder.moneyView.setText("-￥ " + item.getPrice());


            return convertView;
        }

        /**
         * Caches the four text views of one row layout and attaches itself to the row as its tag.
         */
        class RecordViewHolder {
            TextView titleView, stateView, timeView, moneyView;

            public RecordViewHolder(View v) {
                titleView = (TextView) v.findViewById(R.id.tv_item_withdrawal_title);
                timeView = (TextView) v.findViewById(R.id.tv_item_withdrawal_time);
                stateView = (TextView) v.findViewById(R.id.tv_item_withdrawal_state);
                moneyView = (TextView) v.findViewById(R.id.tv_item_withdrawal_money);
                v.setTag(this);
            }
        }
    }

}
