/*
 * Searches the horses passed in the Intent under "myDearHorses" by name and opens
 * HorseDetailActivity for an exact match. onCreate reads the Intent flags, then builds the name
 * list, the name-to-id map and both adapters, then gives the adapters to the SearchView. initViews
 * must come after initData because it uses the adapters made there. The SearchView calls
 * onRefreshAutoComplete to filter suggestions and onSearch to open a horse.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements SearchView.SearchViewListener {
    @BindView(R.id.searchView) SearchView searchView;
    /**
     * Static, so all instances share it; initData sets it to the horse count, and it caps the
     * autocomplete matches.
     */
    private static int hintSize; // 热词尺寸，影响热词和自动补全list长度
    private boolean appointmentEnable;
    private boolean crowdfundingEnable;
    private boolean seatEnable;
    private int raceid;

    private ArrayAdapter<String> autoCompleteAdapter;
    private List<String> autoCompleteData; // 自动补全列表
    private ArrayAdapter<String> hintAdapter;
    private List<String> hintData; // 热搜版数据
    private List<String> horseData; // 总数据
    private ArrayList<HorseInfo> infos;
    /**
     * Horse name to id; if two horses share a name, the last one put wins.
     */
    private Map<String , Integer> map;
    public static int setHintSize(int hintSize) {
        SearchActivity.hintSize = hintSize;
        return hintSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
        initData();
        initViews();
    }

    private void init() {
        // race_id defaults to 1 and the flags default to false; all are passed on to
        // HorseDetailActivity in onSearch.
        raceid = getIntent().getIntExtra("race_id", 1);
        seatEnable = getIntent().getBooleanExtra("seatEnable", false);
        crowdfundingEnable = getIntent().getBooleanExtra("crowdfundingEnable", false);
        appointmentEnable = getIntent().getBooleanExtra("appointmentEnable", false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getData();
        // setHintSize stores and returns its argument, so this assigns the same value; it is 0
        // when no horses were passed.
        hintSize = setHintSize(infos != null ? infos.size() : 0); // 热词个数 = 马匹数量
        getHintData(); // 获取热搜索数据
        getAutoCompleteData(null); // 获取自动补全的数据
    }

    /**
     * 初始化View，设置监听器
     */
    private void initViews() {
        searchView.setSearchViewListener(this);

        // 设置adapter
        searchView.setTipsHintAdapter(hintAdapter);
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
    }
    /**
     * 去获取数据
     */
    private void getData() {
        // The result is null when the extra is absent, and then horseData and map stay empty.
        infos = this.getIntent().getParcelableArrayListExtra("myDearHorses");
        horseData = new ArrayList<>();
        map = new HashMap<>();
        if (infos != null){
            for (HorseInfo horseInfo : infos) {
                horseData.add(horseInfo.horsename);
                map.put(horseInfo.horsename,horseInfo.id);
            }
        }
    }

    /**
     * 获取热搜版填充的数据，这里是用的本地数据
     */
    private void getHintData() {
        hintData = new ArrayList<>(hintSize);

        int count = 3;
        // Hints appear only with more than 3 horses. Each of the 3 picks is a random index from 0
        // to size-1, so the same name can appear twice; with 5 horses, Math.random()*5 truncates
        // to 0..4.
        if (infos != null && infos.size() > 3) {
            for (int i = 0; i < count; ++i) {
                int num = (int) (Math.random() * infos.size());
                hintData.add(infos.get(num).horsename);
            }
        }

        // 设置热搜版数据适配器
        hintAdapter = new ArrayAdapter<>(this,
                                         R.layout.item_simple_text, hintData);
    }

    /**
     * 获取自动补全的数据，这里是用的本地数据
     */
    private void getAutoCompleteData(String text) {
        // The first call, made with null from initData, only creates the empty list, so the filter
        // below never runs on it.
        if (autoCompleteData == null) {
            autoCompleteData = new ArrayList<>(hintSize);
        } else {
            autoCompleteData.clear();

            // 根据text获取auto数据
            for (int i = 0, count = 0; i < horseData.size() && count < hintSize; ++i) {
                if (horseData.get(i).contains(text.trim())) {
                    autoCompleteData.add(horseData.get(i));
                    ++count;
                }
            }
        }

        // 更新数据
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new ArrayAdapter<>(this,
                                                     android.R.layout.simple_list_item_1, autoCompleteData);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当点击搜索按钮时触发该方法
     */
    @Override
    public void onSearch(String text) {
        // Only an exact name match is found; partial names, other letter case or surrounding
        // spaces do nothing, and the screen stays open.
        Integer id = map.get(text);
        if (id == null) {
            return;
        }
        // This search screen is finished before the detail screen starts, so Back from the detail
        // screen skips it.
        finish();
        Intent intent = new Intent(this,HorseDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",0);
        intent.putExtra("raceid",raceid);
        intent.putExtra("seatEnable",seatEnable);
        intent.putExtra("crowdfundingEnable",crowdfundingEnable);
        intent.putExtra("appointmentEnable",appointmentEnable);
        startActivity(intent);
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // 更新auto数据
        getAutoCompleteData(text);
    }
}
