/*
 * Builds a tabbed news screen from categories fetched from the server. initView wraps the pager in
 * a LoadingViewLayout, shows the loading state and calls getTypeData. On status 1, getTypeData
 * switches to the content view and calls initTabList, which creates one tab title and one child
 * fragment per category and attaches them to the ViewPager. A failed request or a bad status shows
 * the error state, whose button shows loading again and repeats the request.
 */
package com.alpha.knight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.R;
import com.alpha.knight.adapter.TabFragmentAdapter;
import com.alpha.knight.bean.NewsType;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainDiscoveryFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragmentList;
    LoadingViewLayout loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_discovery, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        // The loading layout is built around viewPager. Its showLoading, showError and
        // showContentView calls are the only state switches this class uses.
        loadingView = new LoadingViewLayout(act, viewPager);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the same request path as the first load.
                loadingView.showLoading();
                getTypeData();
            }
        });
        loadingView.showLoading();

        getTypeData();
    }

    /**
     * 初始化tab栏数据
     */
    private void initTabList(List<NewsType.NewsTypeInfo> list) {
        // tabList and fragmentList are filled in the same order as list, so title i matches page
        // i.
        List<String> tabList = new ArrayList<>();
        fragmentList = new ArrayList<Fragment>();

        for (NewsType.NewsTypeInfo nti : list) {
            tabList.add(nti.typename);
            // setupWithViewPager at the end of this method rebuilds the tabs from the adapter, so
            // the tabs added here are replaced.
            tabLayout.addTab(tabLayout.newTab().setText(nti.typename));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // More than six categories scroll: seven gives MODE_SCROLLABLE, six gives MODE_FIXED.
        tabLayout.setTabMode(list.size() > 6 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

        for (int i = 0; i < tabList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", list.get(i).id);
            Fragment fragment;
            // Only the first category gets MainIndexChildFragment; every other one gets
            // NewsFragment. Each receives its category id under "type".
            if(i == 0)
                fragment = new MainIndexChildFragment();
            else
                fragment = new NewsFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The child fragment manager makes the pages children of this fragment, which fits
        // IndexTxFragment-style children that call getParentFragment.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(tabFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 获取新闻类别
     */
    private void getTypeData() {
        Subscription subscription = ApiRequest.getMideaType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsType>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(NewsType data) {
                        // A status other than 1 shows the error view, so the user can retry
                        // through the error button.
                        if (data.status == 1) {
                            loadingView.showContentView();
                            initTabList(data.data);
                        } else {
                            loadingView.showError();
                            act.handleErrorStatus(data.status, data.message, false);
                        }
                    }
                });
        act.addSubscription(subscription);
    }
}
