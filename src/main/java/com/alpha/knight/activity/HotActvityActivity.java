/*
 * Hosts two activity-list fragments for one id in a ViewPager, switched by a TabLayout that sits
 * in the middle of the toolbar instead of a title.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.TabFragmentAdapter;
import com.alpha.knight.fragment.ActivityListFragment;

import java.util.ArrayList;
import java.util.List;

public class HotActvityActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // With no id extra, both fragments are created with 0.
        int id = getIntent().getIntExtra("id", 0);
        // Inflated with a null parent so it can be attached to the toolbar afterwards.
        final TabLayout tabLayout = (TabLayout) LayoutInflater.from(this).inflate(R.layout.layout_tablayout, null);
        //新建一个集合存放fragment
        ArrayList<Fragment> list_f = new ArrayList<>();
        //新建一个集合存放title
        List<String> list_t = new ArrayList<>();
        //往集合里装fragment
        list_f.add( ActivityListFragment.create(id,2));
        list_t.add(getString(R.string.activity_off));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.activity_off)));
        // The second page, built with 1, pairs with the activity_normal title at the same index in
        // list_t, just as the first pairs 2 with activity_off.
        list_f.add( ActivityListFragment.create(id,1));
        list_t.add(getString(R.string.activity_normal));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.activity_normal)));
        //创建ViewPager适配器
        TabFragmentAdapter myAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list_f,list_t);
        //给viewpager设置适配器
        viewpager.setAdapter(myAdapter);
        //TabLayout 和 Viewpager 关联
        tabLayout.setupWithViewPager(viewpager);
        // The title is emptied because the tab bar added next takes the middle slot of the toolbar
        // inherited from BaseActivity.
        setTitle("");
        toolbar.addMiddleCustomView(tabLayout);
    }
}
