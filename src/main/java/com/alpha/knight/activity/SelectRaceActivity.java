/*
 * Shows a race list in a fragment, with a city picker, a search field and an optional course
 * button in the toolbar. onCreate places RaceListFragment with the caller's extras and inflates
 * two toolbar layouts. Each edit to the search field goes to the fragment. A city picked in
 * ChooseCityActivity comes back through onActivityResult and is passed to the fragment as a
 * filter. The "page" extra chooses whether the course button shows and whether finish reports the
 * fragment's update flag to the caller.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.fragment.RaceListFragment;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SuperEditText;

public class SelectRaceActivity extends BaseActivity {

    /**
     * These views have no annotations; onCreate looks them up inside the two layouts it inflates
     * into the toolbar, so they stay null until then.
     */
    SuperEditText input;
    ImageView iv_search;
    TextView gps;

    TextView tv_course;

    /**
     * Mode sent by the caller under the "page" extra, 9 when absent; pages 5 and 7 show the course
     * button, and page 9 makes finish report the fragment's update flag.
     */
    public int page;


    RaceListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_race);
        ButterKnife.bind(this);
        page = getIntent().getIntExtra("page", 9);
        fragment = new RaceListFragment();
        // The fragment receives every extra this activity was started with, page included.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        View inflate1 = LayoutInflater.from(this).inflate(R.layout.layout_select_race_topright,
                null);
        toolbar.addRightView(inflate1);
        gps = inflate1.findViewById(R.id.gps);
        tv_course = inflate1.findViewById(R.id.tv_course);

        View inflate2 = LayoutInflater.from(this).inflate(R.layout.layout_select_race_topmiddle,
                null);
        toolbar.addMiddleCustomView2(inflate2);
        iv_search = inflate2.findViewById(R.id.iv_search);
        input = inflate2.findViewById(R.id.input);

        // Starts on the nationwide label, the same value that onActivityResult turns into an empty
        // city.
        gps.setText("全国");
        gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.hideKeyboard(SelectRaceActivity.this, input);
                Intent intent = new Intent(SelectRaceActivity.this, ChooseCityActivity.class);
                // Request code 2 is the one onActivityResult checks for the picked city.
                startActivityForResult(intent, 2);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input.getText())) {
                    ToastUtils.showToast(SelectRaceActivity.this, getString(R.string.search_hint));
                }
            }
        });

        if (page == 7 || page == 5)
            tv_course.setVisibility(View.VISIBLE);

        tv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the caller back its own launching intent with RESULT_OK and closes; for
                // page 9, finish also adds the update flag.
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, is forwarded, so the fragment always
                // gets the current query text.
                fragment.updateSearch(s.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                String city = intent.getStringExtra("city");
                // The label shows whatever the picker returned, while the fragment gets an empty
                // string for the nationwide choice.
                gps.setText(city);
                // "全国" (nationwide) means no city filter
                if ("全国".equals(city)) {
                    fragment.getNewRaceData("");
                } else {
                    fragment.getNewRaceData(city);
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the soft keyboard before the default back handling runs.
            MyUtils.hideKeyboard(this, input);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (page == 9) {
            Intent intent = getIntent();
            // Only page 9 sets a result here; for other pages finish adds nothing, and only the
            // course button sets a result.
            intent.putExtra("update", fragment.isUpdate());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
