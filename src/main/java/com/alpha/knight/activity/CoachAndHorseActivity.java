package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PagerSlidingAdapter;
import com.alpha.knight.fragment.RaceCoachFrament;
import com.alpha.knight.fragment.RaceHorseFrament;
import com.alpha.knight.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * A club's horses (tab 0) and coaches (tab 1); "selectPageID" picks the tab shown first.
 */
public class CoachAndHorseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_and_horse);
        int raceId = getIntent().getIntExtra("id", getIntent().getIntExtra("raceid", 0));

        Bundle args = new Bundle();
        args.putInt("race_id", raceId);
        args.putBoolean("seatEnable", getIntent().getBooleanExtra("seatEnable", false));
        args.putBoolean("crowdfundingEnable", getIntent().getBooleanExtra("crowdfundingEnable", false));
        args.putBoolean("appointmentEnable", getIntent().getBooleanExtra("appointmentEnable", false));
        RaceHorseFrament horseFrament = new RaceHorseFrament();
        horseFrament.setArguments(args);
        RaceCoachFrament coachFrament = new RaceCoachFrament();
        coachFrament.setArguments(new Bundle(args));

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(horseFrament);
        fragments.add(coachFrament);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_horse));
        titles.add(getString(R.string.tab_coach));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPage);
        viewPager.setAdapter(new PagerSlidingAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setCurrentItem(getIntent().getIntExtra("selectPageID", 0));

        View view = LayoutInflater.from(this).inflate(R.layout.item_pager, null);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setTabTextColor(getResources().getColor(R.color.gray));
        tabs.setTabSelectColor(getResources().getColor(R.color.blue_index));
        tabs.setViewPager(viewPager);
        toolbar.addMiddleCustomView(view);
    }
}
