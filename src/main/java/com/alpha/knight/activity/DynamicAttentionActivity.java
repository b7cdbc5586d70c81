/*
 * Shows a user's follow list or fan list, chosen by the "type" extra (1 selects the attention
 * title), in a RecyclerView with pull-to-refresh and a loading footer. initView reads the intent
 * extras and wires up the adapter, footer wrapper, divider and scroll listener, then shows the
 * loading state and calls getAttemtionDatas(true). Each successful response gets a sort letter per
 * row. It is then sorted with the pinyin comparator, reordered so rows with horse_owner set come
 * first, and appended to the adapter. Tapping a row opens a friend or coach detail screen for
 * result, and onActivityResult updates that row's follow state using the position saved at tap
 * time.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.DynamicFansAdapter;
import com.alpha.knight.bean.dynamic.DynamicFansBean;
import com.alpha.knight.bean.user.GetMyFans;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jetbrick.pinyin.ChinesePinyin;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：关注/粉丝列表
 */
public class DynamicAttentionActivity extends BaseActivity {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    private DynamicFansAdapter fansAdapter;
    /**
     * User whose list is fetched, read from the "id" extra (-1 when absent) and sent as the userid
     * request parameter.
     */
    private int mId;
    /**
     * 1 selects the attention list and any other value the fans list; it is passed to the adapter
     * and the request, and in onActivityResult decides whether an unfollow removes the row.
     */
    int type;
    private LoadingFooter mLoadingFooter;
    private int page = 1;
    /**
     * While true, a bottom-scroll load only resets the footer to Idle and sends no request; every
     * successful response sets it true again.
     */
    private boolean isFull = true;
    private LoadingViewLayout loadingView;
    private GetMyFans.FriendInfoComparator pinyinComparator;
    /**
     * Row index tapped last, kept so onActivityResult can update the same row when the detail
     * screen returns.
     */
    private int mPosition;
    boolean isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // Fills rlv and swipeLayout; initView dereferences both, so binding must happen before it
        // runs.
        ButterKnife.bind(DynamicAttentionActivity.this);
        initToolbar();
        initView();
    }


    private void initView() {
        mId = getIntent().getIntExtra("id", -1);
        isFrom = getIntent().getBooleanExtra("isFrom", false);
        type = getIntent().getIntExtra("type", -1);
        setTitle(getString(type == 1 ? R.string.attention : R.string.fans));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAttemtionDatas(true);
            }
        });
        GetMyFans myFans = new GetMyFans();
        // FriendInfoComparator is an inner class of GetMyFans, so an instance is needed to create
        // it.
        pinyinComparator = myFans.new FriendInfoComparator();
        loadingView = new LoadingViewLayout(this, swipeLayout);
        // Retrying from the error state runs a full refresh, the same path as the first load.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getAttemtionDatas(true);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(layoutManager);
        rlv.setHasFixedSize(true);
        fansAdapter = new DynamicFansAdapter(this, type, isFrom);
        fansAdapter.setOnItemClickLitener(new DynamicFansAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the login check so the value is ready for onActivityResult.
                mPosition = position;

                // A detail screen opens only when isLoginAndJumpTologin returns true and the row's
                // userid differs from the logged-in user's id.
                if (MyApplication.getInstance().isLoginAndJumpTologin(DynamicAttentionActivity.this) && MyApplication.getInstance().getUserInfo()
                        .id != fansAdapter.getValue().get(position).userid) {
                    // A coachid of 0 opens FriendDetailActivity with the userid; any other value
                    // opens CoachDetailActivity with the coachid. Both use request code 1, which
                    // onActivityResult checks.
                    if (fansAdapter.getValue().get(position).coachid == 0) {
                        Intent intent = new Intent(DynamicAttentionActivity.this, FriendDetailActivity.class);
                        intent.putExtra("id", fansAdapter.getValue().get(position).userid);
                        startActivityForResult(intent,1);
                    } else {
                        Intent intent = new Intent(DynamicAttentionActivity.this, CoachDetailActivity.class);
                        intent.putExtra("id", fansAdapter.getValue().get(position).coachid);
                        startActivityForResult(intent,1);
                    }
                }
            }
        });
        // The wrapper adds the LoadingFooter view after the adapter's rows, so the footer shows
        // below the list.
        ExRcvAdapterWrapper exRcvAdapterWrapper = new ExRcvAdapterWrapper<DynamicFansAdapter>(fansAdapter, layoutManager);
        mLoadingFooter = new LoadingFooter(this);
        exRcvAdapterWrapper.setFooterView(mLoadingFooter.getView());
        rlv.setAdapter(exRcvAdapterWrapper);
        rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.gray_little)).size(1).build());
        rlv.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Only the bottom event is handled; it asks for the next batch, which
                // getAttemtionDatas skips while isFull is true.
                getAttemtionDatas(false);
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollDown() {

            }
        });
        loadingView.showLoading();
        getAttemtionDatas(true);
    }

    /**
     * 生成拼音首字母，用于按首字母排序
     */
    private void sortLetter(DynamicFansBean.DataBean info) {
        String sortString = "";
        String s = "";
        // The remark name wins over the nickname; if both are empty, s stays empty.
        if (!TextUtils.isEmpty(info.remarkname)) {
            s = ChinesePinyin.getInstance().getFirstPinyin(info.remarkname.trim());
        } else {
            if (!TextUtils.isEmpty(info.nickname)) {
                s = ChinesePinyin.getInstance().getFirstPinyin(info.nickname.trim());
            }
        }

        if (!TextUtils.isEmpty(s)) {
            sortString = s.substring(0, 1).toUpperCase();
        }
        // Example: a first pinyin starting with "z" gives "Z"; one starting with a digit fails the
        // [A-Z] match and gets "#". An empty s leaves sortString empty, which also gets "#".
        if (sortString.matches("[A-Z]")) {
            info.setSortLetters(sortString);
        } else {
            info.setSortLetters("#");
        }
    }

    private void getAttemtionDatas(final boolean isRefresh) {
        // A footer already in the Loading state stands for a request in flight, so this call only
        // stops the refresh spinner and returns.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }

        if (isRefresh) {
            // A refresh restarts from the first page whatever was loaded before.
            page = 1;
        } else {
            if (isFull) {
                swipeLayout.setFootViewState(LoadingFooter.State.Idle);
                return;
            } else {
                swipeLayout.setFootViewState(LoadingFooter.State.Loading);
            }
        }
        // The LinkedHashMap keeps insertion order: longitude, latitude, userid, each sent as a
        // string.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("longitude", "" + MyApplication.getInstance().longitude);
        paramsMap.put("latitude", "" + MyApplication.getInstance().latitude);
        paramsMap.put("userid", "" + mId);
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // every callback touches views; the subscription is handed to BaseActivity through
        // addSubscription.
        addSubscription(ApiRequest.getFansOrAttentionList(type, paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DynamicFansBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after a successful onNext: resets the footer and stops the spinner,
                        // whatever the response held.
                        swipeLayout.setFootViewState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a refresh swaps in the error page; a failed bottom load keeps the
                        // rows already shown.
                        if (isRefresh) {
                            loadingView.showError();
                        }
                        // The footer shows Full or Idle depending on isFull at the time of the
                        // error.
                        swipeLayout.setFootViewState(isFull ? LoadingFooter.State.Full : LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(DynamicFansBean dynamicFansBean) {
                        // A positive status with non-null data counts as success. Anything else
                        // shows the error page on refresh and passes status and message to
                        // handleErrorStatus.
                        if (dynamicFansBean.status > 0 && dynamicFansBean.data != null) {
                            if (isRefresh) {
                                // On refresh, an empty result shows the empty page, while a
                                // non-empty one shows the content and clears old rows before the
                                // new ones are appended. Loads that are not refreshes append to
                                // the rows already there.
                                if (dynamicFansBean.data.size() == 0) {
                                    loadingView.showEmpty();
                                } else {
                                    loadingView.showContentView();
                                    fansAdapter.getValue().clear();
                                }
                            }
                            isFull = true;
                            //生成排序首字母
                            for (int i = dynamicFansBean.data.size() - 1; i >= 0; i--) {
                                sortLetter(dynamicFansBean.data.get(i));
                            }
                            //根据a-z进行排序源数据
                            Collections.sort(dynamicFansBean.data, pinyinComparator);
                            //马主排在前面
                            List<DynamicFansBean.DataBean> horseOwner = new ArrayList<>();
                            List<DynamicFansBean.DataBean> horseNoOwner = new ArrayList<>();
                            // The split keeps the sorted order inside each group. For example,
                            // sorted [A not owner, B owner, C not owner] becomes [B, A, C].
                            for (int i = 0; i < dynamicFansBean.data.size(); i++) {
                                if (dynamicFansBean.data.get(i).horse_owner) {
                                    horseOwner.add(dynamicFansBean.data.get(i));
                                } else {
                                    horseNoOwner.add(dynamicFansBean.data.get(i));
                                }
                            }
                            horseOwner.addAll(horseNoOwner);
                            fansAdapter.addAll(horseOwner);
                        } else {
                            if (isRefresh) {
                                loadingView.showError();
                            }
                            handleErrorStatus(dynamicFansBean.status, dynamicFansBean.message, false);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens started with request code 1 are handled; result codes other
        // than 2 and 3 change nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case 2://取消关注
                    // In the attention list an unfollow removes the row; in the fans list the row
                    // stays, and only its isattention flag is cleared and redrawn.
                    if (type == 1) {
                        fansAdapter.remove(mPosition);
                        rlv.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        fansAdapter.getValue().get(mPosition).isattention = false;
                        fansAdapter.notifyItemChanged(mPosition);
                    }
                    break;
                case 3://再次关注
                    // Following again only sets the flag and redraws the row, in either list type.
                    fansAdapter.getValue().get(mPosition).isattention = true;
                    fansAdapter.notifyItemChanged(mPosition);
                    break;
            }
        }
    }
}
