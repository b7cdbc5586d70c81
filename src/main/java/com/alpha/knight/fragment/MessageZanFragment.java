/*
 * Shows the signed-in user's like messages: onCreateView inflates and binds the view once, and
 * initView wires the toolbar, refresh and retry listeners and the list. When the user is logged
 * in, initView starts getMsgList, which requests list type 3, replaces the adapter's contents and,
 * when the list is not empty, calls setIsRead to report category 2 as read. When the user is
 * logged out, the loading view's error button opens the login screen instead. Both requests
 * register their subscriptions with the host activity and update the shared loading view, swipe
 * layout and adapter on the main thread.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.adapter.MessageZanAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.MsgLsitBean;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获得的赞
 */
public class MessageZanFragment extends BaseFragment {
    /**
     * Filled by getMsgList; it is wrapped in an ExRcvAdapterWrapper so that a loading footer can
     * follow the rows.
     */
    private MessageZanAdapter atMeAdapter;

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;

    /**
     * Set from the "delete" extra of a result with request code 1.
     */
    boolean isUpdate;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in mView. On later calls it is first detached
        // from its old parent, because a view that still has a parent cannot be added to a new
        // container.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_zan, null);
            initToolbar();
            setTitle(R.string.new_zan);
            toolbar.setNavigationIcon(R.drawable.icon_back);
            // Binding has to come before initView, which uses swipeLayout and recyclerView right
            // away.
            ButterKnife.bind(this, mView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Tells the server that category 2 has been read. A reply with any status other than 1 shows
     * the server's message in a Snackbar, and a failed request goes to the activity's handleError.
     */
    private void setIsRead() {
        Subscription subscription = ApiRequest
                .settinghasRead(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.status != 1) {
                            Snackbar.make(recyclerView, baseBean.message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
        // The subscription is handed to the activity, which keeps it together with its other
        // subscriptions.
        act.addSubscription(subscription);
    }

    private void initView() {
        // Back navigation puts a conversation list in R.id.container and then empties the whole
        // back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager ft = getFragmentManager();
                FragmentTransaction trans = ft.beginTransaction();
                EaseConversationListFragment fragment = new EaseConversationListFragment();
                trans.replace(R.id.container, fragment);
                trans.commitAllowingStateLoss();
                // The count is read again after every popBackStackImmediate, so the loop stops
                // only once no entries are left.
                int count = ft.getBackStackEntryCount();
                while (count > 0) {
                    ft.popBackStackImmediate();
                    count = ft.getBackStackEntryCount();
                }
            }
        });
        //设置下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgList();
            }
        });
        // The loading view covers the swipe layout; its error button shows the loading state and
        // fetches again.
        loadingView = new LoadingViewLayout(act, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getMsgList();
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(act);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        atMeAdapter = new MessageZanAdapter(act);
        ExRcvAdapterWrapper exRcvAdapterWrapper = new ExRcvAdapterWrapper<>(atMeAdapter, lm);

        mLoadingFooter = new LoadingFooter(act);
        exRcvAdapterWrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(exRcvAdapterWrapper);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .color(getResources().getColor(R.color.gray_dust))
                .size(getResources().getDimensionPixelSize(R.dimen.divider8))
                .build());

        // When the user is logged out, the retry listener set above is replaced, so tapping the
        // error button opens the login choice screen instead of fetching.
        if (!MyApplication.getInstance().isLogin()) {
            loadingView.showError(R.string.loadingView_no_login);
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentLogin = new Intent(v.getContext(), LoginChoiceActivity.class);
                    startActivity(intentLogin);
                }
            });
        } else {
            loadingView.showLoading();
            getMsgList();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and super.onActivityResult is called only in that
        // branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    isUpdate = data.getBooleanExtra("delete", false);
                    if (isUpdate) {

                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both onCompleted and onError set the footer back to Idle and stop the refresh spinner, so a
     * pull-to-refresh never stays spinning whether the request ends well or badly.
     */
    private void getMsgList() {
        Subscription subscription = ApiRequest.getMsgList(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgLsitBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setFootViewState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setFootViewState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(MsgLsitBean response) {
                        // A status greater than 0 with data counts as success. An empty list shows
                        // the empty state and leaves the adapter as it is; addAll of an empty list
                        // adds nothing.
                        if (response.status > 0 && response.data != null) {
                            if (response.data.size() == 0) {
                                loadingView.showEmpty();
                            } else {
                                setIsRead();
                                loadingView.showContentView();
                                // Old rows are cleared before addAll, so a refresh replaces the
                                // list instead of appending a second copy.
                                atMeAdapter.getValue().clear();
                            }
                            atMeAdapter.addAll(response.data);
                        } else {
                            loadingView.showError();
                        }
                        // This check runs whatever the branch above did. Worked case: status -201
                        // is not greater than 0, so the error view is shown first, and then an
                        // automatic login starts if "login_flag" is 0 or missing (it defaults to
                        // 0).
                        if (response.status == -201) {
                            //尝试重新登陆
                            boolean mAutoLogin = new PreferenceOperateUtils(act).getInt("login_flag", 0) == 0;
                            if (mAutoLogin) {
                                new LoginUtil(act,0).autoLogin();
                            }
                        }
                    }
                });
        act.addSubscription(subscription);
    }

}
