/*
 * Fetches the available labels, shows them as a multi-select list and saves the checked ones as
 * one comma-joined string. loadLabels fills labels and sets a new adapter in its success callback.
 * Save walks the same list by position against the ListView's checked positions, so the list and
 * the adapter must stay in step. Nothing is preselected from the current profile.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 兴趣标签: picks labels from /member/label_lists and saves them comma-separated as the profile label.
 */
public class PersonalLabelActivity extends BaseActivity implements View.OnClickListener {
    private ListView lvPersonalLabel;
    /**
     * Backs the adapter and is read again on save; ListView positions are indices into it.
     */
    private List<String> labels = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalLabelActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_label);
        lvPersonalLabel = (ListView) findViewById(R.id.lv_personal_label);
        // Set before any adapter so each row shows a checkbox and getCheckedItemPositions tracks
        // several rows.
        lvPersonalLabel.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        loadLabels();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_personal_label_save).setOnClickListener(this);
    }

    private void loadLabels() {
        NetApi.getLabelList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // Cleared first so a repeat load does not append duplicates.
                labels.clear();
                try {
                    // Expects info to hold a "lists" array of strings; a parse error leaves labels
                    // empty or partly filled, and the adapter is still set below.
                    JSONArray array = new JSONArray(JsonUtils.getJsonString(result.info, "lists"));
                    for (int i = 0; i < array.length(); i++) {
                        labels.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even after a parse error, which then shows an empty or partial list.
                lvPersonalLabel.setAdapter(new ArrayAdapter<>(PersonalLabelActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, labels));
            }

            @Override
            public void onFailure(CommonProtocol result) {
                // On failure no adapter is set and labels stays empty, so save finds nothing
                // picked.
                ToastUtils.show("获取标签失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_personal_label_save:
                List<String> picked = new ArrayList<>();
                // Keys are row positions, matching indices in labels.
                SparseBooleanArray checked = lvPersonalLabel.getCheckedItemPositions();
                for (int i = 0; i < labels.size(); i++) {
                    // The null check guards getCheckedItemPositions, which returns null when no
                    // choice mode is set.
                    if (checked != null && checked.get(i)) {
                        picked.add(labels.get(i));
                    }
                }
                // An empty pick is refused rather than sent as a cleared label.
                if (picked.isEmpty()) {
                    ToastUtils.show("请选择标签");
                    return;
                }
                // e.g. checking rows 0 and 2 of [a, b, c] saves "a,c".
                saveLabel(TextUtils.join(",", picked));
                break;
        }
    }

    private void saveLabel(String label) {
        // The label goes in the seventh argument; the others stay "" or -1.
        NetApi.updateUserInfo(PreferenceUtils.getString2("userToken", ""), "", "", -1, "", "", label, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                ToastUtils.show("操作成功");
                finish();
            }

            @Override
            public void onFailure(CommonProtocol result) {
                ToastUtils.show("操作失败");
            }
        });
    }
}
