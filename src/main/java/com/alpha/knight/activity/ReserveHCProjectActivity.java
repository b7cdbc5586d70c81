/*
 * Lets the user pick time slots for horses or coaches, shown as a grid whose columns are the times
 * and whose rows are the projects loaded by getProjectData for the race, member, date and type
 * taken from the intent. Each grid cell is one integer, column + row * columnNumbers, and three
 * shared collections record what each cell is: listMyProject for this member's picks,
 * listMyOtherMemberProject for picks made for another member, and mapUser for cells already
 * booked. initData may only run after the response has filled listTimes and listProjects, because
 * the index arithmetic and every adapter's convert read them. Taps toggle picks,
 * updateBottomStatus recomputes the bottom bar and total, and submit groups the picks per project
 * and hands them back as the activity result. When canBuy is false the grid is dimmed and the
 * bottom only offers buying a membership.
 */
package com.alpha.knight.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.project.LocalProjectInfo;
import com.alpha.knight.bean.project.ReserveHCBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvolia.widget.LinkedHorizontalScrollView;
import com.cyvolia.widget.NoScrollHorizontalScrollView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ReserveHCProjectActivity extends BaseActivity {
    /**
     * Result code for a normal submit; the caller receives the grouped picks under "datas".
     */
    public static final int RESULT4PROJECT = 1;
    /**
     * Used both as the request code for the membership screen and as the result code sent back
     * once payment succeeded.
     */
    public static final int RESULT4VIP = 2;
    /**
     * Not used on this screen except to be echoed back under "id" in submit.
     */
    private int id;
    private int raceid;
    private String date;
    private boolean canBuy;
    /**
     * Defaults to HORSE; it picks the title and is sent with the request and the result.
     */
    private int type;//种类
    private int memberid;

    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.rv_name)
    RecyclerView rv_name;
    @BindView(R.id.rv_project)
    RecyclerView rv_project;
    @BindView(R.id.sv_date)
    NoScrollHorizontalScrollView sv_date;
    @BindView(R.id.sv_project)
    LinkedHorizontalScrollView sv_project;


    @BindView(R.id.rv_project_select)
    RecyclerView rv_project_select;
    @BindView(R.id.tv_money_all)
    TextView tv_money_all;

    @BindView(R.id.ll_bottom_project)
    LinearLayout ll_bottom_project;
    @BindView(R.id.ll_bottom_tip)
    LinearLayout ll_bottom_tip;

    @BindView(R.id.layout_cart)
    LinearLayout layout_cart;
    @BindView(R.id.btn_add_cart)
    AutoButtonView btn_add_cart;


    @BindView(R.id.fl_join_member)
    FrameLayout fl_join_member;

    private List<Integer> listTimes;
    /**
     * Number of time columns; a cell index divided by it gives the project row, and the remainder
     * gives the time column.
     */
    private int columnNumbers;
    public ArrayList<ReserveHCBean.HCProjectInfo> listProjects;

    private DateAdapter dateAdapter;
    private NameAdapter nameAdapter;
    private ProjectAdapter projectAdapter;
    private ShopcartProjectAdapter shopcartProjectAdapter;


    /**
     * Grid cell index to the user who already booked that slot; such cells show the user's avatar
     * and cannot be picked.
     */
    public Map<Integer, ReserveHCBean.ProjectUser> mapUser = new HashMap<>();
    /**
     * Cell indexes picked on this screen, in tap order; the same list instance backs
     * shopcartProjectAdapter, so changes only need a notify.
     */
    public List<Integer> listMyProject = new ArrayList<>();
    /**
     * Cells restored from the caller's selection whose memberid differs from the project's; they
     * are drawn as unavailable and ignore taps.
     */
    public List<Integer> listMyOtherMemberProject = new ArrayList<>();
    /**
     * Replaced in onCreate by the "listSelect" extra and stays null when the caller sent none.
     */
    public List<LocalProjectInfo> listLocalSelect = new ArrayList<>();//已选的项目

    /**
     * Upper bound on listMyProject; a tap that would go past it only shows a toast.
     */
    private final int maxNum = 1000;


    @OnClick(R.id.btn_add_cart)
    void addShopcart() {
        showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_save_project), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The save runs only after the user confirms the dialog.
                submit();
            }
        });

    }

    private LoadingViewLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_horse_activity);
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("id", 0);
        // Missing extras fall back to race 1, member 0 and canBuy true.
        raceid = getIntent().getIntExtra("raceid", 1);

        memberid = getIntent().getIntExtra("memberid", 0);


        type = getIntent().getIntExtra("type", ReserveHCBean.HORSE);
        date = getIntent().getStringExtra("date");
        canBuy = getIntent().getBooleanExtra("canBuy", true);

        // getParcelableArrayListExtra returns null when the extra is absent, which initData checks
        // before reading it.
        listLocalSelect = getIntent().getParcelableArrayListExtra("listSelect");

        // HORSE gets the horse title; every other type gets the coach title.
        setTitle(getString(type == ReserveHCBean.HORSE ? R.string.title_choose_horse : R.string.title_choose_coach));

        setStatusBarTint(this, R.color.transparent);

        initView();
    }



    private void initView() {


        // The loading, error and empty states wrap the project grid; the error button retries the
        // same request.
        loadingView = new LoadingViewLayout(this, sv_project);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProjectData();
            }
        });


        // listTimes is still unset at this point; initData fills the adapter with addData once the
        // response arrives.
        dateAdapter = new DateAdapter(this, listTimes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_date.setLayoutManager(linearLayoutManager);
        rv_date.setAdapter(dateAdapter);

        nameAdapter = new NameAdapter(this, null);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_name.setLayoutManager(linearLayoutManager2);
        rv_name.setAdapter(nameAdapter);
        // Tapping a project name opens the coach detail for COACH projects and the horse detail
        // for any other type, passing the project's projectid.
        rv_name.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReserveHCBean.HCProjectInfo hcProjectInfo = nameAdapter.getItem(position);
                Intent intent;
                if (hcProjectInfo.projectType == ReserveHCBean.COACH) {
                    intent = new Intent(ReserveHCProjectActivity.this, CoachDetailActivity.class);
                    intent.putExtra("id", hcProjectInfo.projectid);

                } else {
                    intent = new Intent(ReserveHCProjectActivity.this, HorseDetailActivity.class);
                    intent.putExtra("id", hcProjectInfo.projectid);
                }
                startActivity(intent);
            }
        });

        // Shares listMyProject, so the selected strip always mirrors the grid's picks.
        shopcartProjectAdapter = new ShopcartProjectAdapter(this, listMyProject);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_project_select.setLayoutManager(linearLayoutManager3);
        rv_project_select.setAdapter(shopcartProjectAdapter);

        // Scroll links are set up before any data exists; they only forward scroll offsets and do
        // not depend on the lists.
        combineScroll();

        //数据
        getProjectData();

    }

    private void initData() {
        dateAdapter.addData(listTimes);
        nameAdapter.addData(listProjects);

        // Example: 4 times and 3 projects give 12 cells numbered 0 to 11, and each item's value
        // equals its adapter position, so a click position is also a cell index.
        columnNumbers = listTimes.size();
        int numbers = columnNumbers * listProjects.size();
        List list = new ArrayList();
        for (int i = 0; i < numbers; i++) {
            list.add(i);
        }
        projectAdapter = new ProjectAdapter(this, list);

        // GridLayoutManager needs a span count of at least 1, so an empty time list still gets one
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, Math.max(1, columnNumbers));
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_project.setLayoutManager(gridLayoutManager);
        rv_project.setAdapter(projectAdapter);


        //已有的项目
        for (ReserveHCBean.HCProjectInfo hcProjectInfo : listProjects) {
            int projectid = hcProjectInfo.id;
            // The row index is the project's place in listProjects, which is also its row in the
            // name column.
            int projectIndex = listProjects.indexOf(hcProjectInfo);


            //加入预定
            if (listLocalSelect != null) {
                for (LocalProjectInfo localProjectInfo : listLocalSelect) {
                    if (localProjectInfo.id == projectid) {
                        // Times are stored as a comma-joined string of hour values. With listTimes
                        // [9,10,11,12] and times "10,11" on row 2, the cells are 2*4+1 = 9 and
                        // 2*4+2 = 10; hours not in today's list are skipped.
                        String[] times = localProjectInfo.times.split(",");
                        for (int i = 0; i < times.length; i++) {
                            int time = Integer.valueOf(times[i]);//10点

                            int timeIndex = listTimes.indexOf(time);
                            if (timeIndex < 0) {
                                continue;
                            }

                            // A restored pick counts as this member's own only when the stored
                            // memberid matches the project's memberid; otherwise it is locked as
                            // another member's.
                            if (localProjectInfo.memberid == hcProjectInfo.memberid) {
                                listMyProject.add(timeIndex + projectIndex * columnNumbers);
                            } else {
                                listMyOtherMemberProject.add(timeIndex + projectIndex * columnNumbers);
                            }


                        }
                    }
                }
            }


            //加入其他用户
            if (hcProjectInfo.usedTimes != null) {
                for (ReserveHCBean.ProjectUser coachUser : hcProjectInfo.usedTimes) {
                    // Each already booked time goes into mapUser under the same column + row *
                    // columnNumbers index as the grid.
                    int indexTime = listTimes.indexOf(coachUser.timeid);
                    mapUser.put(indexTime + projectIndex * columnNumbers, coachUser);
                }
            }
        }


        // One refresh after all three collections are filled makes every cell draw its final
        // state.
        projectAdapter.notifyDataSetChanged();

        updateBottomStatus();
    }

    private void combineScroll() {
        rv_project.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_name.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sv_date.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sv_project.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Horizontal scrolling of the grid is copied to the time header, so the columns stay under
        // their labels.
        sv_project.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                sv_date.scrollTo(l, t);
            }
        });
        rv_name.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll that is being dragged or flung on this list is mirrored. The other
                // list is moved with scrollBy and stays idle, so the mirror does not bounce back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rv_project.scrollBy(dx, dy);
                }
            }
        });
        rv_project.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rv_name.scrollBy(dx, dy);
                }
            }
        });
        // Toggles a pick on tap; the refresh and bottom update run only when the selection really
        // changed.
        rv_project.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!canBuy) {
                    return;
                }

                // Cells picked for another member are locked in both directions.
                if (listMyOtherMemberProject.contains(position)) {
                    return;
                }

                if (listMyProject.contains(position)) {
                    // The cast makes this remove the value, not the element at that position;
                    // remove(int) would drop the wrong entry or throw.
                    listMyProject.remove((Integer) position);
                } else {
                    // Booked and closed cells cannot be selected.
                    if (mapUser.containsKey(position) || listProjects.get(position / columnNumbers).close) {
                        return;
                    }
                    if (listMyProject.size() == maxNum) {
                        ToastUtils.showToast(ReserveHCProjectActivity.this, "");
                        return;
                    }
                    listMyProject.add(position);
                }
                projectAdapter.notifyDataSetChanged();
                updateBottomStatus();
            }
        });

        // One child-click listener serves both lists; the clicked view's id tells which list the
        // click came from.
        rv_project.addOnItemTouchListener(itemClickListener);
        rv_project_select.addOnItemTouchListener(itemClickListener);

    }

    private OnItemChildClickListener itemClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (!canBuy) {
                return;
            }
            switch (view.getId()) {

                case R.id.iv_delete:
                    // In the selected strip the position counts into listMyProject, so the cell
                    // index is looked up before removal.
                    deleteShopcart(listMyProject.get(position));
                    break;

                // In the grid the position is the cell index. ProjectAdapter registers this child
                // click only on booked cells and on own picks.
                case R.id.iv:

                    if (listMyOtherMemberProject.contains(position)) {
                        return;
                    }

                    if (listMyProject.contains(position)) {
                        // Tapping the icon of an own pick removes it; tapping a booked cell's
                        // avatar opens that user's detail.
                        deleteShopcart(position);
                    } else {

                        ReserveHCBean.ProjectUser projectUser = mapUser.get(position);
                        if (projectUser != null) {
                            MyUtils.jumpToFriedDetailOrCoachDetail(ReserveHCProjectActivity.this, 0, projectUser.userid);
                        }

                    }


            }

        }
    };

    /**
     * Takes a cell index, not a list position, and refreshes the grid, strip and total just as a
     * tap does.
     */
    private void deleteShopcart(int index) {
        listMyProject.remove((Integer) index);
        projectAdapter.notifyDataSetChanged();

        updateBottomStatus();
    }

    private void updateBottomStatus() {

        // Without canBuy the tip and the join-member area replace the cart, and the method returns
        // before computing any price.
        if (!canBuy) {//不可预定的下方
            ll_bottom_tip.setVisibility(View.VISIBLE);
            ll_bottom_project.setVisibility(View.GONE);
            layout_cart.setVisibility(View.GONE);
            fl_join_member.setVisibility(View.VISIBLE);
            fl_join_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReserveHCProjectActivity.this, BuyVipWithRaceActivity.class);
                    intent.putExtra("raceId", raceid);
                    // Uses RESULT4VIP as the request code, which onActivityResult checks.
                    startActivityForResult(intent, RESULT4VIP);
                }
            });
            return;
        }

        // The tip shows while nothing is picked; the selection strip with its total shows
        // otherwise.
        if (listMyProject == null || listMyProject.size() == 0) {
            ll_bottom_tip.setVisibility(View.VISIBLE);
            ll_bottom_project.setVisibility(View.GONE);
        } else {
            ll_bottom_tip.setVisibility(View.GONE);
            ll_bottom_project.setVisibility(View.VISIBLE);
        }

        shopcartProjectAdapter.notifyDataSetChanged();

        // Sums the price of each picked cell. Example: with 4 columns, cell 9 is row 9/4 = 2 and
        // column 9%4 = 1, so it adds listProjects.get(2).prices.get(1).price.
        double price = 0;
        for (Integer index : listMyProject) {
            int x = index / columnNumbers;
            int y = index % columnNumbers;
            ReserveHCBean.HCProjectInfo data = listProjects.get(x);
            price += data.prices.get(y).price;
        }
        tv_money_all.setText(getString(R.string.total_money, MyUtils.subZeroAndDot(price)));
    }

    private void getProjectData() {
        addSubscription(ApiRequest.getHCProjectList(raceid, memberid, date, type)

                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingView.showLoading();
                        ll_bottom_project.setVisibility(View.GONE);
                        ll_bottom_tip.setVisibility(View.GONE);
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReserveHCBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showErrorNoImage();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(ReserveHCBean reserveHCBean) {
                        // Only status 1 carries usable data; any other status shows the server
                        // message in the empty state and passes it to handleErrorStatus.
                        if (reserveHCBean.status == 1) {
                            listTimes = reserveHCBean.data.times.timeids;
                            listProjects = reserveHCBean.data.projects;

                            loadingView.showContentView();
                            initData();
                        } else {
                            loadingView.showEmptyNoImage(reserveHCBean.message);
                            handleErrorStatus(reserveHCBean.status, reserveHCBean.message, false);

                        }
                    }
                }));

    }

    /**
     * Groups the picks by project id into one LocalProjectInfo each. Example: with times
     * [9,10,11,12], picks [9,10,5] give project row 2 with times "10,11", count 2 and the sum of
     * both prices, plus row 1 with times "10" and count 1.
     */
    private void submit() {
        ArrayList<LocalProjectInfo> data = new ArrayList<>();

        int totalcount = 0;
        for (Integer index : listMyProject) {
            int x = index / columnNumbers;
            int y = index % columnNumbers;
            ReserveHCBean.HCProjectInfo hcProjectInfo = listProjects.get(x);
            int time = listTimes.get(y);

            boolean contain = false;
            // Linear search for an entry with the same project id; entries are matched by id
            // alone, so the memberid and flags come from the first pick of that project.
            for (int i = 0; i < data.size(); i++) {
                LocalProjectInfo item = data.get(i);
                if (item.id == hcProjectInfo.id) {

                    //同一项目的多个时间拼接在一起
                    item.times = item.times + "," + time;
                    // totalcount grows by one on both branches, so it always ends equal to
                    // listMyProject.size().
                    item.projectPrice += hcProjectInfo.prices.get(y).price;
                    item.count++;
                    totalcount++;

                    contain = true;
                    break;
                }

            }

            if (!contain) {
                LocalProjectInfo localProjectInfo = new LocalProjectInfo();

                localProjectInfo.id = hcProjectInfo.id;
                localProjectInfo.memberid = hcProjectInfo.memberid;
                localProjectInfo.projectType = hcProjectInfo.projectType;

                localProjectInfo.title = hcProjectInfo.title;
                // Times are joined in tap order, not sorted by hour.
                localProjectInfo.times = time + "";
                localProjectInfo.projectPrice = hcProjectInfo.prices.get(y).price;
                localProjectInfo.limitOneself = hcProjectInfo.limitOneself;
                localProjectInfo.maxBalanceRate = hcProjectInfo.maxBalanceRate;


                localProjectInfo.count = 1;
                totalcount++;

                data.add(localProjectInfo);
            }
        }

        // Reuses the launching intent, so the caller's own extras come back along with the grouped
        // data.
        Intent intent = getIntent();

        intent.putParcelableArrayListExtra("datas", data);
        intent.putExtra("id", id);
        intent.putExtra("memberid", memberid);
        intent.putExtra("totalcount", totalcount);
        intent.putExtra("projectType", type);

        // finish does not stop this method; the debug logging below still runs.
        setResult(RESULT4PROJECT, intent);
        finish();


        for (LocalProjectInfo itemData : data) {
            KLog.d("times", "title=" + itemData.title + ",times=" + itemData.times + ",price = " + itemData.projectPrice + ",count" + itemData.count);
            KLog.d("totalcount", "totalcount=" + totalcount);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the membership screen that reports a successful payment
        // closes this screen with "member" set to true.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RESULT4VIP) {
                boolean pay = data.getBooleanExtra("pay", false);
                if (pay) {//购买成为会员了
                    Intent intentResult = getIntent();
                    intentResult.putExtra("member", true);

                    setResult(RESULT4VIP, intentResult);
                    super.finish();
                }
            }
        }

    }


    /***************************************************************************************************/
    public class DateAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public DateAdapter(Context context, List<Integer> data) {
            super(R.layout.project_horsetime_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // Each time value is shown with the 点 suffix as the column header.
            helper.setText(R.id.tv_date, item + "点");

        }
    }

    public class NameAdapter extends BaseQuickAdapter<ReserveHCBean.HCProjectInfo, BaseViewHolder> {

        public NameAdapter(Context context, List<ReserveHCBean.HCProjectInfo> data) {
            super(R.layout.project_horsename_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReserveHCBean.HCProjectInfo item) {

            // Stripes alternate by row, just as ProjectAdapter stripes grid rows by x % 2, so
            // names and cells line up visually.
            if (getData().indexOf(item) % 2 == 0) {
                helper.getConvertView().setBackgroundResource(R.color.blue_project1);
            } else {
                helper.getConvertView().setBackgroundResource(R.color.blue_project2);
            }

            // canBuy never changes during the activity, so the dim and disabled state only needs
            // setting in this direction.
            if (!canBuy) {
                helper.getConvertView().setAlpha(0.3f);
                helper.getConvertView().setEnabled(false);
            }

            helper
                    .setText(R.id.tv_name, item.title)
                    .setText(R.id.tv_level, item.gradeName);
        }
    }

    public class ProjectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ProjectAdapter(Context context, List<Integer> data) {
            super(R.layout.project_project_item, data);
            this.mContext = context;
        }

        /**
         * Picks the cell look in priority order: booked by a user (avatar, clickable), own pick
         * (selected icon, clickable), closed project or another member's pick (unavailable icon),
         * otherwise the slot price.
         */
        @Override
        protected void convert(BaseViewHolder helper, Integer index) {

            int x = index / columnNumbers;
            int y = index % columnNumbers;

            ReserveHCBean.HCProjectInfo projectInfo = listProjects.get(x);
            ReserveHCBean.ProjectUser projectUser = mapUser.get(index);

            if (x % 2 == 0) {
                helper.setBackgroundRes(R.id.iv_divider, R.color.white);
                helper.getConvertView().setBackgroundResource(R.color.gray_dust);

            } else {
                helper.setBackgroundRes(R.id.iv_divider, R.color.gray_dust2);
                helper.getConvertView().setBackgroundResource(R.color.white);

            }

            if (!canBuy) {
                helper.getConvertView().setAlpha(0.3f);
                helper.getConvertView().setEnabled(false);
            }

            if (projectUser != null) {
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                // The child click is registered so itemClickListener can open the booker's detail
                // from the avatar.
                helper.addOnClickListener(R.id.iv);
                helper.getView(R.id.iv).setVisibility(View.VISIBLE);

                GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(projectUser.headurl),
                        (ImageView) helper.getView(R.id.iv));

            } else if (listMyProject.contains((Integer) index)) {
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                helper.getView(R.id.iv).setVisibility(View.VISIBLE);


                helper.setImageResource(R.id.iv, R.drawable.reserve_big)
                        .addOnClickListener(R.id.iv);//别忘了add

            } else if (projectInfo.close || listMyOtherMemberProject.contains((Integer) index)) {
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                helper.getView(R.id.iv).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv, R.drawable.reserve_no);

            } else {
                helper.getView(R.id.iv).setVisibility(View.GONE);
                helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price, getString(R.string.money_with, MyUtils.subZeroAndDot(projectInfo.prices.get(y).price)));
            }
        }
    }

    public class ShopcartProjectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ShopcartProjectAdapter(Context context, List<Integer> data) {
            super(R.layout.project_hcselected_item, data);
            this.mContext = context;
        }

        /**
         * Items are cell indexes taken from listMyProject and split into project row and time
         * column the same way as in the grid.
         */
        @Override
        protected void convert(BaseViewHolder helper, Integer index) {

            int x = index / columnNumbers;
            int y = index % columnNumbers;

            ReserveHCBean.HCProjectInfo projectInfo = listProjects.get(x);

            helper.setText(R.id.tv_time, getString(R.string.reserve_time, listTimes.get(y)))
                    .addOnClickListener(R.id.iv_delete)
                    .setText(R.id.tv_info, getString(R.string.reserve_info, listProjects.get(x).title, MyUtils.subZeroAndDot(listProjects.get(x).prices.get(y).price)));

            // Badges follow the project's limitOneself flag and whether maxBalanceRate is above
            // zero.
            helper.getView(R.id.iv_buy_limit).setVisibility(projectInfo.limitOneself ? View.VISIBLE : View.GONE);
            helper.getView(R.id.iv_cz_pay).setVisibility(projectInfo.maxBalanceRate > 0 ? View.VISIBLE : View.GONE);

        }
    }


}
