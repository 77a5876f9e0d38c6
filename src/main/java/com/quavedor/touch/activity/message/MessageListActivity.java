/*
 * Lists the user's messages and opens one on tap. initViews requests the list with the stored user
 * token and parses the "lists" array from the response into messageList. It then shows either the
 * ListView with a MessageListAdapter or the empty layout. messageList is shared state: the adapter
 * renders it, and the item click listener reads the tapped entry from it by position, packs it
 * into a bundle and starts MessageInfoActivity. initData needs the views already bound, since it
 * attaches listeners to them.
 */
package com.quavedor.touch.activity.message;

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
import com.quavedor.touch.http.entity.MessageListEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.lv_message_listview)
    ListView lvMessageListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Set to the list size when rows are shown and to 0 when a successful response yields no
     * messages.
     */
    private int itemCount = 0;
    List<MessageListEntity> messageList;


    public static void start(Activity context) {

        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        // Stores 1 under "message_red" each time this screen is created.
        PreferenceUtils.putInt2("message_red", 1);

    }

    @Override
    public void initViews() {
        // With no stored token the request goes out with an empty string.
        NetApi.getMessageList(PreferenceUtils.getString2("userToken",""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol response) {
                    Logger.error("", response.info);
                    // An empty info, a missing or empty "lists" array and a failed request all end
                    // the same way: the empty text is shown and the list is hidden.
                    if (!TextUtils.isEmpty(response.info)) {

                        messageList = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(response.info,"lists"), MessageListEntity.class);
                        if (null == messageList || messageList.size() <= 0) {
                            tvEmpty.setText("没有消息通知！");
                            rlEmpty.setVisibility(View.VISIBLE);
                            lvMessageListview.setVisibility(View.GONE);
                            itemCount = 0;
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                            lvMessageListview.setVisibility(View.VISIBLE);
                            // The adapter is built over messageList itself, so the rows and the
                            // click listener index the same list.
                            lvMessageListview.setAdapter(new MessageListAdapter(MessageListActivity.this, messageList));
                            itemCount = messageList.size();
                        }

                    }else {
                        tvEmpty.setText("没有消息通知！");
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvMessageListview.setVisibility(View.GONE);
                        itemCount = 0;
                    }

            }

            @Override
            public void onFailure(CommonProtocol errorResponse) {
                tvEmpty.setText("没有消息通知！");
                rlEmpty.setVisibility(View.VISIBLE);
                lvMessageListview.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // itemClickListener is a field set up at construction, so it already exists when it is
        // attached here.
        lvMessageListview.setOnItemClickListener(itemClickListener);

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes messageList directly; this holds because the adapter's rows match
            // messageList one to one.
            bundle.putSerializable("entity", messageList.get(position));
            MessageInfoActivity.start(MessageListActivity.this, bundle);
        }
    };

    /**
     * Adapts a fixed list to item_message rows and reuses row views through a holder kept in each
     * view's tag.
     */
    class MessageListAdapter extends BaseAdapter {

        private Context context;
        private List<MessageListEntity> entities;

        public MessageListAdapter(Context context, List<MessageListEntity> entities) {
            this.context = context;
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageItemHolder holder;
            // A fresh row gets a holder that tags itself onto the view; a recycled row gets that
            // holder back from its tag, so the three findViewById calls run once per view.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_message, null);
                holder = new MessageItemHolder(convertView);
            } else {
                holder = (MessageItemHolder) convertView.getTag();
            }
            MessageListEntity entity = entities.get(position);
            holder.infoView.setText(entity.getContent());
            holder.titleView.setText(entity.getTitle());
            // The time is written only for a non-empty sendtime; for example "1500000000" becomes
            // 1500000000000 ms.
            if(!TextUtils.isEmpty(entity.getSendtime())){
                // sendtime is in seconds
                holder.timeView.setText(DateUtils.formatDateTime(Long.parseLong(entity.getSendtime())*1000));
            }
            return convertView;
        }

        class MessageItemHolder {

            TextView titleView;
            TextView timeView;
            TextView infoView;

            public MessageItemHolder(View view) {
                timeView = (TextView) view.findViewById(R.id.tv_message_time);
                titleView = (TextView) view.findViewById(R.id.tv_message_title);
                infoView = (TextView) view.findViewById(R.id.tv_message_info);
                // getView depends on this tag to cast convertView.getTag() back to the holder.
                view.setTag(this);
            }
        }
    }

}
