/*
 * Shows the user's points balance, a paged list of point log entries and three tasks with their
 * coin rewards and done state. init wires the click handlers, builds the list with a load-more
 * listener, adds a loading/error view to the app bar, then fetches the first log page and the task
 * list. getData pages through the log using lastId as a cursor. Tapping an unfinished task opens
 * another screen for a result, and RESULT_OK for request codes 1, 2 or 3 resets the cursor and
 * reloads both lists. The market row fetches a URL and opens the credit page, setting a static
 * listener that onDestroy clears.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.GetDuibaUrl;
import com.alpha.knight.bean.GetMyIntegralLogs;
import com.alpha.knight.bean.GetTasks;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.behavior.AppBarScrollBehavior;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralMineActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.rlc)
    RecyclerView rlc;
    @BindView(R.id.tv_publish_dyna)
    TextView tv_publish_dyna;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_done_ziliao)
    TextView tv_done_ziliao;
    @BindView(R.id.tv_no1)
    TextView tv_no1;
    @BindView(R.id.tv_no2)
    TextView tv_no2;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no3)
    TextView tv_no3;
    @BindView(R.id.ll_market)
    LinearLayout ll_market;
    @BindView(R.id.view_1)
    FrameLayout view_1;
    @BindView(R.id.view_2)
    FrameLayout view_2;
    @BindView(R.id.view_3)
    FrameLayout view_3;

    private MyAdapter adapter;
    /**
     * Paging cursor: 0 means the next request is for the first page, and afterwards it holds the
     * id of the last entry received. The callbacks also use it to choose where an error shows: in
     * the loading view on the first page, or as a load-more failure on later pages.
     */
    private int lastId = 0;
    /**
     * Set from the task list. While a flag is false, which includes before the tasks arrive,
     * tapping the matching view starts that task.
     */
    private boolean isfinish_1;
    private boolean isfinish_2;
    private boolean isfinish_3;

    /**
     * Created once in setLoadingview and added as a child of the app bar. It shows progress, error
     * text or the empty image while the first page loads.
     */
    private View mLoadingView;
    private TextView tv_error;
    private ImageView img_empty;
    private ProgressBar pb_loading;
    /**
     * Params of the app bar's first child. The scroll flags stay 0 while loading and are set to
     * scroll, exit-until-collapsed and snap once the first entries arrive.
     */
    private AppBarLayout.LayoutParams mParams;
    /**
     * Coordinator params of the app bar. Its behavior is removed until log entries exist, so the
     * bar does not scroll over an empty list.
     */
    private CoordinatorLayout.LayoutParams params_appbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Fetched lazily in setPermission and reused after that.
     */
    private LocationManager locationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_mine_act);
        ButterKnife.bind(this);
        setTitle(getString(R.string.integral_detail));

        // init reads the view fields, so it must run after ButterKnife.bind has set them.
        init();
    }

    private void init()
    {
        view_1.setOnClickListener(this);
        view_2.setOnClickListener(this);
        view_3.setOnClickListener(this);
        ll_market.setOnClickListener(this);

        // The balance is shown only when cached user info exists. subZeroAndDot formats the double
        // value of smriti.
        if(MyApplication.getInstance().getUserInfo() != null)
        {
            tv_integral.setText(getString(R.string.total_integral, MyUtils.subZeroAndDot(MyApplication.getInstance().getUserInfo().smriti)));
        }

        LinearLayoutManager mlayoutManger = new LinearLayoutManager(this);
        mlayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        rlc.setLayoutManager(mlayoutManger);
        rlc.setHasFixedSize(true);

        adapter = new MyAdapter(new ArrayList<GetMyIntegralLogs.IntegralLog>());
        rlc.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Each load-more request calls getData again with the current lastId, so the next page
        // continues after the last entry already shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rlc);


        // setLoadingview must run before getData, because the callbacks use tv_error, pb_loading,
        // img_empty and mParams.
        setLoadingview();
        getData();
        getTask();

        // With no behavior the app bar stays still while only the loading view shows. onNext
        // installs an AppBarScrollBehavior once entries exist.
        params_appbar = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        params_appbar.setBehavior(null);
        appbar.setLayoutParams(params_appbar);

    }

    /**
     * Requests PAGE_SIZE entries after lastId on the io scheduler and handles the result on the
     * main thread. addSubscription registers the subscription.
     */
    private void getData()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", KnightConstans.PAGE_SIZE);
        params.put("lastId", lastId);

        addSubscription(
                ApiRequest.getMyIntegralLogs(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetMyIntegralLogs>() {
                            @Override
                            public void onCompleted() {
                                removeProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Puts error text in the loading view, and tapping that view
                                // retries. When lastId is not 0, the adapter's load-more is also
                                // marked failed.
                                tv_error.setVisibility(View.VISIBLE);
                                tv_error.setText(getString(R.string.loadingView_error_msg));
                                pb_loading.setVisibility(View.GONE);
                                img_empty.setVisibility(View.GONE);
                                if (lastId != 0) adapter.loadMoreFail();
                                handleError(e,false);
                                removeProgressDialog();
                            }

                            @Override
                            public void onNext(GetMyIntegralLogs data) {
                                if (data.status > 0 && data.datas != null) {

                                    // An empty first page shows the empty message and image and
                                    // leaves the cursor at 0.
                                    if (lastId == 0 && data.datas.size() == 0) {
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText(getString(R.string.loadingView_empty));
                                        pb_loading.setVisibility(View.GONE);
                                        img_empty.setVisibility(View.VISIBLE);
                                        return;
                                    }

                                    // An empty later page means there are no more entries.
                                    if (data.datas.size() == 0) {
                                        adapter.loadMoreEnd(true);
                                        return;
                                    }

                                    // The first entries to arrive enable collapsing scroll, attach
                                    // the behavior and hide the loading view.
                                    if (adapter.getData().size() == 0) {
                                        mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                                        params_appbar.setBehavior(new AppBarScrollBehavior());
                                        appbar.setLayoutParams(params_appbar);
                                        mLoadingView.setVisibility(View.GONE);
                                    }
                                    adapter.addData(data.datas);

                                    // A short page ends paging. With PAGE_SIZE 20, a page of 7
                                    // items calls loadMoreEnd, while a page of 20 calls
                                    // loadMoreComplete so that scrolling can request another page.
                                    if (data.datas.size() < KnightConstans.PAGE_SIZE)
                                        adapter.loadMoreEnd(true);
                                    else
                                        adapter.loadMoreComplete();

                                    // The list cannot be empty here because of the earlier return,
                                    // so the last index is valid.
                                    lastId = data.datas.get(data.datas.size() - 1).id;
                                } else {
                                    // The failed status goes to handleErrorStatus, and then the
                                    // error is shown on the first page or marked as a load-more
                                    // failure on later pages.
                                    handleErrorStatus(data.status, data.message);

                                    if (lastId == 0) {
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText(getString(R.string.loadingView_error_msg));
                                        pb_loading.setVisibility(View.GONE);
                                        img_empty.setVisibility(View.GONE);
                                    } else {
                                        adapter.loadMoreFail();
                                    }
                                }
                            }
                        }));
    }

    /**
     * Fetches the task list. The rows are filled only when more than two entries arrive, and the
     * first three entries map by position to the three task rows.
     */
    private void getTask()
    {
        addSubscription(ApiRequest.getTasks()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetTasks>() {
                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                handleError(e,false);
                            }

                            @Override
                            public void onNext(GetTasks data) {
                                if(data.status > 0 && data.datas != null)
                                {
                                    // With two or fewer entries nothing changes, so the flags keep
                                    // their earlier values, which start as false.
                                    if(data.datas.size() > 2)
                                    {
                                        tv_no1.setText("+"+data.datas.get(0).coin);
                                        tv_no2.setText("+"+data.datas.get(1).coin);
                                        tv_no3.setText("+"+data.datas.get(2).coin);

                                        isfinish_1 = data.datas.get(0).isfinish;
                                        isfinish_2 = data.datas.get(1).isfinish;
                                        isfinish_3 = data.datas.get(2).isfinish;

                                        // A finished task gets its done text and a transparent
                                        // background. An unfinished one gets its prompt text and
                                        // the framed background that marks it as tappable.
                                        if(isfinish_1)
                                        {
                                            tv_publish_dyna.setText(getString(R.string.publish_dyna_sucess));
                                            tv_publish_dyna.setBackgroundResource(R.color.transparent);
                                        }else{
                                            tv_publish_dyna.setText(getString(R.string.publish_dyna_task));
                                            tv_publish_dyna.setBackgroundResource(R.drawable.bg_frame_white3);
                                        }
                                        if(isfinish_2)
                                        {
                                            tv_record.setText(getString(R.string.record_trace_done));
                                            tv_record.setBackgroundResource(R.color.transparent);
                                        }else{
                                            tv_record.setText(getString(R.string.record_trace));
                                            tv_record.setBackgroundResource(R.drawable.bg_frame_white3);
                                        }
                                        if(isfinish_3)
                                        {
                                            tv_done_ziliao.setText(getString(R.string.finish_ziliao_done));
                                            tv_done_ziliao.setBackgroundResource(R.color.transparent);
                                        }else{
                                            tv_done_ziliao.setText(getString(R.string.finish_ziliao));
                                            tv_done_ziliao.setBackgroundResource(R.drawable.bg_frame_white3);
                                        }
                                    }

                                }else{
                                    handleErrorStatus(data.status, data.message);
                                }
                            }
                        }));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Each task view acts only while its flag is false. view_1 and view_3 use request codes 1
        // and 3 directly. view_2 first checks location permission and then calls setPermission,
        // which uses code 2 or the settings code 0.
        switch (v.getId())
        {
            case R.id.view_1:
                 if(!isfinish_1)
                    startActivityForResult(new Intent(IntegralMineActivity.this, DynamicInitiateActivity.class),1);
                break;
            case R.id.view_2:
                if(!isfinish_2)
                    MPermissionUtils.checkLocationPermission(IntegralMineActivity.this, new MPermissionUtils.SucessListener() {
                        @Override
                        public void onSucess() {
                            setPermission();
                        }
                    });
                 break;
            case R.id.view_3:
                 if(!isfinish_3)
                    startActivityForResult(new Intent(IntegralMineActivity.this, PersonalSettingActivity.class),3);
                break;
            case R.id.ll_market:
                getDuibaUrl();
                break;
        }
    }


    /**
     * Opens the credit page only when the status is positive and the URL is non-empty. Otherwise
     * handleErrorStatus is called with a null message.
     */
    private void getDuibaUrl(){
        addSubscription(
                ApiRequest.getDuibaUrl()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetDuibaUrl>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                            }


                            @Override
                            public void onNext(GetDuibaUrl data) {

                                if(data.status > 0 && !TextUtils.isEmpty(data.url))
                                {
                                    jumpToCredit(data.url);
                                }else{
                                    handleErrorStatus(data.status, null);
                                }
                            }
                        }));
    }

    /**
     * Starts KnightCreditActivity with navigation and title colours and the page URL as extras. It
     * then sets the static CreditActivity.creditsListener that the credit page calls back into.
     */
    private void jumpToCredit(String url){
        Intent intent = new Intent();
        intent.setClass(this, KnightCreditActivity.class);
        intent.putExtra("navColor", "#ffffff");
        intent.putExtra("titleColor", "#313131");
        intent.putExtra("url", url);

        startActivity(intent);
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView view, String shareLink, String shareThumbnail, String shareTitle, String shareSubtitle) {

                // Only displays the share title, subtitle, thumbnail and link in a list; no
                // sharing is performed.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("分享信息")
                        .setItems(new String[]{"标题：" + shareTitle, "副标题：" + shareSubtitle, "缩略图地址：" + shareThumbnail, "链接：" + shareLink}, null)
                        .setNegativeButton("确定", null)
                        .show();

            }

            @Override
            public void onLoginClick(WebView view, String url) {
                // Both buttons have null listeners, so this dialog and the copy-code dialog only
                // close when tapped.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("跳转登录")
                        .setMessage("跳转到登录页面？")
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();
            }

            @Override
            public void onCopyCode(WebView view, String code) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle("复制券码")
                        .setMessage("已复制，券码为：" + code)
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();
            }

            @Override
            public void onLocalRefresh(WebView view, String creditValue) {
                // Writes the balance reported by the page into the cached user info, and onResume
                // shows it on return. Nothing is written when user info is missing or creditValue
                // does not parse as a double.
                if (MyApplication.getInstance().getUserInfo() != null) {
                    try {
                        MyApplication.getInstance().getUserInfo().smriti = Double.parseDouble(creditValue);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the balance on every return, which picks up a value written by onLocalRefresh.
        if(MyApplication.getInstance().getUserInfo() != null)
        {
            tv_integral.setText(getString(R.string.total_integral, MyUtils.subZeroAndDot(MyApplication.getInstance().getUserInfo().smriti)));
        }
    }

    @Override
    protected void onDestroy() {
        // The anonymous listener holds a reference to this activity. Clearing the static field
        // stops it from keeping the activity alive after destruction.
        CreditActivity.creditsListener = null;
        super.onDestroy();
    }

    /**
     * Inflates the loading view only once, but reattaches its click listener on every call.
     */
    private void setLoadingview(){
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mParams = (AppBarLayout.LayoutParams) appbar.getChildAt(0).getLayoutParams();
        // Scroll flags of 0 keep the header fixed while the loading view shows.
        mParams.setScrollFlags(0);

        if(mLoadingView == null)
        {
            mLoadingView = new View(this);
            mLoadingView = mInflater.inflate(R.layout.layout_loading_view, null);
            // The height is half the screen height plus 100 px, for example 1920 / 2 + 100 = 1060
            // on a 1920 px screen.
            mLoadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,MyUtils.getScreenHeight(this)/2+100));
            pb_loading = (ProgressBar) mLoadingView.findViewById(R.id.pb_loading);
            tv_error = (TextView) mLoadingView.findViewById(R.id.tv_error);
            img_empty = (ImageView) mLoadingView.findViewById(R.id.img_empty);
            appbar.addView(mLoadingView);
        }
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only when the error text is visible, which happens after a load error, a
                // failed status or an empty first page, and not while loading is already in
                // progress.
                if (tv_error.getVisibility() == View.VISIBLE) {
                    pb_loading.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    img_empty.setVisibility(View.GONE);
                    getData();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three independent checks follow. This one is the return from the location-permission
        // request: if coarse location is now granted, the GPS check runs again.
        if(requestCode == MPermissionUtils.REQ_LOCATION) {
            if (new RxPermissions(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                setPermission();
            }
        }
        // Code 0 is the return from the location settings screen. If GPS is now on, the trace
        // screen starts with request code 1, not the 2 used in setPermission.
        if(requestCode == 0 && ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
          Intent intent = new Intent(IntegralMineActivity.this, TraceActivity.class);
          intent.putExtra("travel_id", 0);
          startActivityForResult(intent,1);
        }


        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1:
                case 2:
                case 3:
                     // Resetting the cursor and emptying the adapter makes getData take its
                     // first-page path again. The progress dialog is dismissed in getData's
                     // onCompleted or onError, and the app bar behavior is removed again until
                     // entries return.
                     lastId = 0;
                     adapter.setNewData(new ArrayList<GetMyIntegralLogs.IntegralLog>());
                     getData();
                     getTask();
                     showProgressDialog();

                    params_appbar = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                    params_appbar.setBehavior(null);
                    appbar.setLayoutParams(params_appbar);

                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * When GPS is off, shows a dialog whose positive button opens the location settings with
     * request code 0, which onActivityResult handles. Otherwise it starts TraceActivity with
     * travel_id 0 and request code 2.
     */
    private void setPermission(){

        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(
                    Context.LOCATION_SERVICE);
        }

        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)) {

            showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_open_gps),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                            startActivityForResult(mIntent, 0);
                        }
                    });
            return;
        }

        Intent intent = new Intent(IntegralMineActivity.this, TraceActivity.class);
        intent.putExtra("travel_id", 0);
        startActivityForResult(intent,2);

    }

    /**
     * Binds each IntegralLog entry into an item_integrallog row, showing its remark, signed point
     * value and time.
     */
    private class MyAdapter extends BaseQuickAdapter<GetMyIntegralLogs.IntegralLog,BaseViewHolder>
    {

        public MyAdapter(List<GetMyIntegralLogs.IntegralLog> datas) {
            super(R.layout.item_integrallog, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMyIntegralLogs.IntegralLog item) {
            helper.setText(R.id.tv_remark, item.remark);
            // Non-negative values get a "+" prefix and negative values keep their own sign, so 5
            // becomes "+5", 0 becomes "+0" and -3 becomes "-3".
            helper.setText(R.id.tv_point,item.value >= 0 ? "+"+item.value : ""+item.value);
            // Every "T" in the time string is replaced with a space, which turns a date-time
            // separator into a space.
            helper.setText(R.id.tv_time,item.time.replace("T"," "));

        }
    }

}
