/*
 * Lets the user pick an address from places near the app's stored location and returns it to the
 * caller. onCreate binds views and calls searchPois. searchPois fills the shared mAds list with a
 * fixed first option, starts an asynchronous place search and shows the list at once. When results
 * arrive they are appended to mAds, and initView builds a fresh adapter over the same list.
 * Tapping a row puts its text under "address" and finishes with result code 3.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.socks.library.KLog;

import java.util.ArrayList;

public class ChooseAddressActivity extends BaseActivity {

    @BindView(R.id.rlv)
    RecyclerView mRlv;
    /**
     * Row texts shared by the adapter and the search callback. The adapter reads this list
     * directly, so additions only show after initView installs a new adapter.
     */
    private ArrayList<String> mAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(getString(R.string.choose_address));
        searchPois();
    }

    private void initView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(mLinearLayoutManager);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.gray_dust))
                .size(16)
                .build();
        // The divider is added only while no adapter is set, so the second initView call from the
        // search callback does not stack a second divider.
        if (mRlv.getAdapter() == null) {
            mRlv.addItemDecoration(horizontalDividerItemDecoration);
        }
        mRlv.setHasFixedSize(true);
        // A new adapter on each call replaces the old one, which is how appended search results
        // become visible without notify calls.
        MyAddressAdapter mAdapter = new MyAddressAdapter();
        mRlv.setAdapter(mAdapter);

    }

    public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.mTvAds.setText(mAds.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 is the fixed first option, so picking it returns that text rather
                    // than a place.
                    Intent intent = getIntent().putExtra("address", mAds.get(position));
                    setResult(3, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAds.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.tv_ads)
            TextView mTvAds;
            @BindView(R.id.iv_yes)
            ImageView mIvYes;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void searchPois() {
        mAds = new ArrayList<>();
        mAds.add("不显示");
        // Empty keyword and category, with the stored city as the scope, limited to one page of 20
        // results starting at page 0.
        PoiSearch.Query query = new PoiSearch.Query("", "", MyApplication.getInstance().address);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Searches only within a 1000 metre radius around the app's stored latitude and longitude.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem arg0, int arg1) {

            }

            @Override
            public void onPoiSearched(PoiResult arg0, int arg1) {
                // arg1 is the search result code. It is logged when no result list came back,
                // which leaves only the fixed option shown.
                if (arg0 == null || arg0.getPois() == null) {
                    KLog.d("poi search returned no result: " + arg1);
                    return;
                }
                for (PoiItem item : arg0.getPois()) {
                    KLog.d(item.toString());
                    // Each entry is the stored address, a bullet, then the place item's toString
                    // text.
                    mAds.add(MyApplication.getInstance().address + "•" + item.toString());
                }
                initView();
            }
        });
        poiSearch.searchPOIAsyn();
        // Runs before the search answers, so the list first shows only the fixed option.
        initView();
    }
}
