/*
 * Shows one message handed over by start. initViews reads the entity from the intent's bundle and
 * fills the title, the time and the content, and stores the message URL as the button's tag.
 * initData wires the back icon to finish and the button to open that URL in
 * MessageWebviewActivity. The caller's bundle must hold a MessageListEntity under "entity", as
 * MessageListActivity's item click puts it.
 */
package com.quavedor.touch.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.entity.MessageListEntity;
import com.quavedor.touch.utils.DateUtils;

public class MessageInfoActivity extends BaseActivity {

    @BindView(R.id.iv_message_info_img)
    ImageView ivMessageInfoImg;
    @BindView(R.id.tv_message_info_time)
    TextView ivMessageInfoTime;
    @BindView(R.id.tv_message_info_context)
    TextView tvMessageInfoContext;
    @BindView(R.id.bt_message_info_url)
    Button btMessageInfoUrl;
    @BindView(R.id.tv_message_info_title)
    TextView tvMessageInfoTile;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    public static void start(Activity context, Bundle bundleExtra) {

        Intent intent = new Intent(context,MessageInfoActivity.class);
        // The whole bundle travels as one extra under "message"; initViews reads it back with
        // getBundleExtra under the same key.
        intent.putExtra("message",bundleExtra);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btMessageInfoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from the button tag set in initViews; a message with a null URL
                // opens nothing.
                if (v.getTag() == null) {
                    return;
                }
                MessageWebviewActivity.start(MessageInfoActivity.this,v.getTag().toString());
            }
        });

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("message");
        MessageListEntity entity = (MessageListEntity) bundle.get("entity");
        tvMessageInfoTile.setText(entity.getTitle());
        // Example: a sendtime of "1500000000" becomes 1500000000000 ms before formatting; an empty
        // or null sendtime leaves the time view as the layout set it.
        if(!TextUtils.isEmpty(entity.getSendtime())){
            // sendtime is in seconds
            ivMessageInfoTime.setText(DateUtils.formatDateTime(Long.parseLong(entity.getSendtime())*1000));
        }
        tvMessageInfoContext.setText(entity.getContent());
        // The tag, not a field, carries the URL to the click listener set in initData; a null URL
        // stays a null tag.
        btMessageInfoUrl.setTag(entity.getUrl());
    }
}
