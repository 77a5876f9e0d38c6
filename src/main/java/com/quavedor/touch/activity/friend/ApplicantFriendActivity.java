/*
 * Shows the friend requests sent to the current user and lets the user accept or reject each one.
 * initViews asks the server for the requests and either fills the list through ApplicantAdapter or
 * shows the empty panel. The applicants list is shared by the adapter and the item click listener,
 * which opens the tapped applicant's PersonalHomeActivity. A row with status 1 shows reject and
 * accept buttons. A successful answer updates the entity's status and label and rebinds the rows,
 * so that row then shows only the label.
 */
package com.quavedor.touch.activity.friend;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.FriendApplicantEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.List;

public class ApplicantFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_friend_applicant_listview)
    ListView lvApplicantFriendListview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    /**
     * Set by the request in initViews. It stays null if that request fails or returns blank info,
     * and every row position indexes it.
     */
    List<FriendApplicantEntity> applicants;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ApplicantFriendActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_applicant);
        // The layout is set before ButterKnife.bind so the annotated fields can be found in it.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // The request carries the stored user token; the list has no adapter until its callback
        // runs.
        NetApi.getApplicantFriend(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("getApplicantFriend", protocol.info);
                // Blank info, a "lists" value that parses to null or to no items, and a failed
                // request all show the empty panel. Unlike the search screen, tvEmpty's text is
                // not changed here.
                if (!TextUtils.isEmpty(protocol.info)) {
                    // The raw List cast lets the parsed list go into the typed field without a
                    // check.
                    applicants = (List) JsonUtils.fromJsonArray(JsonUtils.getJsonString(protocol.info, "lists"), FriendApplicantEntity.class);
                    if (null != applicants && applicants.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        lvApplicantFriendListview.setVisibility(View.VISIBLE);
                        // The adapter gets the same list object as the applicants field, so its
                        // positions match the item click listener.
                        lvApplicantFriendListview.setAdapter(new ApplicantAdapter(ApplicantFriendActivity.this, applicants));
                    }else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvApplicantFriendListview.setVisibility(View.GONE);
                    }
                }else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    lvApplicantFriendListview.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                rlEmpty.setVisibility(View.VISIBLE);
                lvApplicantFriendListview.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void initData() {
        // Writes false under the "addFriend" preference key each time initData runs.
        PreferenceUtils.putBoolean2("addFriend", false);
        ivBack.setOnClickListener(this);
        lvApplicantFriendListview.setOnItemLongClickListener(itemLongClickListener);
        lvApplicantFriendListview.setOnItemClickListener(itemClickListener);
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
            // The applicant's user id is passed on as a string.
            PersonalHomeActivity.start(ApplicantFriendActivity.this,""+applicants.get(position).getUser_id());
        }
    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Returns false, so the long press is not consumed and nothing else happens.
            return false;
        }
    };

    /**
     * Holds the list it was given and uses positions as item ids. The reject and accept callbacks
     * change entries of that list in place.
     */
    class ApplicantAdapter extends BaseAdapter {
        private Context context;
        private List<FriendApplicantEntity> applicants;

        public ApplicantAdapter(Context context, List<FriendApplicantEntity> applicants) {
            this.context = context;
            this.applicants = applicants;
        }

        @Override
        public int getCount() {
            return applicants.size();
        }

        @Override
        public Object getItem(int position) {
            return applicants.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when none is offered for reuse; otherwise the holder
                // stored in the row's tag is used again.
                convertView = View.inflate(context, R.layout.item_friend_applicant, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FriendApplicantEntity entity = applicants.get(position);

            if (!TextUtils.isEmpty(entity.getHeadimg())) {
                ImageLoader.load(holder.avatar, entity.getHeadimg());
            }
            holder.nicknameView.setText(entity.getNickname());
            holder.contentView.setText(entity.getContent());
            // Only status 1 gets the two answer buttons. Any other status, including the 2 and 3
            // set after an answer, shows the entity's type text instead.
            if(entity.getStatus()==1){
                holder.statusView.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.agreeButton.setVisibility(View.VISIBLE);
                // The listeners are set again on every bind, so on a recycled row they act on this
                // row's entity.
                holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On failure the buttons remain and nothing changes on screen.
                        // A response code of 0 rejects the request and 1 accepts it, keyed by the
                        // applicant's user id.
                        NetApi.addFriendResult(PreferenceUtils.getString2("userToken", ""), entity.getUser_id(), 0, new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol protocol) {
                                // The answer is kept in the entity and the rows are bound again,
                                // so it shows on this request's row wherever it is now.
                                entity.setStatus(3);
                                entity.setType("已拒绝");
                                notifyDataSetChanged();


                            }

                            @Override
                            public void onFailure(CommonProtocol protocol) {

                            }
                        });
                    }
                });

                holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetApi.addFriendResult(PreferenceUtils.getString2("userToken", ""), entity.getUser_id(), 1, new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(CommonProtocol protocol) {
                                // Status 2 and the accepted label move the row into the text-only
                                // branch on the next bind, so after the refresh it shows that
                                // label and no buttons.
                                entity.setStatus(2);
                                entity.setType("已同意");
                                notifyDataSetChanged();

                            }

                            // Nothing is shown on failure, so the user can press accept again.
                            @Override
                            public void onFailure(CommonProtocol protocol) {

                            }
                        });
                    }
                });
            }else {
                holder.statusView.setVisibility(View.VISIBLE);
                // The type text is shown as given, whether it came from the server or was set
                // after an answer on this screen.
                holder.statusView.setText(entity.getType());
                holder.rejectButton.setVisibility(View.GONE);
                holder.agreeButton.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nicknameView;
            TextView contentView;
            TextView rejectButton;
            TextView agreeButton;
            TextView statusView;


            /**
             * Looks each child up once and stores itself as the row's tag, which getView reads
             * back for recycled rows.
             */
            public ViewHolder(View rootView) {
                avatar = (SimpleDraweeView) rootView.findViewById(R.id.sdv_item_applicant_friend_photo);
                nicknameView = (TextView) rootView.findViewById(R.id.tv_item_applicant_friend_nickname);
                contentView = (TextView) rootView.findViewById(R.id.tv_item_applicant_friend_text);
                rejectButton = (TextView) rootView.findViewById(R.id.tv_item_applicant_friend_jj);
                agreeButton = (TextView) rootView.findViewById(R.id.tv_item_applicant_friend_ty);
                statusView = (TextView) rootView.findViewById(R.id.tv_item_applicant_friend_type);
                rootView.setTag(this);
            }

        }
    }
}
