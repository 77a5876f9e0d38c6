/*
 * Shows two lists: one filled once from the common-look request and one rebuilt from
 * MoneyPeopleEvent posts received through EventBus. onCreateView binds views, registers for
 * events, sizes the online list and the circle from a third of the value returned by a_2.e, starts
 * the request, and creates the events list that getTime appends to. Registration lasts until
 * onDestroy unregisters it.
 */
package com.quavedor.touch.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.Event.MoneyPeopleEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.adapter.CommonLookAdapter;
import com.quavedor.touch.adapter.MoneyPeopleAdapter;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.CommonLookEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.yixia.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class CommonLookFragment extends Fragment {


    @BindView(R.id.lv_common_look_online)
    ListView lvCommonLookOnline;
    @BindView(R.id.lv_common_look)
    ListView lvCommonLook;
    @BindView(R.id.iv_common_look_circle)
    ImageView ivCommonLookCircle;
    @BindView(R.id.ll_common_look_circle)
    LinearLayout llCommonLookCircle;
    private List<MoneyPeopleEvent> events;

    public CommonLookFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_common_look, container, false);
        ButterKnife.bind(this, inflate);
        // Checking first avoids registering this instance a second time if the view is created
        // again while it is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Width and height both take this value, so the circle container and image are square; for
        // example, a value of 900 gives 300 for each.
        int screenWidth = a_2.e(getActivity()) / 3;
        lvCommonLookOnline.getLayoutParams().width = screenWidth;
        llCommonLookCircle.getLayoutParams().width = screenWidth;
        llCommonLookCircle.getLayoutParams().height = screenWidth;
        ivCommonLookCircle.getLayoutParams().width = screenWidth;
        ivCommonLookCircle.getLayoutParams().height = screenWidth;
        // Created here so getTime always has a list to append to.
        events =new ArrayList<>();
        NetApi.commonLook(PreferenceUtils.getString2("userToken",""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                // The info JSON is parsed as a single object, and its lists become the adapter's
                // data.
                CommonLookEntity commonLookEntity = JsonUtils.fromJson(protocol.info, CommonLookEntity.class);
                assert commonLookEntity != null;
                List<CommonLookEntity.ListsBean> lists = commonLookEntity.getLists();
                CommonLookAdapter commonLookAdapter=new CommonLookAdapter(lists,getActivity());
                lvCommonLook.setAdapter(commonLookAdapter);
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
    //在线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTime(MoneyPeopleEvent event) {
        Logger.error("TIMECHUOCHUO",event.getData().getTime() + "");
        // Events are never removed, so the list grows by one with each post.
        events.add(event);
        // The adapter and click listener are rebuilt on each event; the adapter shows the newest
        // first, so the listener reads events from the end.
        MoneyPeopleAdapter adapter=new MoneyPeopleAdapter(events);
        lvCommonLookOnline.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvCommonLookOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three events, position 0 maps to index 2, the latest, and position
                // 2 maps to index 0; the user id becomes a string by concatenation.
                PersonalHomeActivity.start(getActivity(),events.get(events.size() - 1 - position).getData().getUserId()+"");
            }
        });
    }


}
