/*
 * Lists diamond recharge options fetched from the server and opens an order confirmation for the
 * one tapped. initViews requests the list with the stored user token. On a reply with content, it
 * parses the lists array into rechargeList and wraps that list in DiamondPriceAdapter, whose rows
 * show count and price. initData wires the back icon and the record text to onClick and the list
 * to itemClickListener, which reads the same rechargeList by row position.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.activity.order.ConfirmOrderActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.RechargeListEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

/**
 * 购买钻石
 */
public class BuyDiamondActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_my_diamond_price)
    ListView lvMyDiamondPrice;
    //充值所有的配置数据
    List<RechargeListEntity> rechargeList;
    @BindView(R.id.tv_buy_diamond_record)
    TextView tvBuyDiamondRecord;

    /**
     * 启动
     *
     * @param activity 跳入的activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BuyDiamondActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_diamond);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        //获取充值数据，并设置数据
        NetApi.getRechargeList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                // TextUtils.isEmpty is true for null or empty info, and such a reply leaves the
                // list without an adapter; failures are ignored the same way.
                if (!TextUtils.isEmpty(protocol.info)) {
                    // info is JSON text whose lists member is parsed as an array of
                    // RechargeListEntity.
                    rechargeList = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), RechargeListEntity.class);
                    // The adapter gets the same list instance that itemClickListener indexes, so
                    // row positions match entries.
                    lvMyDiamondPrice.setAdapter(new DiamondPriceAdapter(BuyDiamondActivity.this, rechargeList));
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        // Item taps go to itemClickListener; onClick handles only the back icon and the record
        // text.
        lvMyDiamondPrice.setOnItemClickListener(itemClickListener);
        tvBuyDiamondRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tv_buy_diamond_record://充值记录
                RechargeRecordActivity.start(this);
                break;
            default:
                break;
        }
    }

    //购买钻石的适配器
    class DiamondPriceAdapter extends BaseAdapter {

        private Context context;
        private List<RechargeListEntity> items;

        public DiamondPriceAdapter(Context context, List<RechargeListEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Count and items come straight from the list passed in, with no copy made, so they
            // follow that list's contents.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; the entity supplies none.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DiamondItemViewHolder holder;
            // A new row inflates the item layout and builds a holder, which tags itself onto the
            // view. A recycled row gets that holder back through getTag, so the id lookups run
            // only once per view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_diamond_price, null);
                holder = new DiamondItemViewHolder(convertView);
            } else {
                holder = (DiamondItemViewHolder) convertView.getTag();
            }
            if (position == 0) {
                // The name text is two spaces, X, a space and the count; a count of 60 shows as "
                // X 60".
                holder.nameView.setText("  X " + items.get(position).getNumber());
            } else {
                holder.nameView.setText("  X " + items.get(position).getNumber());
            }
            // The price text is a currency symbol, a space and the entity's price, so a price of 6
            // gives the symbol followed by " 6".
            holder.priceView.setText("\uFFE5 " + items.get(position).getPrice());

            return convertView;
        }

        // 每个条目的holder
        class DiamondItemViewHolder {
            TextView nameView;
            TextView priceView;

            public DiamondItemViewHolder(View itemView) {
                nameView = (TextView) itemView.findViewById(R.id.tv_item_diamond_name);
                priceView = (TextView) itemView.findViewById(R.id.tv_item_diamond_price);
                // Storing the holder as the view's tag is what lets getView reuse it for recycled
                // rows.
                itemView.setTag(this);
            }
        }
    }

    /**
     * listView的条目点击事件，{@link #lvMyDiamondPrice}
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Count, price and recharge id of the tapped entry become strings by concatenation
            // with an empty string. Tapping position 2 sends the third parsed entry.
            ConfirmOrderActivity.start(BuyDiamondActivity.this,
                    "" + rechargeList.get(position).getNumber(),
                    "" + rechargeList.get(position).getPrice(),
                    "" + rechargeList.get(position).getRecharge_id()
            );
        }
    };
    AdapterView.OnItemClickListener noopItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
}
