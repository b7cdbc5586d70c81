/*
 * Shows one race's member profile (balance, VIP honours and identity-image status) above a paged
 * list of balance log rows grouped under day headers. onCreate reads raceId and raceName from the
 * intent and fixes the app bar in place. init then wires the list, refresh and app-bar listeners
 * and calls getUserInfo. A successful profile load calls getData, which fetches pages using the
 * lastId cursor and runs each page through dealData to insert day headers before adding it to the
 * adapter. Picking an identity picture runs through selectPic, onActivityResult and setRaceInfo,
 * which uploads the file.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.GetRaceBalanceLogs;
import com.alpha.knight.bean.race.GetRacePersonalInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.UploadUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.alpha.knight.view.behavior.AppBarScrollBehavior;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RaceBillActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds both log rows and day header entries; its current size tells getData whether the first
     * rows are arriving and tells dealData whether a header must open the page.
     */
    private MultipleItemQuickAdapter adapter;
    /**
     * Paging cursor sent to the server: 0 asks for the first page, otherwise it is the id of the
     * last row received. Error handling in getData uses 0 to tell a first load from a load-more.
     */
    private int lastId = 0;
    private LoadingViewLayout loadingView;
    /**
     * Stays 0 when the intent carries no "raceId" extra; it is sent with every request and passed
     * on to the activities opened from the buttons.
     */
    private int raceId = 0;
    private String raceName;
    @BindView(R.id.rlc)
    RecyclerView   rlc;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.tv_upload)
    TextView               tv_upload;
    @BindView(R.id.iv_head)
    ImageView              iv_head;
    @BindView(R.id.tv_upload_notice)
    TextView               tv_upload_notice;
    @BindView(R.id.tv_upload_tip)
    TextView               tv_upload_tip;
    /**
     * Request code for SelectPicActivity; onActivityResult matches it to read the chosen picture
     * path.
     */
    private static final int REQ_HEAD = 1;
    @BindView(R.id.tv_money)
    TextView          tv_money;
    @BindView(R.id.tv_build)
    TextView          tv_build;
    @BindView(R.id.tv_empty)
    TextView          tv_empty;
    @BindView(R.id.ll_empty)
    LinearLayout      ll_empty;
    @BindView(R.id.iv_back)
    ImageView         iv_back;
    @BindView(R.id.btn_yy)
    AutoButtonView    btn_yy;
    @BindView(R.id.btn_buy_vip)
    AutoButtonView    btn_buy_vip;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.appbar)
    AppBarLayout            appbar;
    /**
     * Layout params of the app bar's first child; their scroll flags are switched between 0 and
     * collapsing in onCreate, on refresh and in getData.
     */
    private AppBarLayout.LayoutParams         mParams;
    private CoordinatorLayout.LayoutParams appBarLayoutParams;
    /**
     * Time string of the last row added so far; dealData compares its part before "T" with the
     * next page's first row to decide whether that page needs an opening header.
     */
    private String lastMonth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.race_bill_act);
        ButterKnife.bind(this);
        setTitle(R.string.user_info);
        // Missing extras give raceId 0 and a null raceName.
        raceId = getIntent().getIntExtra("raceId", 0);
        raceName = getIntent().getStringExtra("raceName");
        init();
        iv_back.setOnClickListener(this);
        btn_buy_vip.setOnClickListener(this);
        btn_yy.setOnClickListener(this);
        // Starts with no scroll flags and no behavior, so the header cannot collapse while the
        // list is empty.
        mParams = (AppBarLayout.LayoutParams) appbar.getChildAt(0).getLayoutParams();
        mParams.setScrollFlags(0);
        appBarLayoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        appBarLayoutParams.setBehavior(null);
        appbar.setLayoutParams(appBarLayoutParams);
    }

    private void init() {
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getUserInfo();
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rlc.setLayoutManager(layout);
        rlc.setHasFixedSize(true);
        adapter = new MultipleItemQuickAdapter(new ArrayList());
        rlc.setAdapter(adapter);
        // Load-more pages continue from lastId, which the previous getData call left at the last
        // row's id.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                getData();
            }
        }, rlc);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // lastId and lastMonth must be cleared before the list is emptied, so that the
                // next getData requests the first page and dealData starts it with a header.
                lastId = 0;
                lastMonth="";
                adapter.setNewData(null);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                mParams.setScrollFlags(0);
                appBarLayoutParams.setBehavior(null);
                appbar.setLayoutParams(appBarLayoutParams);
                getUserInfo();

            }
        });
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Once the
        // bar is collapsed even partly, a downward swipe scrolls it instead of refreshing.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setRefreshing(true);
        // Tapping the empty text reloads only when it shows the error message, not the empty-list
        // message.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (tv_empty.getText().toString().equals(getString(R.string.loadingView_error_msg))) {
                    getData();
                }
            }
        });
        getUserInfo();
    }

    /**
     * Loads the profile header and, if that succeeds, goes on to the first log page, so the log is
     * never requested before a successful profile response.
     */
    private void getUserInfo() {
        addSubscription(ApiRequest.getRaceUserDetail(this.raceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetRacePersonalInfo>() {
            public void onCompleted() {
                removeProgressDialog();
                swipeLayout.setRefreshing(false);
            }

            public void onError(Throwable throwable) {
                adapter.notifyDataSetChanged();
                removeProgressDialog();
                handleError(throwable, false);
                // After a failed profile load, tapping this text calls getData rather than
                // retrying the profile.
                tv_empty.setText(getString(R.string.loadingView_error_msg));
                tv_empty.setVisibility(View.VISIBLE);
                swipeLayout.setRefreshing(false);
            }

            public void onNext(GetRacePersonalInfo getRacePersonalInfo) {
                // A status above 0 means success. Anything else is reported and shows the loading
                // view's error state, whose button calls getUserInfo again.
                if (getRacePersonalInfo.status > 0) {
                    // A success with no data shows the empty layout and skips loading the log.
                    if (getRacePersonalInfo.data == null) {
                        ll_empty.setVisibility(View.VISIBLE);
                        return;
                    }
                    tv_money.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(getRacePersonalInfo.data.memberBalance)));
                    String name = "";
                    // Joins non-empty VIP names with " | " into a string that starts with that
                    // separator. For example, names "A", "" and "B" give " | A | B", and
                    // substring(3) turns that into "A | B". If every name is empty, the text falls
                    // back to none_vip.
                    if (getRacePersonalInfo.data.honours != null && getRacePersonalInfo.data.honours.size() > 0) {
                        for (GetRacePersonalInfo.HonourInfo next : getRacePersonalInfo.data.honours) {
                            if (!TextUtils.isEmpty(next.vipname)) {
                                name = name + " | " + next.vipname;
                            }
                        }
                        tv_build.setText(TextUtils.isEmpty(name) ? getString(R.string.none_vip) : getString(R.string.race_vip_info, name.substring(3)));
                    } else {
                        tv_build.setText(getString(R.string.none_vip));
                    }
                    // Statuses 0 and 3 show the upload prompt, 1 shows the in-review state and 2
                    // shows the uploaded image. Any other value leaves these views as they were.
                    int imageStatus = getRacePersonalInfo.data.identityImageStatus;
                    // Only in this branch does tapping the "+" open the picture picker.
                    if (imageStatus == 0 || imageStatus == 3) {
                        tv_upload_notice.setVisibility(View.VISIBLE);
                        tv_upload.setVisibility(View.VISIBLE);
                        tv_upload_tip.setVisibility(View.VISIBLE);
                        iv_head.setVisibility(View.GONE);
                        tv_upload_tip.setText(getString(R.string.pictures_upload));
                        tv_upload.setText("+");
                        tv_upload.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(api = 23)
                            public void onClick(View view) {
                                selectPic();
                            }
                        });
                    } else if (imageStatus == 1) {
                        // No click listener is set here, so the prompt shows the review text and
                        // ellipsis without offering an upload.
                        tv_upload_notice.setVisibility(View.GONE);
                        tv_upload.setVisibility(View.VISIBLE);
                        tv_upload_tip.setVisibility(View.VISIBLE);
                        iv_head.setVisibility(View.GONE);
                        tv_upload_tip.setText("审核中");
                        tv_upload.setText("···");
                    } else if (imageStatus == 2) {
                        // The upload prompt is hidden and the image's thumbnail URL is loaded into
                        // the round head view.
                        tv_upload_notice.setVisibility(View.GONE);
                        tv_upload.setVisibility(View.GONE);
                        tv_upload_tip.setVisibility(View.GONE);
                        iv_head.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadCircleHeadDefault(RaceBillActivity.this, MyUtils.getThumbUrl(getRacePersonalInfo.data.identityImage), iv_head);
                    }
                    // The first log page is requested only after the profile views are filled.
                    getData();
                } else {
                    handleErrorStatus(getRacePersonalInfo.status, getRacePersonalInfo.message);
                    loadingView.showError();
                }
            }
        }));
    }

    /**
     * The picker opens only once the camera permission check succeeds, and its result comes back
     * to onActivityResult under REQ_HEAD.
     */
    private void selectPic() {
        MPermissionUtils.checkCameraPermission(this, new MPermissionUtils.SucessListener() {
            public void onSucess() {
                startActivityForResult(new Intent(RaceBillActivity.this, SelectPicActivity.class), REQ_HEAD);
            }
        });
    }

    /**
     * Uploads the single picture at path together with the raceId form field. The progress dialog
     * closes on either onError or onFinish.
     */
    private void setRaceInfo(String path) {
        showProgressDialog();
        Map hashMap = new HashMap<>();
        UploadUtils uploadUtils = new UploadUtils();
        hashMap.put("raceId", raceId + "");
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(path);
        showProgressDialog();
        // The file goes in under the form field name "file"; the first argument is passed
        // unchanged to UploadUtils.
        uploadUtils.startUpload(309, "file", hashMap, arrayList, new UploadUtils.OnUploadProcessListener() {
            public void onError(Throwable th) {
                handleError(th);
                removeProgressDialog();
            }

            public void handleStatus(int status, String message) {
                handleErrorStatus(status, message);
            }

            public void onFinish() {
                removeProgressDialog();
            }

            public void initUpload() {
            }

            public void onUploadDone(String responseMsg) {
            }
        });
    }

    /**
     * Fetches one page of log rows after lastId. The first page (lastId 0) reports failures in
     * tv_empty, while later pages report them to the adapter's load-more footer.
     */
    private void getData() {
        tv_empty.setVisibility(View.GONE);
        Map hashMap = new HashMap();
        hashMap.put("pageSize", KnightConstans.PAGE_SIZE);
        // The map is untyped, so ints and the page-size constant are stored as they are instead of
        // as strings.
        hashMap.put("lastId", this.lastId);
        hashMap.put("raceId", this.raceId);
        addSubscription(ApiRequest.getRaceBalanceLogs(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetRaceBalanceLogs>() {
            public void onCompleted() {
                swipeLayout.setRefreshing(false);
            }

            public void onError(Throwable th) {
                if (lastId == 0) {
                    tv_empty.setText(getString(R.string.loadingView_error_msg));
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    adapter.loadMoreFail();
                }
                handleError(th, false);
                swipeLayout.setRefreshing(false);
            }

            public void onNext(GetRaceBalanceLogs getRaceBalanceLogs) {
                // A non-positive status or missing list counts as failure, just as a network error
                // does.
                if (getRaceBalanceLogs.status <= 0 || getRaceBalanceLogs.datas == null) {
                    handleErrorStatus(getRaceBalanceLogs.status, getRaceBalanceLogs.message);
                    if (lastId == 0) {
                        tv_empty.setText(getString(R.string.loadingView_error_msg));
                        tv_empty.setVisibility(View.VISIBLE);
                        return;
                    }
                    adapter.loadMoreFail();
                    return;
                } else if (getRaceBalanceLogs.datas.size() == 0 && lastId == 0) {
                    tv_empty.setText(getString(R.string.loadingView_empty));
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    if (adapter.getData().size() == 0) {
                        // Collapsing and the scroll behavior are switched on only when the first
                        // rows arrive, so an empty list keeps the header fixed.
                        mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        appBarLayoutParams.setBehavior(new AppBarScrollBehavior());
                        appbar.setLayoutParams(appBarLayoutParams);
                    }
                    // dealData must run before lastMonth is overwritten below, because it compares
                    // this page's first day with the previous page's last row.
                    adapter.addData(dealData(getRaceBalanceLogs.datas));
                    // A short page means no more data. For example, with a page size of 20, a page
                    // of 7 rows ends load-more and a page of 20 allows another request.
                    if (getRaceBalanceLogs.datas.size() < KnightConstans.PAGE_SIZE) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // An empty later page leaves the cursor unchanged.
                    if (getRaceBalanceLogs.datas.size() > 0) {
                        lastId = getRaceBalanceLogs.datas.get(getRaceBalanceLogs.datas.size()-1).id;
                        lastMonth= getRaceBalanceLogs.datas.get(getRaceBalanceLogs.datas.size()-1).time;
                    }
                }
            }
        }));
    }

    /**
     * Returns a copy of list with a day header entry inserted wherever the part of the time before
     * "T" changes. The first row gets a header when the adapter is empty or when its day differs
     * from lastMonth. Example on an empty adapter: rows on days D, D and E give header(D), D, D,
     * header(E), E, which is five entries.
     */
    private List<GetRaceBalanceLogs.RaceBalanceLogs> dealData(List<GetRaceBalanceLogs.RaceBalanceLogs> list) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        int i = 0;
        // i is the index in arrayList of the current row. It grows by one for every header
        // inserted and every row passed, so header inserts at i - 1 land directly before that row.
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (i2 == 0) {
                if (this.adapter.getItemCount() == 0) {
                    i++;
                    arrayList.add(i - 1, new GetRaceBalanceLogs.RaceBalanceLogs(list.get(0).time));
                }else{
                    // lastMonth holds a whole time string; only its part before "T" is compared.
                    if(!list.get(0).time.split("T")[0].equals(lastMonth.split("T")[0])){
                        i++;
                        arrayList.add(i - 1, new GetRaceBalanceLogs.RaceBalanceLogs(list.get(i2).time));
                    }
                }
            } else if (!list.get(i2).time.split("T")[0].equals(list.get(i2 - 1).time.split("T")[0])) {
                i++;
                arrayList.add(i - 1, new GetRaceBalanceLogs.RaceBalanceLogs(list.get(i2).time));
            }
            // Moves past the current row, which shifted to index i after any header was inserted.
            i++;
        }
        return arrayList;
    }

    /**
     * Uses layout item_race_balance_log for view type 0 and item_month for view type 1. Each
     * entry's own item type selects the layout.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<GetRaceBalanceLogs.RaceBalanceLogs, BaseViewHolder> {
        public MultipleItemQuickAdapter(List list) {
            super(list);
            addItemType(0, R.layout.item_race_balance_log);
            addItemType(1, R.layout.item_month);
        }

        protected void convert(BaseViewHolder baseViewHolder, GetRaceBalanceLogs.RaceBalanceLogs raceBalanceLogs) {
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    // For a time shaped like yyyy-MM-ddTHH:mm:ss, this drops the year and dash,
                    // replaces "T" with a space and keeps 11 characters, giving MM-dd HH:mm.
                    String substring = raceBalanceLogs.time.substring(5).replace("T", " ").substring(0, 11);
                    // Non-negative values get a "+" prefix and the red color, and negative values
                    // use tv_normal. A value of 0.0 therefore shows as "+0.0" in red.
                    baseViewHolder.setText(R.id.tv_remark, raceBalanceLogs.remark).setText(R.id.tv_point, (raceBalanceLogs.value >= 0.0d ? "+" : "") + raceBalanceLogs.value).setText(R.id.tv_time, substring);
                    baseViewHolder.setTextColor(R.id.tv_point, ContextCompat.getColor(RaceBillActivity.this, raceBalanceLogs.value >= 0.0d ? R.color.red : R.color.tv_normal));
                    return;
                case 1:
                    // The header shows the MM-dd part of its time. If the time is too short to
                    // cut, the header is hidden instead of failing the bind.
                    TextView textView = (TextView) baseViewHolder.getView(R.id.tv_head);
                    try {
                        textView.setText(raceBalanceLogs.time.substring(5).split("T")[0]);
                        textView.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        textView.setVisibility(View.GONE);
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * The buy-VIP and reservation buttons open their screens with this race's id and finish this
     * activity. The back button only finishes it.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_buy_vip) {
            if (id != R.id.btn_yy) {
                if (id == R.id.iv_back) {
                    finish();
                }
            } else {
                Intent intent = new Intent(this, ReserveProjectActivity.class);
                // The reservation screen receives the race under the keys "racename" and "id", not
                // "raceId".
                intent.putExtra("racename", raceName);
                intent.putExtra("id", raceId);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, BuyVipWithRaceActivity.class);
            intent.putExtra("raceId", raceId);
            startActivity(intent);
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the camera permission request opens the picker again if the permission is
        // now granted.
        if (requestCode == MPermissionUtils.REQ_CAMERA && new RxPermissions(this).isGranted("android.permission.CAMERA")) {
            startActivityForResult(new Intent(this, SelectPicActivity.class), REQ_HEAD);
        }
        // The tip switches to the review text before the upload result is known.
        if (requestCode == REQ_HEAD && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen file under the "path" extra.
            String path = data.getStringExtra("path");
            tv_upload_tip.setText(R.string.under_review);
            tv_upload.setText(R.string.more_dian);
            setRaceInfo(path);
        }
    }
}
