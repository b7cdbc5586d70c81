/*
 * Shows a bottom-anchored list of coupons for one race and lets the user claim a coupon by tapping
 * its row. onCreate reads the race id and an optional coupon list from the intent. init shows a
 * passed list directly, or else fetches one through getCoupons behind a LoadingViewLayout. A tap
 * on an unclaimed row stores the coupon's id and row view in receive_id and receive_layout, which
 * receiveCoupon reads to send the claim and, on success, to mark the item and repaint that row. A
 * -201 status starts an auto-login whose loginSuccess callback repeats receiveCoupon with the
 * stored id.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CouponsBean;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponsChooseActivity extends BaseActivity implements LoginUtil.LoginLisenter {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * id is the race id sent as raceid. receive_id is the coupon chosen by the last tap, shared
     * between the row click handler and receiveCoupon.
     */
    private int id, receive_id;
    /**
     * Created only in init's fetch branch. Every getCoupons callback uses it, so getCoupons must
     * run after that branch.
     */
    private LoadingViewLayout loadingView;
    private MyAdapter mAdapter;
    /**
     * Row view of the coupon being claimed, kept so the success path of receiveCoupon can repaint
     * it.
     */
    private LinearLayout receive_layout;
    /**
     * Coupons passed in the intent. If the list is null or empty, it is fetched from the server
     * instead.
     */
    private ArrayList<CouponsInfo> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_choose);
        ButterKnife.bind(this);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window height is 67% of the display. For example, a 1920 px display gives (int)
        // 1286.4 = 1286 px. With BOTTOM gravity the activity covers the lower two thirds of the
        // screen.
        params.height = (int) (display.getHeight() * 0.67);
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 小于0 则保持全屏
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // If the extra is missing, race id 0 is used and sent to the server as "0".
        id = getIntent().getIntExtra("id", 0);
        coupons = getIntent().getParcelableArrayListExtra("coupons");
        init();
        // Tapping outside the shortened window closes the activity through the overridden finish,
        // including its slide animation.
        setFinishOnTouchOutside(true);
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (coupons != null && coupons.size() > 0) {
            mAdapter.addAll(coupons);
        } else {
            // Wraps the RecyclerView so the loading, empty, error and content states can be
            // swapped. The error button shows loading again and fetches again.
            loadingView = new LoadingViewLayout(this, mRecyclerView);
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    getCoupons();
                }
            });
            getCoupons();
        }
    }

    @OnClick(R.id.finish)
    void click() {
        finish();
    }

    public void getCoupons() {
        Map<String, Object> parames = new LinkedHashMap();
        parames.put("raceid", id + "");

        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // callbacks may touch views directly.
        addSubscription(ApiRequest.getMyCoupons(parames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CouponsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(CouponsBean couponsBean) {
                        loadingView.showLoading();
                        // Only status 1 with a non-null data list counts as success. An empty list
                        // shows the empty state; any other status shows the error state.
                        if (couponsBean.status == 1 && couponsBean.data != null) {
                            if (couponsBean.data.size() > 0) {
                                loadingView.showContentView();
                                mAdapter.addAll(couponsBean.data);
                            } else {
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.showError();
                        }
                    }
                }));
    }

    /**
     * Claims the coupon whose id is in receive_id, so a row click or loginSuccess must set
     * receive_id first.
     */
    public void receiveCoupon() {
        Map<String, Object> parames = new LinkedHashMap();
        parames.put("couponsid", receive_id + "");

        addSubscription(ApiRequest.receiveCoupon(parames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CouponsChooseActivity.this, getString(R.string.wrong_default), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.status == 1) {
                            Toast.makeText(CouponsChooseActivity.this, R.string.success_receive, Toast.LENGTH_SHORT).show();
                            // Marks every item with the claimed id as claimed. On the next rebind
                            // the row then gets the claimed background and the already-claimed
                            // toast.
                            for (CouponsInfo c : mAdapter.couponsInfos) {
                                if (c.couponsid == receive_id) {
                                    c.isrec = true;
                                }
                            }
                            // The stored row is repainted and its listener replaced at once,
                            // without waiting for a rebind.
                            receive_layout.setBackgroundResource(R.drawable.coupons0);
                            receive_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(CouponsChooseActivity.this, R.string.success_receive2, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // -201 starts an auto-login with this activity as the listener. The
                            // message toast below is still shown in this case.
                            if (baseBean.status == -201) {
                                new LoginUtil(CouponsChooseActivity.this, CouponsChooseActivity.this, 0).autoLogin();
                            }
                            if (TextUtils.isEmpty(baseBean.message))
                                Toast.makeText(CouponsChooseActivity.this, getString(R.string.wrong_default), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(CouponsChooseActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void loginSuccess() {
        receiveCoupon();
    }

    @Override
    public void loginFailed() {
        // When login fails the claim is not retried, and only the progress dialog is removed.
        removeProgressDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animations run on every finish, including the close from a tap outside the
        // window.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public ArrayList<CouponsInfo> couponsInfos = new ArrayList();

        /**
         * Clears the list first, so each call replaces the contents instead of appending to them.
         */
        public void addAll(ArrayList<CouponsInfo> couponsInfos) {
            this.couponsInfos.clear();
            this.couponsInfos.addAll(couponsInfos);
            notifyDataSetChanged();
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons2, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.ViewHolder holder, int position) {
            final CouponsInfo info = couponsInfos.get(position);
            // Formats info.sale with money4 and shrinks the last two characters to 30% size. For
            // example, in a 6-character text the characters at indices 4 and 5 are shrunk.
            SpannableString ss3 = new SpannableString(getString(R.string.money4, info.sale));
            ss3.setSpan(new RelativeSizeSpan(0.3f), ss3.length() - 2, ss3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clearing and then appending sets the styled text with its span kept.
            holder.tv_discount.setText("");
            holder.tv_discount.append(ss3);
            holder.tv_tip.setText(info.couponsname);
            holder.tv_coupons_race.setText(info.racename);
            holder.tv_coupons_tip.setText(info.remark);
            // enddate comes with a 'T' between date and time. The 'T' is replaced with a space
            // before DateUtil reformats the value as year-month-day. If enddate is null, replace
            // throws.
            String enddate = DateUtil.getStringByFormat(info.enddate.replace("T", " "), DateUtil.dateFormatYMD);
            holder.tv_endtime.setText(getString(R.string.coupons_endtime, enddate));
            holder.ll_receive.setVisibility(View.VISIBLE);
            // The background is set in both branches because holders are recycled and would
            // otherwise keep the previous row's drawable.
            if (info.isrec)
                holder.layout.setBackgroundResource(R.drawable.coupons0);
            else
                holder.layout.setBackgroundResource(R.drawable.coupons3);

            // The listener captures this bind's info and holder and is replaced each time the
            // holder is bound.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an unclaimed coupon, stores its id and row view for receiveCoupon, then
                    // sends the request.
                    if (!info.isrec) {
                        receive_id = info.couponsid;
                        receive_layout = holder.layout;
                        receiveCoupon();
                    } else {
                        Toast.makeText(CouponsChooseActivity.this, R.string.success_receive2, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return couponsInfos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_discount)
            TextView tv_discount;
            @BindView(R.id.tv_tip)
            TextView tv_tip;
            @BindView(R.id.tv_coupons_race)
            TextView tv_coupons_race;
            @BindView(R.id.tv_coupons_tip)
            TextView tv_coupons_tip;
            @BindView(R.id.tv_endtime)
            TextView tv_endtime;
            @BindView(R.id.layout)
            LinearLayout layout;
            @BindView(R.id.ll_receive)
            LinearLayout ll_receive;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
