/*
 * Shows a fixed list of city names and returns the tapped one to the caller. onCreate binds the
 * array to the list; initData wires the back icon and the row click.
 */
package com.quavedor.touch.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

/**
 * 手动选择城市, for when location fails: returns RESULT_OK with the picked "cityName".
 */
public class CityPickerActivity extends BaseActivity {
    /**
     * The adapter is built from this same array, so a list position is always a valid index here.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京", "苏州", "武汉",
            "成都", "西安", "长沙", "郑州", "青岛", "沈阳", "大连", "厦门", "福州", "昆明", "哈尔滨", "济南", "合肥", "南昌"};
    private ListView lvCityPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        lvCityPicker = (ListView) findViewById(R.id.lv_city_picker);
        lvCityPicker.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Finishing without setResult hands the caller RESULT_CANCELED and no data.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCityPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes CITIES directly; e.g. tapping the third row (position 2)
                // returns "广州".
                data.putExtra("cityName", CITIES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
