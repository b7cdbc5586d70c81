/*
 * Shows one crowdfunding plan: a header with backers, days left, target, amount raised and
 * percentage, plus a list of support tiers. onCreate reads the plan "id" and "crowdfundingTitle"
 * from the launching intent, initView prepares the loading wrapper and list, and getData fetches
 * the plan and fills both. A tier's button, after a login check, opens CrowdfoudingInfoActivity
 * with request code 1. If that screen returns RESULT_OK with "order" true, the list is cleared and
 * reloaded, and finish later reports RESULT_OK to this screen's caller. Rows read the stored
 * response, so they are only bound after a successful load.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RaceCrowdfundingPlanBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.HorizontalProgressBarWithNumber;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 众筹详情
public class CrowdfoudingSupportActivity extends BaseActivity {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pb)
    HorizontalProgressBarWithNumber pb;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;
    @BindView(R.id.tv_yichou)
    TextView tvYichou;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.line)
    View line;
    /**
     * Created in initView, which must run before getData because a successful response appends to
     * it.
     */
    private MyAdapter adapter;
    /**
     * Wraps the scroll view to switch between loading, error and content states; its error button
     * retries getData.
     */
    private LoadingViewLayout viewLayout;
    /**
     * Defaults to 0 when the intent has no "id"; sent as the request parameter and forwarded to
     * the detail screen.
     */
    private int id;
    /**
     * Last successful response; MyAdapter reads its surDays to decide whether each row's button is
     * shown.
     */
    private RaceCrowdfundingPlanBean data;
    private String crowdfundingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfouding_support);
        // Binding must precede initView, which uses sv and rlv.
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_crowdfouding_support));
        id = getIntent().getIntExtra("id", 0);
        crowdfundingTitle = getIntent().getStringExtra("crowdfundingTitle");
        initView();
        getData();
    }

    /**
     * Shows the loading state, requests the plan by id, and on success fills the header and
     * appends the tiers; a network error or non-positive status shows the error state.
     */
    private void getData() {
        viewLayout.showLoading();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below may touch views directly.
        addSubscription(ApiRequest.getRaceCrowdfundingPlan(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RaceCrowdfundingPlanBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewLayout.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(RaceCrowdfundingPlanBean result) {
                        // A positive status marks success; otherwise the error view is shown and
                        // the server message handled.
                        if (result.status > 0) {
                            // Stored before the tiers are added, so rows bound afterwards can read
                            // surDays.
                            data = result;
                            viewLayout.showContentView();
                            tvProvider.setText(getString(R.string.some_in, result.data.personcount));
                            // Zero or negative days left shows the ended text instead of a
                            // countdown.
                            if (result.data.surDays > 0) {
                                tvTime.setText(getString(R.string.last_days, result.data.surDays));
                            } else {
                                tvTime.setText(R.string.tv_crowdfunding_end);
                            }
                            // Percentage is total * 100 / target, e.g. 250 raised of 1000 gives
                            // 25; a zero target shows "0" instead of dividing.
                            tvProgress.setText(getString(R.string.percents, result.data.targetPrice == 0 ? "0" : MyUtils
                                    .subZeroAndDot(result.data.totalPrice * 100 / result.data.targetPrice)));
                            tvMubiao.setText(getString(R.string.crowdfunding_target_price,
                                    MyUtils.subZeroAndDot(result.data.targetPrice)));
                            tvYichou.setText(getString(R.string.crowdfunding_already_price,
                                    MyUtils.subZeroAndDot(result.data.totalPrice)));
                            // The bar takes an int, so the cast truncates the fraction; the
                            // zero-target guard matches the label above.
                            pb.setProgress(result.data.targetPrice == 0 ? 0
                                    : (int) (result.data.totalPrice / result.data.targetPrice * 100));
                            pb.setValue(result.data.targetPrice == 0 ? "0"
                                    : MyUtils.subZeroAndDot(result.data.totalPrice * 100 / result.data.targetPrice));
                            // The divider line is shown only when there is at least one tier.
                            if (result.data.planlist.size() > 0) {
                                adapter.addAll(result.data.planlist);
                                line.setVisibility(View.VISIBLE);
                            } else {
                                line.setVisibility(View.GONE);
                            }
                        } else {
                            viewLayout.showError();
                            handleErrorStatus(result.status, result.message);
                        }
                    }
                }));
    }

    private void initView() {
        viewLayout = new LoadingViewLayout(this, sv);
        viewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setHasFixedSize(true);
        adapter = new MyAdapter();
        rlv.setAdapter(adapter);
        // Separates tier rows with an 8-unit divider in the gray_dust color.
        HorizontalDividerItemDecoration drawable = new HorizontalDividerItemDecoration.Builder(this).color(
                ContextCompat.getColor(this, R.color.gray_dust)).size(8).build();
        rlv.addItemDecoration(drawable);
    }

    /**
     * Set from the detail screen's result; when true, finish hands RESULT_OK back to the caller.
     */
    private boolean isUpdate;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used when a tier's button opens the detail screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isUpdate = data.getBooleanExtra("order", false);
            if (isUpdate) {
                // Cleared first because addAll appends; reloading without this would list every
                // tier twice.
                adapter.clearAll();
                getData();
            }
        }
    }

    @Override
    public void finish() {
        // Returns this screen's own launching intent as the result data.
        if (isUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        super.finish();
    }

    /**
     * Holds the tiers in an append-only list that is emptied only by clearAll.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<RaceCrowdfundingPlanBean.DataBean.PlanlistBean> list = new ArrayList<>();

        public void addAll(List<RaceCrowdfundingPlanBean.DataBean.PlanlistBean> list) {
            // A null or empty list is ignored and triggers no refresh.
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_crowdfouding_support, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final RaceCrowdfundingPlanBean.DataBean.PlanlistBean bean = list.get(position);
            holder.tvTitle.setText(bean.planTitle);
            holder.tvContent.setText(bean.planContent);
            holder.tvMoney.setText(getString(R.string.money2, bean.planPrice));
            // A positive limit marks a capped tier: the label shows taken and remaining places,
            // e.g. limit 10 with 7 backers shows 7 and 3. Text and enabled state are set in every
            // branch because holders are reused for other rows.
            if (bean.limitcount > 0) {
                holder.tvPeopleNum.setText(getString(R.string.crowdfunding_people, bean.personcount + "",
                        (bean.limitcount - bean.personcount) + ""));
                // Once backers reach or pass the limit, the button shows the full text and is
                // disabled.
                if (bean.personcount >= bean.limitcount) {
                    holder.btnSubmit.setText(R.string.tv_crowfouding_people_full);
                    holder.btnSubmit.setEnabled(false);
                } else {
                    holder.btnSubmit.setText(R.string.tv_crowfundinf_support);
                    holder.btnSubmit.setEnabled(true);
                }
            } else {
                // A limit of zero or below means uncapped, so only the backer count is shown and
                // the button stays enabled.
                holder.tvPeopleNum.setText(getString(R.string.crowdfunding_people1, bean.personcount + ""));
                holder.btnSubmit.setText(R.string.tv_crowfundinf_support);
                holder.btnSubmit.setEnabled(true);
            }
            // The button is hidden on every row once the campaign has no days left.
            if (data.data.surDays > 0) {
                holder.btnSubmit.setVisibility(View.VISIBLE);
            } else {
                holder.btnSubmit.setVisibility(View.GONE);
            }
            // Replaced on each bind so the click uses this row's tier, not one left over from a
            // reused holder.
            holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops here when the login check returns false, so the detail screen is not
                    // opened.
                    if (!MyApplication.getInstance().isLoginAndJumpTologin(CrowdfoudingSupportActivity
                            .this)) {
                        return;
                    }
                    Intent intent = new Intent(CrowdfoudingSupportActivity.this, CrowdfoudingInfoActivity.class);
                    intent.putExtra("depositPrice", bean.depositPrice);
                    intent.putExtra("planPrice", bean.planPrice);
                    intent.putExtra("hasDeposit", bean.hasDeposit);
                    intent.putExtra("crowdfundingTitle", crowdfundingTitle);
                    intent.putExtra("id", id);
                    intent.putExtra("icon_url", getIntent().getStringExtra("icon_url"));
                    // raceId is always sent as 0 from this screen.
                    intent.putExtra("raceId", 0);
                    intent.putExtra("title", bean.planTitle);
                    intent.putExtra("planId", bean.id);
                    // The result comes back to onActivityResult with request code 1.
                    startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_people_num)
        TextView tvPeopleNum;
        @BindView(R.id.btn_submit)
        TextView btnSubmit;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the row fields through the row binder, which must happen before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
