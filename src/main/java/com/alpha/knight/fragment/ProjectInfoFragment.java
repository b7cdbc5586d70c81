/*
 * Shows the reservable projects for one race and date as a list with sticky headers, grouped by
 * member, beside a vertical tab strip of members that stays in step with the list. getProjectData
 * loads the groups, builds the member tabs, and seeds each project's selectNum from the local
 * selections in listSelectProject before handing the projects to ProjectAdapter. Adapter add and
 * delete callbacks go to the cart of the hosting ReserveProjectActivity. COACH and HORSE projects
 * open ReserveHCProjectActivity, and its result rewrites both the local selections and the cart.
 * Tapping a tab scrolls the list, and dragging the list selects a tab; isSmoothRecylerView keeps
 * these two from triggering each other.
 */
package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.activity.ReserveHCProjectActivity;
import com.alpha.knight.activity.ReserveProjectActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.adapter.ProjectAdapter;
import com.alpha.knight.adapter.ProjectCatograyAdapter;
import com.alpha.knight.bean.project.LocalProjectInfo;
import com.alpha.knight.bean.project.ReserveHCBean;
import com.alpha.knight.bean.project.ReserveProjectBean;
import com.alpha.knight.bean.project.ReserveProjectInfo;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.socks.library.KLog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Iterator;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 预约项目列表
 */

public class ProjectInfoFragment extends BaseFragment implements ProjectAdapter.ProjectUpdateListener, View.OnClickListener {
    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.ll_project)
    RelativeLayout ll_project;
    @BindView(R.id.rv_reserve_goods)
    RecyclerView rv_reserve_goods;
    @BindView(R.id.vtl_catogray)
    VerticalTabLayout vtl_catogray;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.tv_join_member)
    TextView tv_join_member;


    private ProjectCatograyAdapter projectCatograyAdapter;
    private ProjectAdapter projectAdapter;

    //滑出选择
    boolean isSmoothRecylerView;
    /**
     * raceid and date come from the arguments. They are sent with the project request and to the
     * screens this fragment opens.
     */
    private int raceid;
    private String date;
    /**
     * Local selections that have not been ordered yet. They seed selectNum after loading and are
     * passed to ReserveHCProjectActivity. updateSpecial, onActivityResult, clearData and
     * setSelectData edit or replace this list.
     */
    private ArrayList<LocalProjectInfo> listSelectProject;
    private LinearLayoutManager goodsLinearLayoutManager;

    private LoadingViewLayout loadingView;

    public ProjectInfoFragment() {

    }

    /**
     * @param selectData 传递过来的选择数据，默认传递的是本地数据（没有提交订单的项目数据）
     */
    public static ProjectInfoFragment newInstance(int raceid, ArrayList<LocalProjectInfo> selectData, String date) {
        // The three values are stored under the keys that initView reads back with getArguments.
        ProjectInfoFragment projectInfoFragment = new ProjectInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("raceid", raceid);
        bundle.putParcelableArrayList("selectData", selectData);
        projectInfoFragment.setArguments(bundle);
        return projectInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the inherited mView, so binding and initView run only
        // once even if onCreateView is called again on the same instance.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_project_info, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        // The arguments are expected to come from newInstance; if none were set, getArguments
        // returns null and these reads fail.
        date = getArguments().getString("date");
        raceid = getArguments().getInt("raceid");
        listSelectProject = getArguments().getParcelableArrayList("selectData");

        // A missing selection list is replaced with an empty one, so the later loops and the
        // Intent extra do not meet null here.
        if (listSelectProject == null) {
            listSelectProject = new ArrayList<>();
        }
        // The loading helper is tied to rv_reserve_goods and switches between loading, content,
        // empty and error displays; its error button starts the request again.
        loadingView = new LoadingViewLayout(act, rv_reserve_goods);

        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProjectData();
            }
        });
        projectAdapter = new ProjectAdapter(act);
        goodsLinearLayoutManager = new LinearLayoutManager(act);
        goodsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reserve_goods.setLayoutManager(goodsLinearLayoutManager);
        rv_reserve_goods.setHasFixedSize(true);
        rv_reserve_goods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act).color(ContextCompat.getColor(act, R.color.gray_dust)).size(2).build());
        rv_reserve_goods.setAdapter(projectAdapter);
        // Headers are supplied by projectAdapter. The observer below clears the cached headers on
        // every full data change, so the member headers are redrawn for new content.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(projectAdapter);
        rv_reserve_goods.addItemDecoration(headersDecor);
        //监听数据变化的广播，重绘头
        projectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        tv_join_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is started through the hosting activity with request code 2, so the result
                // is delivered to the activity's onActivityResult rather than straight to this
                // fragment.
                Intent intent = new Intent(getActivity(), BuyVipWithRaceActivity.class);
                intent.putExtra("raceId", raceid);
                getActivity().startActivityForResult(intent, 2);
            }
        });
        rv_reserve_goods.addOnScrollListener(new RecyclerViewListener());
        // The fragment acts as the adapter's update listener (add and delete), its detail click
        // listener and its reserve listener; the last two both end up in onClick.
        projectAdapter.setUpdateListener(this);
        projectAdapter.setDetailClickListener(this);
        projectAdapter.setReserveProjectlistener(this);
        // The first load starts as soon as the view is built.
        getProjectData();
    }

    private void initCatograyData(ArrayList<ReserveProjectBean.AppointData> list) {
        // This is called only after a non-empty group list has arrived, so list.get(0) is safe and
        // the first member starts out selected.
        projectCatograyAdapter = new ProjectCatograyAdapter(act, list);
        vtl_catogray.setTabAdapter(projectCatograyAdapter);
        projectCatograyAdapter.setSelectMemberId(list.get(0).memberid);
        vtl_catogray.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            public int saveScrollPosition;

            @Override
            public void onTabSelected(TabView tab, int position) {
                // While the user is dragging, or the list is still settling after a drag, tab
                // changes come from the scroll listener, so scrolling the list again here is
                // skipped to avoid a loop.
                if (isSmoothRecylerView) {
                    return;
                }
                // Finds the first row of the tapped member and scrolls it to the top. If no row
                // matches, saveScrollPosition keeps its previous value, which starts at 0.
                int iclick = projectCatograyAdapter.getItem(position).memberid;
                for (Object value : projectAdapter.getValue()) {
                    if (((ReserveProjectInfo) value).memberid == iclick) {
                        saveScrollPosition = projectAdapter.getValue().indexOf(value);
                        break;
                    }
                }
                goodsLinearLayoutManager.scrollToPositionWithOffset(saveScrollPosition, 0);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both cases expect ProjectAdapter to have put data in the view tag: a detail path for
        // tv_goods_name and a ReserveProjectInfo for action_1.
        switch (view.getId()) {
            case R.id.tv_goods_name:
                // The tag's toString is a path that is appended to KnightConstans.url to form the
                // page opened in the web view.
                String urlPath = view.getTag().toString();

                Intent intent = new Intent(act, WebViewActivity.class);
                intent.putExtra("url", KnightConstans.url + urlPath);
                intent.putExtra("title", "项目详情");
                startActivity(intent);
                break;
            case R.id.action_1:
                ReserveProjectInfo info = (ReserveProjectInfo) view.getTag();
                // Only project types COACH and HORSE open the special reservation screen; other
                // types do nothing on this button.
                if (info.projectType == ReserveHCBean.HORSE || info.projectType == ReserveHCBean.COACH) {
                    //如果是特殊操作类型

                    Intent intet = new Intent(act, ReserveHCProjectActivity.class);
                    // The member, project, race, date and current local selections are sent along
                    // so the special screen can show and edit them; its result returns to this
                    // fragment's onActivityResult.
                    intet.putExtra("id", info.id);
                    intet.putExtra("raceid", raceid);
                    intet.putExtra("memberid", info.memberid);
                    intet.putExtra("date", date);
                    intet.putExtra("listSelect", listSelectProject);
                    intet.putExtra("canBuy", info.canBuy);
                    // type is COACH for a COACH project and HORSE otherwise; the enclosing check
                    // makes HORSE the only other case.
                    intet.putExtra("type", info.projectType == ReserveHCBean.COACH ? ReserveHCBean.COACH : ReserveHCBean.HORSE);
                    startActivityForResult(intet, 1);
                }
                break;
        }
    }


    /**
     * Keeps the member tab in step with the list when the user scrolls by hand.
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag is set on DRAGGING and cleared only on IDLE, so it stays true through the
            // SETTLING fling that follows a drag.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                isSmoothRecylerView = true;
            }
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                isSmoothRecylerView = false;
            }
            KLog.i("scroll", "newState: " + newState);
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For example, if the first visible row belongs to member 5 while the tab shows member
            // 3, the tab for member 5 is selected. Because the flag is set, onTabSelected then
            // returns without scrolling. Each adapter item is cast to ReserveProjectInfo.
            int firstVisiableItemPosition = goodsLinearLayoutManager.findFirstVisibleItemPosition();

            if (isSmoothRecylerView) {
                ReserveProjectInfo stock = (ReserveProjectInfo) projectAdapter.getItem(firstVisiableItemPosition);
                int memberid = stock.memberid;
                if (memberid != projectCatograyAdapter.getSelectMemberId()) {
                    vtl_catogray.setTabSelected(projectCatograyAdapter.getSelectPosition(memberid));
                }
            }
        }
    }

    /**
     * Forwards an addition, with the adapter's positions, to the hosting activity's cart. The
     * activity must be a ReserveProjectActivity or the cast fails.
     */
    @Override
    public void add(int[] positions, ReserveProjectInfo data) {
        ((ReserveProjectActivity) act).updateShopcart(data, true, positions);
    }

    /**
     * A deletion goes to the same cart update with false and no positions.
     */
    @Override
    public void delete(ReserveProjectInfo data) {
        ((ReserveProjectActivity) act).updateShopcart(data, false, null);
    }

    /**
     * 获取项目数据
     */
    private void getProjectData() {
        // The subscribeOn(io) nearest the source runs the request on the IO scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        // Results are observed on the main thread.
        Subscription subscription = ApiRequest.getAppointmentProjectList(raceid, date).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingView.showLoading();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReserveProjectBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showErrorNoImage();
                        act.handleError(e, false);
                    }

                    @Override
                    public void onNext(ReserveProjectBean data) {
                        // Status 1 means success. Any other status shows the server message as the
                        // empty state and is passed to handleErrorStatus.
                        if (data.status == 1) {
                            if (data.datas != null && data.datas.size() > 0) {
                                loadingView.showContentView();
                                // rl_loading is hidden only once non-empty data has arrived.
                                rl_loading.setVisibility(View.GONE);
                                initCatograyData(data.datas);
                                // Each project gets its group's membername, and its selectNum is
                                // seeded from the matching local selections before the whole group
                                // is appended to the adapter.
                                for (ReserveProjectBean.AppointData appointData : data.datas) {
                                    for (ReserveProjectInfo project : appointData.projects) {
                                        project.membername = appointData.membername;
                                        if (listSelectProject != null && listSelectProject.size() > 0) {
                                            for (LocalProjectInfo localPeroject : listSelectProject) {
                                                // Special entries match on member and projectType
                                                // and are added up without stopping, on top of the
                                                // value the project came with. For example, local
                                                // HORSE entries of 2 and 3 for member 7 add 5 to
                                                // each HORSE project of member 7. A normal entry
                                                // matches on id and member, sets the count and ends
                                                // the search.
                                                if (localPeroject.getSpecialProject() && project.projectType == localPeroject.projectType && project.memberid == localPeroject.memberid) {
                                                    project.selectNum += localPeroject.count;
                                                } else if (project.id == localPeroject.id && project.memberid == localPeroject.memberid) {
                                                    project.selectNum = localPeroject.count;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                    // Groups are appended in the order of data.datas, so each
                                    // member's rows are contiguous, which the lookup in
                                    // onTabSelected relies on.
                                    projectAdapter.addAllProjectData(appointData.projects);
                                }

                            } else {
                                loadingView.showEmptyNoImage(R.string.reserve_no_project);
                            }
                        } else {
                            loadingView.showEmptyNoImage(data.message);
                            act.handleErrorStatus(data.status, data.message, false);
                        }
                    }
                });
        act.addSubscription(subscription);
    }

    /**
     * 更新特殊
     */
    public void updateSpecial(int memberid, int projectType, int count, boolean delete) {
        // With delete false, every local entry for this member and projectType is removed first.
        // With delete true the list is left as it is, because onActivityResult removes those
        // entries itself.
        if (!delete) {
            Iterator<LocalProjectInfo> listSelect = listSelectProject.iterator();
            while (listSelect.hasNext()) {
                LocalProjectInfo localNormal = listSelect.next();
                if (localNormal.memberid == (memberid) && projectType == localNormal.projectType) {
                    listSelect.remove();
                }
            }
        }
        KLog.d("local", "local size" + listSelectProject.size());
        // The adapter exists only after initView, so a call made before the view is created
        // changes only the local list.
        if (projectAdapter != null) {
            projectAdapter.updateBySepcial(memberid, projectType, count);
        }
    }

    /**
     * 更新条目数据
     */
    public void updateNormal(int memberid, int projectId, int count) {
        // The adapter takes the project id before the member id, the reverse of this method's
        // order.
        if (projectAdapter != null) {
            projectAdapter.updateNormal(projectId, memberid, count);
        }
    }

    /**
     * Empties the local selections and sets selectNum to zero on every loaded project.
     * projectAdapter must already exist, because it is used here without a check.
     */
    public void clearData() {
        listSelectProject.clear();
        for (Object projectInfo : projectAdapter.getValue()) {
            ((ReserveProjectInfo) projectInfo).selectNum = 0;
        }
        projectAdapter.notifyDataSetChanged();
    }

    public void setSelectData(ArrayList<LocalProjectInfo> list) {
        // Stores the caller's list itself, not a copy, so later edits here and by the caller act
        // on the same list.
        listSelectProject = list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, whatever its code.
        if (data == null) {
            return;
        }
        // Result code 2 with member=true closes the activity. Result code 1 comes from the special
        // reservation screen.
        if (resultCode == 2) {
            boolean ismember = data.getBooleanExtra("member", false);
            if (ismember) {
                act.finish();
            }
        } else if (resultCode == 1) {
            // The special screen returns the member, the project type and the total count whose
            // selections it rewrote.
            int memberid = data.getIntExtra("memberid", -1);
            int projectType = data.getIntExtra("projectType", -1);
            int totalcount = data.getIntExtra("totalcount", 0);
            //先取消特殊项目的小计
            updateSpecial(memberid, projectType, totalcount, true);
            // Order matters here. The old entries for this member and type are collected and
            // removed from the local list. Then the activity removes them from the cart and adds
            // the returned datas list, so the cart holds only the new selection for that member
            // and type.
            ArrayList<LocalProjectInfo> removeList = new ArrayList<>();
            Iterator<LocalProjectInfo> listSelect = listSelectProject.iterator();
            while (listSelect.hasNext()) {
                LocalProjectInfo localNormal = listSelect.next();
                if (localNormal.memberid == (memberid) && projectType == localNormal.projectType) {
                    removeList.add(localNormal);
                    listSelect.remove();
                }
            }
            ArrayList<LocalProjectInfo> listSelectes = data.getParcelableArrayListExtra("datas");
            //然后取消特殊项目的条目
            ((ReserveProjectActivity) getActivity()).updateShopcartBySpecialList(removeList, false);
            //然后重新添加
            ((ReserveProjectActivity) getActivity()).updateShopcartBySpecialList(listSelectes, true);

        }
    }
}
