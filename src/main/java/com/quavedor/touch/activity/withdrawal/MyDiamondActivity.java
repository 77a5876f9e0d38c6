/*
 * Shows the user's diamond count, the withdrawable cash, a horizontal strip of friend entries with
 * avatars and totals, and a list of recharge packages, and opens the order, withdrawal, record and
 * profile screens. onCreate binds the views. initViews then sends two independent requests with
 * the stored user token: one fills the package list, the other fills the balance fields and the
 * friend strip, and the two can finish in either order. initData wires the click listeners.
 * onClick sends the withdraw button through a minimum-amount check, then a server check that a
 * phone is bound, before it opens WithdrawalActivity with the balance string.
 */
package com.quavedor.touch.activity.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.BindingPhoneActivity;
import com.quavedor.touch.activity.order.ConfirmOrderActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.MyDiamondEntity;
import com.quavedor.touch.http.entity.RechargeListEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.view.HorizontalListView;

import java.util.List;

public class MyDiamondActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_my_diamond_number)
    TextView tvMyDiamondNumber;
    @BindView(R.id.tv_my_diamond_money)
    TextView tvMyDiamondMoney;
    @BindView(R.id.horizontal_diamond_list)
    HorizontalListView HorizontialDiamondList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.bt_alipay)
    TextView btAlipay;
    @BindView(R.id.tv_my_diamond_record)
    TextView tvMyDiamondRecord;
    @BindView(R.id.lv_my_diamond_price)
    ListView lvMyDiamondPrice;

    /**
     * Filled by the getMyDiamond response. friendClickListener reads it by position, so it must be
     * the same list that FriendDiamondAdapter shows.
     */
    List<MyDiamondEntity> friendDiamonds;
    /**
     * Filled by the recharge-list response and read by the package item click, using the clicked
     * position.
     */
    List<RechargeListEntity> rechargeList;
    /**
     * Withdrawable amount, kept as the raw string from the response. It stays null until
     * getMyDiamond succeeds with a non-empty info, and both the minimum check and
     * WithdrawalActivity read it.
     */
    String balance;

    /**
     * 显示沙钻
     *
     * @param activity 关联的Activity
     */
    public static void start(Activity activity) {
        // A plain intent with no extras, because the screen loads everything itself using the
        // token stored in preferences.
        Intent intent = new Intent(activity, MyDiamondActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diamond);
        // Binding must happen before initViews and initData touch any annotated field, or those
        // fields are still null.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        //获取充值列表
        NetApi.getRechargeList(PreferenceUtils.getString("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol data) {
                // An empty info leaves the package list without an adapter. Otherwise the "lists"
                // array is parsed into RechargeListEntity objects and shown as packages.
                if (!TextUtils.isEmpty(data.info)) {
                    rechargeList = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(data.info, "lists"), RechargeListEntity.class);
                    DiamondPriceAdapter diamondPriceAdapter = new DiamondPriceAdapter(MyDiamondActivity.this, rechargeList);
                    lvMyDiamondPrice.setAdapter(diamondPriceAdapter);
                    // The listener is attached only once the data has arrived, so taps before the
                    // response do nothing.
                    lvMyDiamondPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each of number, price and recharge id is turned into a string with +
                            // "" and passed to ConfirmOrderActivity in that order, all taken from
                            // the same position.
                            ConfirmOrderActivity.start(MyDiamondActivity.this, rechargeList.get(position).getNumber() + "", rechargeList.get(position).getPrice() + "", rechargeList.get(position).getRecharge_id() + "");
                        }
                    });
                }
            }

            @Override
            public void onFailure(CommonProtocol data) {
            }
        });
        //获取我的沙钻
        NetApi.getMyDiamond(PreferenceUtils.getString("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol data) {
                // surplus goes straight into the count view, and balance is shown as 可提现：￥
                // followed by the raw string, so a balance of "25.5" shows as 可提现：￥25.5.
                if (!TextUtils.isEmpty(data.info)) {
                    String surplus = JsonUtils.getJsonString(data.info, "surplus");
                    tvMyDiamondNumber.setText(surplus + "");
                    balance = JsonUtils.getJsonString(data.info, "balance");
                    tvMyDiamondMoney.setText("可提现：￥" + balance);
                    //显示好友头像
                    friendDiamonds = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(data.info, "lists"), MyDiamondEntity.class);
                    // With at least one friend entry, the empty label is hidden and the strip is
                    // shown with a new adapter. With none, the reverse happens, so exactly one of
                    // the two views is visible after each response.
                    if (friendDiamonds.size() > 0) {
                        //如果有数据
                        tvEmpty.setVisibility(View.GONE);
                        HorizontialDiamondList.setVisibility(View.VISIBLE);
                        FriendDiamondAdapter friendDiamondAdapter = new FriendDiamondAdapter(MyDiamondActivity.this, friendDiamonds);
                        HorizontialDiamondList.setAdapter(friendDiamondAdapter);
                    } else {
                        //如果没有数据
                        tvEmpty.setVisibility(View.VISIBLE);
                        HorizontialDiamondList.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(CommonProtocol data) {
            }
        });
    }

    @Override
    public void initData() {
        // Needs the bind from onCreate to have run. The strip listener is attached now, but it
        // only has data after getMyDiamond fills friendDiamonds.
        ivBack.setOnClickListener(this);
        HorizontialDiamondList.setOnItemClickListener(friendClickListener);
        btAlipay.setOnClickListener(this);
        tvMyDiamondRecord.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_diamond_record:
                //显示提现记录
                WithdrawalRecordActivity.start(this);
                break;
            case R.id.bt_alipay:
                // When balance is null or empty, the minimum check is skipped and the phone check
                // runs directly. Otherwise the string is parsed: "9.5" gives 9.5 < 10, so the
                // dialog shows and break leaves the switch with no withdrawal, while "10" passes.
                if (!TextUtils.isEmpty(balance)) {
                    float amount = Float.parseFloat(balance);
                    if (amount < 10) {
                        showMinAmountDialog();
                        break;
                    }
                }
                // Reached both when the amount is at least 10 and when no balance is known yet.
                checkMobileAndWithdraw();
                break;
        }
    }

    /**
     * With autoDismiss(false), the dialog stays up after a button press unless the callback
     * dismisses it. With cancelable(false), back presses and outside taps do nothing. That leaves
     * the positive button's dismiss as the only way out.
     */
    public void showMinAmountDialog() {
        new MaterialDialog.Builder(this)
                .content("提现金额必须大于10元")
                .positiveText("确定")
                .backgroundColor(getResources().getColor(R.color.common_color_white))
                .contentColor(getResources().getColor(R.color.black))
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        super.onAny(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                    }
                }).show();
    }

    /**
     * Uses the same non-cancelable setup. The positive button opens BindingPhoneActivity and then
     * dismisses the dialog, and the negative button only dismisses it.
     */
    public void showBindPhoneDialog() {
        new MaterialDialog.Builder(this)
                .title("绑定手机")
                .content("提现前请先绑定手机")
                .positiveText("确定")
                .negativeText("取消")
                .backgroundColor(getResources().getColor(R.color.common_color_white))
                .contentColor(getResources().getColor(R.color.black))
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        super.onAny(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //启动绑定手机的Activity
                        BindingPhoneActivity.launch(MyDiamondActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                    }
                }).show();
    }

    /**
     * 点击提现
     */
    public void checkMobileAndWithdraw() {
        // Asks the server whether a phone is bound before any withdrawal. A mobile_status of 0
        // shows the bind dialog, and any other number opens WithdrawalActivity with the current
        // balance string.
        NetApi.checkMobile(PreferenceUtils.getString("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                int mobile_status = Integer.parseInt(JsonUtils.getJsonString(protocol.info, "mobile_status"));
                if (mobile_status == 0) {
                    //手机号没有验证
                    showBindPhoneDialog();
                } else {
                    WithdrawalActivity.start(MyDiamondActivity.this, balance);
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });

    }

    // 好友沙钻头像ListView的点击事件
    AdapterView.OnItemClickListener friendClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the strip, whose adapter wraps friendDiamonds, so the same index
            // picks the friend. The user id is passed on as a string.
            PersonalHomeActivity.start(MyDiamondActivity.this, friendDiamonds.get(position).getUser_id() + "");
        }
    };

    /**
     * Adapter for the horizontal friend strip. Each row shows one friend's avatar and total and is
     * reused through a holder kept in the view's tag.
     */
    class FriendDiamondAdapter extends BaseAdapter {
        private Context context;
        private List<MyDiamondEntity> friends;

        public FriendDiamondAdapter(Context context, List<MyDiamondEntity> friends) {
            this.context = context;
            this.friends = friends;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable when a new list replaces the old one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FriendDiamondHolder holder;
            // A new row is inflated only when there is none to recycle. The holder constructor
            // stores itself as the tag, which the else branch reads back.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_diamond_friends, null);
                holder = new FriendDiamondHolder(convertView);
            } else {
                holder = (FriendDiamondHolder) convertView.getTag();
            }

            // With an empty head image URL the avatar is cleared, so a recycled row does not
            // keep the previous friend's avatar.
            if (!TextUtils.isEmpty(friends.get(position).getHeadimg())) {
                ImageLoader.load(holder.avatarView, friends.get(position).getHeadimg());
            } else {
                holder.avatarView.setImageURI((Uri) null);
            }
            // The total is prefixed with one space, so 120 shows as " 120".
            holder.totalView.setText(" " + friends.get(position).getTotal_price());

            return convertView;
        }

        class FriendDiamondHolder {
            SimpleDraweeView avatarView;
            TextView totalView;

            public FriendDiamondHolder(View view) {
                avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_item_diamond_friends);
                totalView = (TextView) view.findViewById(R.id.tv_item_diamond_num);
                // Tagging the view with its holder is what lets getView skip findViewById on
                // recycled rows.
                view.setTag(this);
            }
        }
    }

    /**
     * Adapter for the recharge package list, with one row per RechargeListEntity showing its count
     * and price, reused through a tagged holder.
     */
    class DiamondPriceAdapter extends BaseAdapter {
        private Context context;
        private List<RechargeListEntity> prices;

        public DiamondPriceAdapter(Context context, List<RechargeListEntity> prices) {
            this.context = context;
            this.prices = prices;
        }

        @Override
        public int getCount() {
            return prices.size();
        }

        @Override
        public Object getItem(int position) {
            return prices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DiamondPriceHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_diamond_price, null);
                holder = new DiamondPriceHolder(convertView);
            } else {
                holder = (DiamondPriceHolder) convertView.getTag();
            }
            if (position == 0) {
                // The count shows as two spaces, then X and the number, so 60 becomes "  X 60".
                holder.nameView.setText("  X " + prices.get(position).getNumber());
            } else {
                holder.nameView.setText("  X " + prices.get(position).getNumber());
            }
            // The price shows as ￥, a space and the value, so 6 becomes "￥ 6".
            holder.priceView.setText("￥ " + prices.get(position).getPrice());
            return convertView;
        }

        class DiamondPriceHolder {
            TextView nameView;
            TextView priceView;

            public DiamondPriceHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.tv_item_diamond_name);
                priceView = (TextView) view.findViewById(R.id.tv_item_diamond_price);
                view.setTag(this);
            }
        }
    }
}
