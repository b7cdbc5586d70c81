/*
 * Shows a paged list of point records for one category and one date. A header line is shown for
 * type 1 and hidden for type 2. initView and the error retry call getPointRecords(true); scrolling
 * to the bottom calls getPointRecords(false). The LoadingFooter state acts as the in-flight guard,
 * and pageIndex and isFull keep track of paging between replies. The inner MyAdapter appends each
 * page and binds rows according to the fragment's type.
 */
package com.alpha.knight.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.R;
import com.alpha.knight.bean.GetPointRecordList;
import com.alpha.knight.bean.PointRecord;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 汇总的fragment
 */
public class PointIntegrateFragment extends BaseFragment {

    /**
     * Inserted into the type 1 header text.
     */
    private String arg1;
    private String arg2;

    public PointIntegrateFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.exRecylerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total)
    TextView tv_total;
    private LoadingFooter loadingFooter;

    private LoadingViewLayout loadingView;
    /**
     * Sent as the page size and also compared with each reply's length to find the last page.
     */
    private int pagesize = 20;
    private int pageIndex = 1;
    /**
     * Becomes true once a reply holds fewer than pagesize records; after that, load-more requests
     * stop until a refresh resets it.
     */
    private boolean isFull = false;
    private MyAdapter adapter;
    private int type;// 1 代表跑马收入 ,2 代表任务奖励

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = mInflater.inflate(R.layout.fragment_point, null);
            ButterKnife.bind(this, mView);
            // The arguments are read before initView, which uses type and arg1 for the header and
            // the request.
            type = getArguments().getInt("type");
            arg1 = getArguments().getString("arg1");
            arg2 = getArguments().getString("arg2");//备用参数
            initView();
        }
        return mView;
    }

    private void initView() {
        LinearLayoutManager lm = new LinearLayoutManager(act);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MyAdapter();
        ExRcvAdapterWrapper exRcvAdapterWrapper = new ExRcvAdapterWrapper<>(adapter, lm);

        loadingFooter = new LoadingFooter(act);
        exRcvAdapterWrapper.setFooterView(loadingFooter.getView());
        recyclerView.setAdapter(exRcvAdapterWrapper);
        recyclerView.setHasFixedSize(true);
        // Every scroll to the bottom asks for the next page; getPointRecords drops the call while
        // a request is running or after the last page.
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // state为Idle才进行新的请求
                getPointRecords(false);
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });

        loadingView = new LoadingViewLayout(act, recyclerView);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getPointRecords(true);//重新获取数据
            }
        });

        //显示信头
        if (type == 1) {
            // The header text joins a fixed prefix with the formatted R.string.point_instruction0
            // resource built from arg1.
            tv_total.setText("鞍时"+getString(R.string.point_instruction0,arg1));
        } else if (type == 2) {
            tv_total.setVisibility(View.GONE);
        }
        loadingView.showLoading();
        getPointRecords(true);
    }

    /**
     * type - 1：某个日期跑马积分详细列表
     * - 2: 某个日期任务积分详细列表
     */
    private void getPointRecords(final boolean clear) {
        // Any call made while the footer is Loading is ignored, refreshes included; a retry tapped
        // during a load-more does nothing.
        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        // A refresh starts paging again from page 1 and allows further pages.
        if (clear) {
            pageIndex = 1;
            isFull = false;
            loadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // After the last page, the footer is set back to Idle and no request is sent.
            if (isFull) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            loadingFooter.setState(LoadingFooter.State.Loading);
        }

        Map<String, Object> params = new LinkedHashMap<>();
        // Both paging values are sent as strings.
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pagesize + "");
        Subscription subscription = ApiRequest.getPointRecordList(type, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPointRecordList>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {
                        loadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                        // Also closes the activity's progress dialog if one is showing.
                        act.removeProgressDialog();
                        if (clear) {
                            loadingView.showError();
                        }
                        loadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onNext(GetPointRecordList response) {
                        if (response.status == 1 && response.data != null) {
                            // An empty first page shows the empty state without an image and
                            // leaves pageIndex as it is; onCompleted still sets the footer back to
                            // Idle.
                            if (clear && response.data.size() == 0) {
                                loadingView.showEmptyNoImage();
                                return;
                            } else {
                                pageIndex++;
                                loadingView.showContentView();
                                // Worked case: with pagesize 20, a reply of 20 records leaves
                                // isFull false and the next request asks for page 2, while 13
                                // records set isFull, so later bottom scrolls send nothing.
                                isFull = response.data != null && response.data.size() < pagesize;//个数小于pagesize，说明数据加载已经完了
                                adapter.updateData(response.data);
                            }
                        } else {
                            act.handleErrorStatus(response.status, response.message);
                            if (clear) {
                                loadingView.showError();
                            }
                        }
                    }
                });
        act.addSubscription(subscription);
    }


    /**
     * An inner class, so it reads the fragment's type and uses getString and getResources.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<PointRecord> list = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_record, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PointRecord item = list.get(position);
            // Even rows get dust_blue and odd rows white, giving alternating stripes.
            if (position % 2 == 0) {
                holder.ll_root.setBackgroundColor(getResources().getColor(R.color.dust_blue));
            } else {
                holder.ll_root.setBackgroundColor(getResources().getColor(R.color.white));
            }

            holder.tv_data.setText(TextUtils.isEmpty(item.date) ? "" : item.date);
            // Type 1 rows show the race name, hours and points; type 2 rows put the task text in
            // tv_miles and hide tv_add. The type is fixed for each fragment, so recycled rows
            // never need tv_add shown again.
            switch (type) {
                case 1://单日全部跑马明细
                    holder.tv_add.setText(TextUtils.isEmpty(item.racename) ? "" : item.racename);
                    holder.tv_miles.setText(getString(R.string.hoursOnHorse, item.hr));
                    holder.tv_point.setText(getString(R.string.point2, item.intergal));
                    break;
                case 2://某种任务详细奖励
                    holder.tv_miles.setText(TextUtils.isEmpty(item.task) ? "" : item.task);
                    holder.tv_add.setVisibility(View.GONE);
                    holder.tv_point.setText(getString(R.string.point2, item.intergal));
                    break;
                default:
                    break;
            }
        }

        /**
         * Appends the page to the existing list and redraws the whole list.
         */
        private void updateData(List<PointRecord> infos) {
            list.addAll(infos);
            notifyDataSetChanged();
        }

        public List<PointRecord> getData() {
            return list;
        }


        /**
         * Its fields are filled by the generated ViewHolder_ViewBinding when ButterKnife.bind runs
         * in the constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_add)
            TextView tv_add;
            @BindView(R.id.tv_miles)
            TextView tv_miles;
            @BindView(R.id.tv_point)
            TextView tv_point;
            @BindView(R.id.tv_data)
            TextView tv_data;
            @BindView(R.id.ll_root)
            LinearLayout ll_root;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
