/*
 * Shows a pull-to-refresh list of races tied to a course whose id arrives as the "courseId" intent
 * extra. initView wires the loading and error overlay, the swipe refresh and the RecyclerView,
 * then calls getData, which fetches the race list on an IO thread and handles it on the main
 * thread. A successful response with rows replaces the adapter's whole list, an empty one shows
 * the empty state, and a non-1 status or a request error shows the error state, whose button
 * retries. Each row shows race details plus the straight-line distance from the app's stored
 * location, and a tap passes the race's address and coordinates to MyUtils.locationPosition.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.course.CourseChainList;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvailableRaceActivity extends BaseActivity {

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Not bound by annotation; initView creates it around swipeRl, so it is null until then.
     */
    LoadingViewLayout loadingView;

    private RaceAdapter mAdpter;
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_racelist_available);
        ButterKnife.bind(this);
        setTitle(R.string.tv_availableRace);

        initView();
    }

    private void initView()
    {
        // Falls back to 0 when the caller gives no course id, and that value is sent to the API
        // unchanged.
        courseId=getIntent().getIntExtra("courseId",0);
        loadingView = new LoadingViewLayout(this, swipeRl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Switches back to the loading state before retrying so the error view does not
                // stay up while the request runs.
                loadingView.showLoading();
                getData();
            }
        });

        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull reloads the full list; addAll replaces rather than appends, so rows are
                // not duplicated.
                getData();
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Row changes do not alter the RecyclerView's own size, so it can skip measuring itself
        // again on each update.
        recyclerView.setHasFixedSize(true);
        mAdpter=new RaceAdapter();
        recyclerView.setAdapter(mAdpter);
        loadingView.showLoading();
        getData();
    }

    private void getData()
    {
        // Every callback touches views, which is why results are observed on the main thread while
        // the request itself runs on the IO scheduler.
        addSubscription(ApiRequest.getChainRaceList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseChainList>() {
                    @Override
                    public void onCompleted() {
                        // Only one of onCompleted and onError fires, so both stop the refresh
                        // spinner.
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e,false);
                        loadingView.showError();
                        swipeRl.setRefreshing(false);

                    }

                    @Override
                    public void onNext(CourseChainList data) {
                        // Status 1 marks success; any other status shows the error view and hands
                        // the server's message to handleErrorStatus.
                        if(data.status==1)
                        {
                            if(data.data!=null&&data.data.size()>0)
                            {
                                loadingView.showContentView();
                                // The empty path leaves the adapter unchanged, so rows from an
                                // earlier load stay in it behind the empty view.
                                mAdpter.addAll(data.data);
                            }else {
                                loadingView.showEmpty();
                            }

                        }
                        else {
                            loadingView.showError();
                            handleErrorStatus(data.status,data.message,false);
                        }
                    }
                }));
    }


    /**
     * An inner class so rows can use the activity's getString, its context for image loading, and
     * loadingView.
     */
    public class RaceAdapter extends RecyclerView.Adapter<RaceAdapter.ViewHolder>
    {
        List<RaceInfo> list=new ArrayList<>();

        public void clearAll()
        {
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<RaceInfo> orders)
        {
            // A null list keeps the current rows but still notifies the RecyclerView.
            if(orders!=null)
            {
                list.clear();
                list.addAll(orders);
            }
            notifyDataSetChanged();
        }

        /**
         * A bad position throws IndexOutOfBoundsException; removing the last row switches the
         * activity to the empty state.
         */
        public void remove(int pos)
        {
            list.remove(pos);
            notifyItemRemoved(pos);
            if(list==null||list.size()==0)
                loadingView.showEmpty();
        }

        public RaceInfo getData(int i)
        {
            return list.get(i);
        }

        @Override
        public RaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
             RaceAdapter.ViewHolder holder = new RaceAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_race_canuse, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RaceAdapter.ViewHolder holder, int position)
        {
            final RaceInfo info=list.get(position);
            GlideImageLoader.loadImageDefault(AvailableRaceActivity.this,MyUtils.getThumbUrl(info.iconurl,2),holder.img);
            holder.tv_coach_num.setText(getString(R.string.course_coach_num,info.coachCount));
            holder.tv_course_num.setText(getString(R.string.course_num,info.courseCount));
            holder.tv_goodvote_num.setText(getString(R.string.course_goodvote_num,MyUtils.subZeroAndDot(info.score)));
            LatLng o = new LatLng(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude);
            // calculateLineDistance gives metres as a float; dividing by 1000 and casting
            // truncates to whole kilometres, so 2999.7 m shows as 2.
            int distance=(int) (AMapUtils.calculateLineDistance(o,new LatLng(info.latitude,info.longitude))/1000);
            holder.tv_length.setText(getString(R.string.race_distance1,distance+""));
            holder.tv_racename.setText(info.name);
            // Each bind sets a fresh listener that replaces the recycled row's old one, so a tap
            // always uses this position's info.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.locationPosition(AvailableRaceActivity.this,info.address,info.latitude,info.longitude);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        /**
         * ButterKnife.bind fills the annotated fields through the generated
         * ViewHolder_ViewBinding, which throws if the row layout lacks any of the ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {

            @BindView(R.id.img_race)
            ImageView img;
            @BindView(R.id.tv_racename)
            TextView tv_racename;
            @BindView(R.id.tv_course_num)
            TextView tv_course_num;
            @BindView(R.id.tv_coach_num)
            TextView tv_coach_num;
            @BindView(R.id.tv_goodvote_num)
            TextView tv_goodvote_num;
            @BindView(R.id.tv_length)
            TextView tv_length;

            public ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this,view);
            }

        }

    }

}
