/*
 * Shows a list of coupons in one of two modes, chosen by the "page" intent extra. In my-coupons
 * mode the list comes from ApiRequest.getCoupons, pull-to-refresh reloads it, and tapping a row
 * opens ChooseFriendSendActivity to forward that coupon; the row is removed when the result
 * reports it sent. In select mode the coupons and the current selection arrive in the intent, each
 * row shows a select icon, and the toolbar confirm item returns the selection. The adapter and the
 * activity share listCoupons, listSelectCoupons and deletePosition.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.CouponsBean;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponsActivity extends BaseActivity {
    /**
     * Values of the "page" extra; any other value falls into the non-my-coupons branches below.
     */
    public static final Integer PAGE_MY_COUPONS = 1;//我的优惠券(只有转发优惠券才可以)
    public static final Integer PAGE_SELECT_COUPONS = 2;//选择可使用的代币券或者现金

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    private int page;//页面用法
    private String orderid;//订单id
    /**
     * Replaced in onCreate by the intent's "selectcoupons" list, which may be null; the binding
     * code guards against null before calling contains.
     */
    private ArrayList<CouponsInfo> listSelectCoupons = new ArrayList<>();//选中的优惠券
    private ArrayList<CouponsInfo> listCoupons = new ArrayList<>();//请求的所有数据
    private MyAdapter mAdapter;

    private LoadingViewLayout loadingView;
    /**
     * Index in listCoupons of the last coupon sent for forwarding, read back in onActivityResult.
     */
    private int deletePosition;//转发之后删除已转发的优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        page = getIntent().getIntExtra("page", PAGE_MY_COUPONS);
        orderid = getIntent().getStringExtra("orderid");
        // In select mode both lists come from the caller; an absent "coupons" extra becomes an
        // empty list so the adapter can still count items.
        listSelectCoupons = getIntent().getParcelableArrayListExtra("selectcoupons");
        listCoupons = getIntent().getParcelableArrayListExtra("coupons");
        if (listCoupons == null) {
            listCoupons = new ArrayList<>();
        }

        if (page == 1) {
            setTitle(R.string.title_my_coupons);
        } else {
            setTitle(R.string.order_coupons_title);
        }
        initView();
        initMenu();
    }

    /**
     * Only select mode gets the confirm item, which puts the selection back into the launching
     * intent under "coupons" and finishes with RESULT_OK.
     */
    private void initMenu() {
        if (page == PAGE_SELECT_COUPONS) {
            toolbar.inflateMenu(R.menu.menu_confirm);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("coupons", listSelectCoupons);
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
            });
        }
    }

    private void initView() {
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getCouponsInfo();
            }
        });
        loadingView.showLoading();

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // In select mode there is nothing to reload because the data came from the intent, so
        // refreshing just stops the spinner.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (page == 1) {
                    getCouponsInfo();
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        //网络请求代币券
        if (page == 1) {
            getCouponsInfo();
        } else {//更新选中的代币券
            // For each coupon in listCoupons, finds the selected entry with the same id and puts
            // the listCoupons object in its place. The selection then holds the very objects the
            // adapter binds, so contains and remove during binding and clicks find them.
            Iterator<CouponsInfo> iterator = listCoupons.iterator();
            while (iterator.hasNext()) {
                CouponsInfo next = iterator.next();
                Iterator<CouponsInfo> iterator1 = listSelectCoupons.iterator();
                while (iterator1.hasNext()) {
                    CouponsInfo next1 = iterator1.next();
                    if (next1.id == next.id) {
                        listSelectCoupons.set(listSelectCoupons.indexOf(next1), next);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            loadingView.showContentView();
        }
    }

    private void getCouponsInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The request map carries orderid only outside my-coupons mode and is empty otherwise.
        if (page != PAGE_MY_COUPONS) {
            map.put("orderid", orderid);
        }
        addSubscription(ApiRequest.getCoupons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CouponsBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(CouponsBean couponsBean) {
                        // A non-empty response replaces the whole list (clear, then addAll). An
                        // empty or missing one shows the empty view and leaves the previous list
                        // untouched.
                        if (couponsBean.data != null && couponsBean.data.size() > 0) {
                            if (listCoupons != null) {
                                listCoupons.clear();
                            }
                            mAdapter.addAll(couponsBean.data);
                            loadingView.showContentView();
                        } else {
                            loadingView.showEmpty(R.string.loadingView_empty_coupons);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removal needs RESULT_OK plus a "send" extra of true; any other return leaves the list as
        // it is.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("send", false)) {
            //转发成功，移除转发成功的那个转发券
            mAdapter.remove(deletePosition);
        }
    }


    //判断是否有代金券，只能选择一个
    private void checkCouponsOnlyOne() {
        // Finds the first selected coupon of type 1 and removes it from the selection, then
        // redraws every row so its icon shows as unselected. Because the click handler calls this
        // before adding a new type-1 coupon, at most one type-1 coupon stays selected.
        Iterator<CouponsInfo> iterator = listSelectCoupons.iterator();
        CouponsInfo next = null;
        while (iterator.hasNext()) {
            CouponsInfo item = iterator.next();
            if (item.type == 1) {
                next = item;
                break;
            }
        }
        if (next != null) {
            listSelectCoupons.remove(next);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one row's views; ButterKnife fills them through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_send)
        TextView tv_send;//转发
        @BindView(R.id.tv_discount)
        TextView tv_discount;//优惠现金
        @BindView(R.id.tv_tip)
        TextView tv_tip;//优惠券名称
        @BindView(R.id.tv_coupons_race)
        TextView tv_coupons_race;//优惠券赛事
        @BindView(R.id.tv_coupons_tip)
        TextView tv_coupons_tip;//优惠券提示
        @BindView(R.id.tv_endtime)
        TextView tv_endtime;//到期时间
        @BindView(R.id.layout)
        LinearLayout layout;//背景
        @BindView(R.id.ll_receive)
        LinearLayout ll_receive;//接收优惠券
        @BindView(R.id.img_select)
        ImageView img_select;//选择

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads and changes the activity's listCoupons directly, so any list change made elsewhere
     * must be followed by a notify call.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        public void addAll(ArrayList<CouponsInfo> couponsInfoList) {
            listCoupons.addAll(couponsInfoList);
            notifyDataSetChanged();
        }


        /**
         * Removing the last item switches the loading view to its empty state.
         */
        public void remove(int position) {
            listCoupons.remove(position);
            notifyItemRemoved(position);
            if (listCoupons == null || listCoupons.size() == 0) {
                loadingView.showEmpty();
            }
        }

        /**
         * The view type follows the coupon type (1 or 2, otherwise 0), but onCreateViewHolder
         * ignores it and always inflates the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (1 == listCoupons.get(position).type) {
                return 1;
            } else if (2 == listCoupons.get(position).type) {
                return 2;
            } else if (2 == listCoupons.get(position).type) {
                return 3;
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final CouponsInfo info = listCoupons.get(position);
            if (info.type == 1) {
                SpannableString ss = new SpannableString(getString(R.string.money4, info.sale));
                // Shrinks the last two characters of the formatted amount to 60% of the text size.
                // The text is cleared first and the styled string appended, so the spans are kept.
                ss.setSpan(new RelativeSizeSpan(0.6f), ss.length() - 2, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_discount.setText("");
                holder.tv_discount.append(ss);
            } else if (info.type == 2) {
                SpannableString ss = new SpannableString(getString(R.string.money4, info.sale));
                // Type 2 uses a smaller 30% tail and its own background drawable.
                ss.setSpan(new RelativeSizeSpan(0.3f), ss.length() - 2, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_discount.setText("");
                holder.tv_discount.append(ss);

                holder.layout.setBackgroundResource(R.drawable.coupons2);
            }
            holder.tv_send.setVisibility(View.VISIBLE);
            holder.tv_tip.setText(info.couponsname);
            holder.tv_coupons_race.setText(info.racename);
            holder.tv_coupons_tip.setText(info.remark);

            // Shows only the part of enddate before the first "T". If there is no "T", the whole
            // string is shown. Type 2 uses a different label.
            holder.tv_endtime.setText(getString(info.type == 2 ? R.string.coupons_endtime2 : R.string.coupons_endtime, info.enddate.split("T")[0]));

            // Select mode hides the forward button but keeps its space (INVISIBLE) and shows the
            // select icon. My-coupons mode removes the icon (GONE).
            if (page == PAGE_SELECT_COUPONS) {
                holder.tv_send.setVisibility(View.INVISIBLE);
                holder.img_select.setVisibility(View.VISIBLE);
                if (listSelectCoupons != null && listSelectCoupons.contains(info)) {
                    holder.img_select.setImageResource(R.drawable.icon_selected);
                } else {
                    holder.img_select.setImageResource(R.drawable.icon_unselect);
                }
            } else {
                holder.tv_send.setVisibility(View.VISIBLE);
                holder.img_select.setVisibility(View.GONE);
            }
            holder.img_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership in listSelectCoupons and updates only this row's icon;
                    // choosing a type-1 coupon first drops any other selected type-1 coupon.
                    if (listSelectCoupons.contains(info)) {//取消
                        listSelectCoupons.remove(info);
                        holder.img_select.setImageResource(R.drawable.icon_unselect);
                    } else {
                        //只能选择一个代金券
                        if (info.type == 1) {
                            checkCouponsOnlyOne();
                        }
                        listSelectCoupons.add(info);
                        holder.img_select.setImageResource(R.drawable.icon_selected);
                    }
                }
            });
            //转发
            holder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page == PAGE_MY_COUPONS) {
                        Intent intent = new Intent(CouponsActivity.this, ChooseFriendSendActivity.class);
                        intent.putExtra("id", info.id);
                        startActivityForResult(intent, 1);
                        // The index is looked up at click time rather than taken from the bind
                        // position, because earlier removals may have shifted rows since this row
                        // was bound.
                        deletePosition = listCoupons.indexOf(info);
                    }
                }
            });
            // A tap on the row background does the same as the forward button. Both act only in
            // my-coupons mode.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page == PAGE_MY_COUPONS) {
                        Intent intent = new Intent(CouponsActivity.this, ChooseFriendSendActivity.class);
                        intent.putExtra("id", info.id);
                        startActivityForResult(intent, 1);
                        deletePosition = listCoupons.indexOf(info);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the shared listCoupons, which onCreate makes non-null.
            return listCoupons.size();
        }
    }
}
