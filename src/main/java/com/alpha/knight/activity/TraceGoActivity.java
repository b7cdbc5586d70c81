/*
 * Shows the signed-in user's ride totals (hours, distance, ride count) and a list of their past
 * rides fetched through ApiRequest.getRideLog, and starts the ride-tracking screen after location
 * permission and GPS checks. onCreate binds the views, wires the click handlers, shows the loading
 * state and issues the fetch; the subscriber fills the header through initHead and replaces the
 * RecyclerView adapter with a fresh MyAdapter. Results from tracking (request 100) or from a
 * ride's detail screen (request 200) that return RESULT_OK with data trigger a reload. The GPS
 * settings screen uses request 0, and returning from it with GPS on opens tracking directly. Row
 * headers read MyApplication's user info, so every row shows the same avatar and nickname.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.trace.GetTraceList;
import com.alpha.knight.bean.trace.TraceInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.StatusBarUtil;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uses the inherited toolbar, click, startActivity(Class), showDialog, addSubscription,
 * handleError and handleErrorStatus members rather than declaring its own.
 */
public class TraceGoActivity extends BaseActivity {

    @BindView(R.id.tv_anshi)
    TextView tv_anshi;
    @BindView(R.id.tv_total_miles)
    TextView tv_total_miles;
    @BindView(R.id.tv_total_counts)
    TextView tv_total_counts;
    @BindView(R.id.tv_grade_detail)
    TextView tv_grade_detail;
    @BindView(R.id.ll_grade)
    LinearLayout ll_grade;
    @BindView(R.id.iv_commonweal)
    ImageView iv_commonweal;
    @BindView(R.id.recyclerView_trace)
    RecyclerView recyclerView_trace;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Not bound by annotation because it lives in a separately inflated layout added to the
     * toolbar; onCreate assigns it before init() attaches its listener, and that order must hold
     * or init() would dereference null.
     */
    TextView tv_help;

    /**
     * Fetched lazily on the first setPermission call and reused after that.
     */
    private LocationManager locationManager;

    /**
     * Wraps the RecyclerView and switches it between loading, content, empty and error states; it
     * is created in onCreate before the first fetch, and every result path uses it.
     */
    private LoadingViewLayout loadingView;

    //recycler
    private MyAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks below are independent ifs rather than else-ifs, so a single result can
        // match more than one of them.
        super.onActivityResult(requestCode, resultCode, data);
        //针对权限返回结果进行处理
        if (requestCode == MPermissionUtils.REQ_LOCATION) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Only coarse location is tested here; when it is granted, the GPS check in
            // setPermission runs again as if the button had been tapped.
            if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                setPermission();
            }
        }
        //从GPS设置页返回后启动轨迹页面
        if (requestCode == 0 && ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Reached only after the settings screen started from setPermission returns with GPS
            // now on; if GPS is still off, nothing starts and the user must tap the button again.
            Intent intent = new Intent(this, TraceActivity.class);
            intent.putExtra("travel_id", 0);
            startActivityForResult(intent, 100);
        }

        // Both tracking (100) and ride details (200) report a change only through RESULT_OK with a
        // non-null Intent; a back press gives neither, so the list is kept as is.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100 || requestCode == 200) {
                //刷新内容
                loadingView.showLoading();
                getRideLog();
            }
        }
    }


    /**
     * Order matters: setContentView before ButterKnife.bind so the views exist, tv_help before
     * init() so its listener can attach, and loadingView before getRideLog so the callbacks have a
     * view to update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_go);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);

        //title部分
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceGoActivity.this.finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.icon_back_white);

        // Inflated with no parent, so the layout's root parameters are dropped and addRightView
        // decides the placement.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_anshi, null);
        tv_help = view.findViewById(R.id.tv_help);
        toolbar.addRightView(view);

        init();

        // The retry button calls getRideLog without showLoading, so the error view stays until the
        // new response replaces it.
        loadingView = new LoadingViewLayout(this, recyclerView_trace);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRideLog();
            }
        });
        loadingView.showLoading();
        getRideLog();
    }

    /**
     * Wires every tap target on the screen; the grade row and the class image open other screens,
     * the button starts the permission-then-GPS chain, and the help label opens an info dialog.
     */
    private void init() {

        //公益课堂
        click(iv_commonweal, new Action1() {
            @Override
            public void call(Object o) {
                startActivity(ContributeActivity.class);
            }
        });

        //等级
        click(ll_grade, new Action1() {
            @Override
            public void call(Object o) {
                startActivity(NewLevelDetailActivity.class);
            }
        });

        //检查定位权限后开始记录轨迹
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs setPermission once permission is confirmed; the REQ_LOCATION
                // branch of onActivityResult covers a grant that arrives through an activity
                // result instead.
                MPermissionUtils.checkLocationPermission(TraceGoActivity.this, new MPermissionUtils.SucessListener() {
                    @Override
                    public void onSucess() {
                        setPermission();
                    }
                });
            }
        });

        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog();
            }
        });

    }

    /**
     * With GPS off it offers the system location settings under request code 0, which
     * onActivityResult handles; with GPS on it opens TraceActivity directly under request code
     * 100.
     */
    private void setPermission() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(
                    Context.LOCATION_SERVICE);
        }
        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_open_gps), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opened for a result so that onActivityResult can recheck GPS on return and
                    // continue to tracking without another tap.
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // 此为设置完成后返回到获取界面
                    startActivityForResult(intent, 0);
                }
            });
        } else {
            Intent intent = new Intent(this, TraceActivity.class);
            // travel_id 0 is passed on both paths that start tracking.
            intent.putExtra("travel_id", 0);
            startActivityForResult(intent, 100);
        }
    }

    // 头部内容
    private void initHead(final GetTraceList.TraceTotal user) {
        // Clearing first keeps repeated reloads from appending a second copy of the total to the
        // old text.
        tv_anshi.setText("");
        float keep = NumberUtils.keepDecimalPoint1(user.hr);
        SpannableString spannableString = new SpannableString(keep + "\u978d\u65f6");
        // The enlarged span covers exactly the digits of the number: for keep = 12.3 the text is
        // "12.3" plus a two-character suffix, and indices 0 to 4 are drawn at 4.2 times the base
        // size while the suffix stays normal.
        spannableString.setSpan(new RelativeSizeSpan(4.2f), 0, ("" + keep).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_anshi.append(spannableString);
        // Set again on each reload; the new listener replaces the old one, so listeners do not
        // pile up.
        tv_anshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NewLevelDetailActivity.class);
            }
        });

        tv_total_miles.setText(NumberUtils.keepDecimalPoint1(user.km) + "km");
        // Concatenating with "" makes this the CharSequence overload; setText(int) would treat the
        // count as a string resource id.
        tv_total_counts.setText("" + user.ridecount);
    }

    public void getRideLog() {
        // Registered with addSubscription; the request runs on the IO scheduler and every callback
        // below runs on the main thread, where the views may be touched.
        addSubscription(
                ApiRequest.getRideLog()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetTraceList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport or parsing failure goes to handleError and the error
                                // view, whose button retries.
                                handleError(e);
                                loadingView.showError();
                            }

                            @Override
                            public void onNext(GetTraceList data) {
                                // A status above zero means success; zero or a negative status
                                // goes to handleErrorStatus with the server message, and the list
                                // shows the error view.
                                if (data.status > 0) {
                                    // The header is filled even when the ride list turns out to be
                                    // empty.
                                    pareHeadData(data.user);
                                    if (data.data != null && data.data.size() > 0) {//骑行记录
                                        // Only a non-empty list reaches the adapter; a null or
                                        // empty one shows the empty message instead.
                                        pareRideData(data.data);
                                        loadingView.showContentView();
                                    } else {
                                        //无数据页
                                        loadingView.showEmptyNoImage(R.string.empty_ride_log);
                                    }
                                } else {
                                    handleErrorStatus(data.status, data.message);
                                    loadingView.showError();
                                }
                            }
                        })
        );
    }

    private void pareHeadData(GetTraceList.TraceTotal data) {
        initHead(data);
    }

    /**
     * Each load builds a new layout manager and adapter, so a reload replaces earlier rows instead
     * of appending to them.
     */
    private void pareRideData(ArrayList<TraceInfo> list) {
        recyclerView_trace.setHasFixedSize(false);//若不一样，设为false
        LinearLayoutManager ms = new LinearLayoutManager(this);
        recyclerView_trace.setLayoutManager(ms);

        adapter = new MyAdapter();
        adapter.clear();
        adapter.addAll(list);
        recyclerView_trace.setAdapter(adapter);
        recyclerView_trace.setNestedScrollingEnabled(false);//为了更加流畅
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Runs on every return to the screen, so grade changes made elsewhere show up without a
     * reload; with no user info the label is left as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginBean.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null)
            return;
        tv_grade_detail.setVisibility(View.VISIBLE);
        // A top-grade user sees a fixed message; otherwise the next grade's name and the hours
        // formatted by dealHR fill the next_level_tip template, and with no next name the label
        // becomes INVISIBLE, keeping its space in the layout.
        if (userInfo.topgrade) {
            tv_grade_detail.setText(R.string.top_grade);
        } else {
            KLog.d("gale", "nextgradename:" + userInfo.nextgradename);
            KLog.d("gale", "gradeName:" + userInfo.gradeName);
            if (userInfo.nextgradename != null)
                tv_grade_detail.setText(getString(R.string.next_level_tip,
                        "" + NumberUtils.dealHR(userInfo.nextgradehr), userInfo.nextgradename));
            else
                tv_grade_detail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inner rather than static so that bind can call the activity's getString and
     * startActivityForResult.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_img)
        ImageView iv_user_img;
        @BindView(R.id.iv_user_leave)
        ImageView iv_user_leave;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_owner)
        TextView tv_owner;
        @BindView(R.id.tv_coach)
        TextView tv_coach;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_who_trace)
        TextView tv_who_trace;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.tv_map)
        TextView tv_map;
        @BindView(R.id.ng_iv)
        NineGridImageView ng_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Goes through TraceGoActivity$ViewHolder_ViewBinding, filling the fields above from
            // this row's view.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so each branch below sets visibility or text both ways; skipping
         * one would leave the previous ride's content on screen.
         */
        public void bind(final TraceInfo data) {
            // Avatar, grade icon, badges and name come from the current user's info rather than
            // from the ride, and getUserInfo() is dereferenced without a check, so a signed-in
            // user is required here.
            GlideImageLoader.loadHeadDefault(TraceGoActivity.this, MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl), iv_user_img);
            GlideImageLoader.loadImageWithAll(TraceGoActivity.this, MyUtils.getLevleRes(MyApplication.getInstance().getUserInfo().grade)
                    , iv_user_leave, R.drawable.icon_level_default, R.drawable.icon_level_default);
            tv_owner.setVisibility(MyApplication.getInstance().getUserInfo().horse_owner ? View.VISIBLE : View.GONE);
            // The coach badge shows for any non-zero coachid.
            tv_coach.setVisibility(MyApplication.getInstance().getUserInfo().coachid != 0 ? View.VISIBLE : View.GONE);
            tv_user_name.setText(MyApplication.getInstance().getUserInfo().nickname);


            if (data.createon != null) {
                // A timestamp such as "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss" before
                // DateUtil.friendly_time turns it into relative text; a null createon blanks the
                // label so recycled text does not linger.
                String date = data.createon.replace("T", " ");
                tv_time.setText(DateUtil.friendly_time(date));
            } else {
                tv_time.setText("");
            }

            // The title is the user's nickname followed by a fixed three-character suffix.
            tv_who_trace.setText(MyApplication.getInstance().getUserInfo().nickname + "\u7684\u9a91\u884c");
            // Distance and hours both pass through dealHR before filling the dynamic_trace
            // template.
            tv_distance.setText(getString(R.string.dynamic_trace,
                    data == null ? "0" : NumberUtils.dealHR(data.km),
                    data == null ? "0.1" : NumberUtils.dealHR(data.hr)));

            //有骑行评论时显示内容和图片
            if (data.ridecomment != null) {
                //骑行分享内容
                if (!TextUtils.isEmpty(data.ridecomment.commenttitle)) {
                    // Only a non-empty title is shown; an empty or null title hides the label.
                    tv_content.setText(data.ridecomment.commenttitle);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                //话题图片
                if (data.ridecomment.photos == null) {
                    // A null photo list hides the grid; any non-null list gets a fresh adapter
                    // that keeps it for the full-size viewer.
                    ng_iv.setVisibility(View.GONE);
                } else {
                    ng_iv.setVisibility(View.VISIBLE);
                    ng_iv.setAdapter(new MyAdapterForNineGridImageView(data.ridecomment.photos, TraceGoActivity.this));
                    ng_iv.setImagesData(data.ridecomment.photos);
                }
            } else {
                //无评论
                tv_content.setVisibility(View.GONE);
                ng_iv.setVisibility(View.GONE);
            }

            // The map label and the whole row both open TraceScoreActivity with this ride's id
            // under request 200, so a RESULT_OK return with data reloads the list.
            tv_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TraceGoActivity.this, TraceScoreActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("isOther", false);
                    startActivityForResult(intent, 200);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TraceGoActivity.this, TraceScoreActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("isOther", false);
                    startActivityForResult(intent, 200);
                }
            });

        }
    }

    /**
     * Owns a private copy of the rows; clear and addAll each call notifyDataSetChanged, so the
     * list redraws after either call.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private ArrayList<TraceInfo> list = new ArrayList<>();

        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<TraceInfo> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace_bind, parent, false);
            ViewHolder vh = new ViewHolder(convertView);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Positions map one-to-one onto the list filled by addAll.
            holder.bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Shows a ride's photos as thumbnails and, on a tap, opens PhotoViewActivity with every photo
     * of that ride starting at the tapped one.
     */
    public class MyAdapterForNineGridImageView extends NineGridImageViewAdapter<String> {
        List<String> photoListUrl;
        Activity activity;
        /**
         * Reused across taps and cleared at the start of each one, so repeated taps do not
         * accumulate URLs.
         */
        private ArrayList<String> listPics = new ArrayList<>();

        public MyAdapterForNineGridImageView(List<String> photoListUrl, Activity activity) {
            super();
            this.photoListUrl = photoListUrl;
            this.activity = activity;
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Grid cells load the thumbnail form of each URL.
            GlideImageLoader.loadImageDefault(context, MyUtils.getThumbUrl(s), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // index is the tapped cell's position, which becomes the viewer's starting position.
            showBigPic(context, index);
        }

        /**
         * Builds the viewer's URL list from photoListUrl captured at construction, converting each
         * URL with getThumbUrl(url, 3) in the original order, so positions match the grid.
         */
        private void showBigPic(Context context, int position) {
            listPics.clear();
            Intent intent = new Intent(context, PhotoViewActivity.class);
            for (String url : photoListUrl) {
                listPics.add(MyUtils.getThumbUrl(url, 3));
            }
            intent.putStringArrayListExtra("urls", listPics);
            intent.putExtra("page", 4);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the help dialog in the dialog style; a touch outside, the back key or the confirm
     * button closes it.
     */
    private void showQuestionDialog() {
        final Dialog resultDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_trace_question, null);
        resultDialog.setContentView(view);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setCancelable(true);
        resultDialog.show();
        ((AutoButtonView) view.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        Window dialogWindow = resultDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is changed after show(): the screen width less the pixel value MyUtils.dip2px
        // returns for 40, applied through setAttributes.
        lp.width = MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 40); // 宽度
        dialogWindow.setAttributes(lp);
    }
}
