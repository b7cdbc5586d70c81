package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ExActivityActivity;
import com.alpha.knight.activity.ExpoTypeListActivity;
import com.alpha.knight.activity.InitiateActivityActivity;
import com.alpha.knight.activity.KnightPhotoActivity;
import com.alpha.knight.activity.SummerCampListActivity;
import com.alpha.knight.activity.TravelListActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.adapter.FunctionAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.KnightStyleBean;
import com.alpha.knight.bean.MainPageBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.FullyGridLayoutManager;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * First tab of MainDiscoveryFragment, the discovery start page (Travel/GetHomePageInfo): the banners, each
 * opening its page through MyUtils.redictPage; the function tiles of FunctionAdapter; a section per kind of
 * offer (code "summer": summer camps, else travel offers) whose rows open the offer and whose "more" opens
 * the whole list.
 */
public class MainIndexChildFragment extends BaseFragment {

    private AutoScrollViewPager picturePlayer;
    private CircleIndicator indicator;
    private LinearLayout llSections;
    private LoadingViewLayout loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_index_child, container, false);
            initView();
        }
        return mView;
    }

    private void initView() {
        picturePlayer = mView.findViewById(R.id.viewPlayer);
        indicator = mView.findViewById(R.id.indicator);
        llSections = mView.findViewById(R.id.ll_sections);
        RecyclerView functions = mView.findViewById(R.id.recyclerView);
        functions.setLayoutManager(new FullyGridLayoutManager(act, 4));
        final FunctionAdapter functionAdapter = new FunctionAdapter(act, null);
        functions.setAdapter(functionAdapter);
        functions.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                openFunction(functionAdapter.getItem(position).id);
            }
        });
        loadingView = new LoadingViewLayout(act, mView.findViewById(R.id.scrollView));
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();
        getData();
    }

    private void openFunction(int function) {
        switch (function) {
            case FunctionAdapter.FUNCTION_HORSE_TRADE:
                startActivity(ExpoTypeListActivity.class);
                break;
            case FunctionAdapter.FUNCTION_ACTIVITY_INIT:
                if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    startActivity(InitiateActivityActivity.class);
                }
                break;
            case FunctionAdapter.FUNCTION_COVER:
                getCoverPeople();
                break;
            case FunctionAdapter.FUNCTION_KNIGHT:
                startActivity(KnightPhotoActivity.class);
                break;
        }
    }

    private void getData() {
        act.addSubscription(ApiRequest.getHomePageInfo(new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainPageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(MainPageBean bean) {
                        if (bean.status == 1) {
                            loadingView.showContentView();
                            initViewpager(bean.information);
                            initSections(bean.data);
                        } else {
                            loadingView.showError();
                            act.handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                }));
    }

    private void initViewpager(final List<HomePage> list) {
        if (list == null || list.size() == 0) return;
        List<String> urls = new ArrayList<>();
        for (HomePage homePage : list) {
            urls.add(KnightConstans.picUrl + homePage.imgurl);
        }
        PicturePlayAdapter adapter = new PicturePlayAdapter(act, urls);
        picturePlayer.setAdapter(adapter);
        if (urls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        picturePlayer.setInterval(3000);
        picturePlayer.startAutoScroll();
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtils.redictPage(act, list.get(position));
            }
        });
    }

    private void initSections(List<MainPageBean.TravelBean> sections) {
        llSections.removeAllViews();
        if (sections == null) return;
        for (MainPageBean.TravelBean section : sections) {
            final boolean summer = "summer".equals(section.code);
            View view = mInflater.inflate(R.layout.item_discovery_section, llSections, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(section.title);
            view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(summer ? SummerCampListActivity.class : TravelListActivity.class);
                }
            });
            LinearLayout items = view.findViewById(R.id.ll);
            if (section.lst != null) {
                for (MainPageBean.MainData data : section.lst) {
                    items.addView(offerView(items, data, summer ? ExActivityActivity.SUMMER : ExActivityActivity.TRAVEL));
                }
            }
            llSections.addView(view);
        }
    }

    /** A row of a section; a tap opens the offer as the travel and summer camp lists do. */
    private View offerView(ViewGroup parent, final MainPageBean.MainData data, final int page) {
        View view = mInflater.inflate(R.layout.item_travel, parent, false);
        final String url = MyUtils.getThumbUrl(data.url, 2);
        GlideImageLoader.loadImageDefault(act, url, (ImageView) view.findViewById(R.id.image_big));
        ((TextView) view.findViewById(R.id.tv_title)).setText(data.title);
        ((TextView) view.findViewById(R.id.tv_price)).setText(getString(R.string.money_with, MyUtils.subZeroAndDot(data.payment_amount)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ExActivityActivity.class);
                intent.putExtra("id", data.id);
                intent.putExtra("page", page);
                intent.putExtra("url", url);
                intent.putExtra("payment_amount", data.payment_amount);
                intent.putExtra("ticket", data.ticket);
                startActivity(intent);
            }
        });
        return view;
    }

    /** The cover person's page (Find/GetMienList: coverinfo is the current cover). */
    private void getCoverPeople() {
        act.showProgressDialog();
        act.addSubscription(ApiRequest.getCoverPeople(new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KnightStyleBean>() {
                    @Override
                    public void onCompleted() {
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.removeProgressDialog();
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(KnightStyleBean bean) {
                        if (bean.status != 1) {
                            act.handleErrorStatus(bean.status, bean.message);
                        } else if (bean.coverinfo != null) {
                            Intent intent = new Intent(act, WebViewActivity.class);
                            intent.putExtra("url", bean.coverinfo.shareurl);
                            intent.putExtra("title", bean.coverinfo.covername);
                            startActivity(intent);
                        }
                    }
                }));
    }
}
