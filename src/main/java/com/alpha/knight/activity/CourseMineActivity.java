/*
 * Shows the user's purchased courses for the raceid passed in the launching intent, as a
 * pull-to-refresh list. initView connects both the refresh gesture and the loading view's error
 * button to getData. getData fetches the list on an IO thread, delivers it on the main thread and
 * replaces the adapter's contents with it. Tapping a row opens the detail page with request code
 * 1. Tapping a row's joining area opens a booking page with request code 2; when the course has a
 * chainId, getChainInfo first shows a picker of raceids. onActivityResult uses the returned
 * itemPosition to patch that one row in place rather than reload the whole list.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.course.CourseChainList;
import com.alpha.knight.bean.course.CourseMineBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的课程页
 */

public class CourseMineActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;
    /**
     * Not bound by Butter Knife: initView builds it around swipeRl, so it is null until initView
     * runs.
     */
    LoadingViewLayout loadingView;

    private CourseAdapter mAdpter;
    /**
     * Read once in initView; getData sends it with every request, including refreshes.
     */
    private int raceid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result, or one without data, leaves the list unchanged.
        if (resultCode == RESULT_OK && intent != null) {
            // Row index that this activity put into the outgoing intent, echoed back by the called
            // screen. It falls back to row 0 when the extra is missing.
            int itemPosition = intent.getIntExtra("itemPosition", 0);
            switch (requestCode) {
                // Result from CourseMineDetailActivity, started by a row tap.
                case 1:
                    boolean send = intent.getBooleanExtra("send", false);
                    // -1 means no status was reported. Any value of 0 or more overwrites the row's
                    // status and redraws the list.
                    int status = intent.getIntExtra("status", -1);
                    if (send) {
                        // When send is true, the row is dropped from the list, and remove may
                        // switch the page to its empty state.
                        mAdpter.remove(itemPosition);
                    }
                    if (intent.getBooleanExtra("update", false)) {
                        // Replaces the row's remaining class count with the value sent back. For
                        // example, updatenum 5 makes the row show 5 classes left.
                        mAdpter.getData(itemPosition).classesCount = intent.getIntExtra("updatenum", 0);
                        mAdpter.notifyDataSetChanged();
                    }
                    if (status > -1) {
                        mAdpter.getData(itemPosition).status = status;
                        mAdpter.notifyDataSetChanged();
                    }
                    break;
                // Result from CourseReserveActivity or CourseAppointActivity, which were started
                // from the joining area or from the picker.
                case 2:
                    boolean isOrderSuc = false;
                    // Any orderId extra counts as a successful booking. The isOrderStateChanged
                    // flag is another way to report one.
                    if (intent.getStringExtra("orderId") != null) {
                        isOrderSuc = true;
                    }
                    boolean isOrderOtherSuc = intent.getBooleanExtra("isOrderStateChanged", false);
                    if (!isOrderSuc && !isOrderOtherSuc) {
                        return;
                    }
                    // Each successful booking uses up one class, so a count of 3 becomes 2. The
                    // row then redraws and hides its booking button when the count reaches 0.
                    mAdpter.getData(itemPosition).classesCount--;
                    mAdpter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursemine_list);
        ButterKnife.bind(this);
        setTitle(R.string.tv_myclass);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because swipeRl and recyclerView are used here.
     */
    private void initView() {
        raceid = getIntent().getIntExtra("raceid", 0);
        // The loading view swaps swipeRl between loading, content, empty and error states.
        loadingView = new LoadingViewLayout(this, swipeRl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error shows the loading state again before re-requesting.
                loadingView.showLoading();
                getData();
            }
        });
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list is always laid out with a vertical LinearLayoutManager.
        recyclerView.setHasFixedSize(true);
        mAdpter = new CourseAdapter();
        recyclerView.setAdapter(mAdpter);
        loadingView.showLoading();
        getData();
    }

    /**
     * Fetches the course list. The subscription is added through addSubscription, and the result
     * arrives on the main thread. Every path ends the refresh spinner: onCompleted on success and
     * onError on failure.
     */
    private void getData() {
        addSubscription(ApiRequest.getMineCourseList(raceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseMineBean>() {
                    @Override
                    public void onCompleted() {
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showError();
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onNext(CourseMineBean bean) {
                        // Status 1 is success. Any other status shows the error view and passes
                        // the server message to handleErrorStatus.
                        if (bean.status == 1) {
                            if (bean.data != null && bean.data.size() > 0) {
                                loadingView.showContentView();
                                // addAll replaces the list, so a pull-to-refresh does not append
                                // duplicate rows.
                                mAdpter.addAll(bean.data);
                            } else {
                                // A successful reply with a null or empty list shows the empty
                                // state.
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                })
        );
    }

    /**
     * Loads the raceids for a course that has a chainId, and lets the user pick one in a bottom
     * OptionPicker before booking. position is the row index that the booking result will carry
     * back to onActivityResult.
     */
    private void getChainInfo(final int courseId, final CourseMineBean.CourseDataInfo detailInfo, final int position) {
        addSubscription(ApiRequest.getChainRaceList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseChainList>() {
                    // Nothing to undo here, because this request shows no spinner.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(final CourseChainList bean) {
                        if (bean.status == 1) {
                            // With no entries, no picker appears and the tap does nothing.
                            if (bean.data != null && bean.data.size() > 0) {
                                // Picker labels follow the order of bean.data, so the picked index
                                // maps straight back to bean.data.get(index).
                                String[] strings = new String[bean.data.size()];
                                for (int i = 0; i < bean.data.size(); i++) {
                                    strings[i] = bean.data.get(i).name;
                                }
                                OptionPicker picker = new OptionPicker(CourseMineActivity.this, strings);
                                picker.setCanceledOnTouchOutside(false);
                                // Preselects the first entry, and setCycleDisable stops the wheel
                                // from wrapping around.
                                picker.setSelectedIndex(0);
                                picker.setCycleDisable(true);
                                picker.setTitleText("选择马场");
                                picker.setTextSize(15);
                                picker.setTitleTextSize(16);
                                picker.setSubmitText("确认");
                                picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
                                picker.setTopBackgroundColor(getResources().getColor(R.color.gray_dust));
                                picker.setTextColor(getResources().getColor(R.color.tv_normal)
                                        , getResources().getColor(R.color.gray_normal));
                                picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
                                picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
                                picker.setDividerColor(getResources().getColor(R.color.gray_little));
                                picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(int index, String item) {
                                        Intent intent;
                                        // A positive coachid sends the user to the reserve page
                                        // for that coach. Otherwise the user goes to the general
                                        // appointment page.
                                        if (detailInfo.coachid > 0) {//有绑定教练预约页
                                            intent = new Intent(CourseMineActivity.this, CourseReserveActivity.class);
                                            intent.putExtra("coachid", detailInfo.coachid);
                                        } else {
                                            intent = new Intent(CourseMineActivity.this, CourseAppointActivity.class);
                                        }
                                        intent.putExtra("courseid", detailInfo.courseid);
                                        // Unlike the non-chain path, the raceid sent is the one
                                        // picked, not the row's own raceid.
                                        intent.putExtra("raceid", bean.data.get(index).id);
                                        intent.putExtra("id", detailInfo.id);
                                        intent.putExtra("ticketPrice", detailInfo.ticketprice);
                                        intent.putExtra("hasticket", detailInfo.hasticket);
                                        intent.putExtra("itemPosition", position);
                                        startActivityForResult(intent, 2);
                                    }
                                });
                                picker.setAnimationStyle(R.style.AnimBottom);
                                picker.show();
                            }
                        } else {
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                })
        );
    }

    public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
        List<CourseMineBean.CourseDataInfo> list = new ArrayList<>();

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * A null argument keeps the current rows but still triggers a redraw.
         */
        public void addAll(List<CourseMineBean.CourseDataInfo> data) {
            if (data != null) {
                list.clear();
                list.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes one row with a removal animation. When the list becomes empty, the whole page
         * switches to the empty state.
         */
        public void remove(int position) {
            list.remove(position);
            notifyItemRemoved(position);
            if (list == null || list.size() == 0) {
                loadingView.showEmpty();
            }
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public CourseMineBean.CourseDataInfo getData(int position) {
            return list.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_mine, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Holders are reused across rows. So each visibility and image that depends on the row is
         * set again on every bind.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CourseMineBean.CourseDataInfo info = list.get(position);
            GlideImageLoader.loadImageDefault(CourseMineActivity.this, MyUtils.getThumbUrl(info.courseurl, 2), holder.img);
            holder.tv_title.setText(info.coursetitle);
            holder.tv_system.setVisibility(View.VISIBLE);
            // Status 0 is an active course with classes left; tv_status appears only while
            // classesCount is above 0. Status 1, 2 and 3 choose the badge image. Other values
            // change neither text nor badge.
            switch (info.status) {
                case 0:
                    holder.tv_status.setText(R.string.course_go);
                    holder.tv_status.setVisibility(info.classesCount > 0 ? View.VISIBLE : View.GONE);
                    holder.tv_class.setVisibility(View.VISIBLE);
                    holder.tv_class.setText(getString(R.string.course_left_classes, info.classesCount));
                    break;
                case 1:
                    holder.img_state.setImageResource(R.drawable.state_selling);
                    break;
                case 2:
                    holder.img_state.setImageResource(R.drawable.state_selled);
                    break;
                case 3:
                    holder.img_state.setImageResource(R.drawable.state_gift);
                    break;
            }
            // Any nonzero status, or an expired or finished course, hides the joining area and
            // shows the badge instead. For example, status 0 with isfinish false shows the joining
            // area.
            if (info.status > 0 || info.isexpired || info.isfinish) {
                holder.layout_joining.setVisibility(View.GONE);
                holder.img_state.setVisibility(View.VISIBLE);
            } else {
                holder.layout_joining.setVisibility(View.VISIBLE);
                holder.img_state.setVisibility(View.GONE);
            }
            // Expired or finished overrides the badge chosen by status, and finished takes
            // priority. For example, status 2 with isfinish true shows state_finish.
            if (info.isexpired || info.isfinish) {
                holder.img_state.setImageResource(info.isfinish ? R.drawable.state_finish : R.drawable.state_time_out);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseMineActivity.this, CourseMineDetailActivity.class);
                    intent.putExtra("id", info.id);
                    intent.putExtra("raceid", info.raceid);
                    intent.putExtra("courseid", info.courseid);
                    intent.putExtra("url", MyUtils.getThumbUrl(info.courseurl, 2));
                    // The position is read at click time, so it stays correct after earlier rows
                    // have been removed.
                    intent.putExtra("itemPosition", holder.getAdapterPosition());
                    intent.putExtra("chainId", info.chainId);
                    intent.putExtra("chainRaceCount", info.chainRaceCount);
                    // Shares the row image with the detail page through a transition named by
                    // R.string.transitionName_image.
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation
                            (CourseMineActivity.this, holder.img, getString(R.string.transitionName_image));
                    ActivityCompat.startActivityForResult(CourseMineActivity.this, intent, 1,
                            activityOptions.toBundle());
                }
            });
            holder.layout_joining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored unless the course is active and has at least one class
                    // left.
                    if (info.status == 0 && info.classesCount > 0) {
                        // For a course with a chainId, the raceid must come from the picker first.
                        // getChainInfo then starts the booking page itself.
                        if (info.chainId > 0) {//是连赛
                            getChainInfo(info.courseid, info, holder.getAdapterPosition());
                        } else {
                            Intent intent;
                            if (info.coachid > 0) {//有绑定教练预约页
                                intent = new Intent(CourseMineActivity.this, CourseReserveActivity.class);
                                intent.putExtra("coachid", info.coachid);
                            } else {
                                intent = new Intent(CourseMineActivity.this, CourseAppointActivity.class);
                            }
                            intent.putExtra("courseid", info.courseid);
                            intent.putExtra("raceid", info.raceid);
                            intent.putExtra("id", info.id);
                            intent.putExtra("ticketPrice", info.ticketprice);
                            intent.putExtra("hasticket", info.hasticket);
                            intent.putExtra("itemPosition", holder.getAdapterPosition());
                            startActivityForResult(intent, 2);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.tv_status)
            TextView tv_status;
            @BindView(R.id.layout_joining)
            LinearLayout layout_joining;
            @BindView(R.id.tv_class)
            TextView tv_class;
            @BindView(R.id.img_state)
            ImageView img_state;
            @BindView(R.id.tv_system)
            TextView tv_system;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
