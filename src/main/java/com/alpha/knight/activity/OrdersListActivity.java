/*
 * Shows a paged list of the user's orders, filtered by the order_type intent extra, with
 * pull-to-refresh, load-more at the bottom, swipe-to-delete and an order detail screen. getData is
 * the one loader. A refresh resets to page 1 and replaces the adapter's rows, while load-more
 * appends the next page; page, isFull and isLoading are shared between it and its Rx callbacks,
 * which run on the main thread. MyAdapter feeds rows to ViewHolder.bindData, which picks a title
 * by typeid and wires the click and delete actions. onActivityResult swaps in a changed row, and
 * the push listener, registered only between onResume and onPause, triggers a refresh.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.NotifyCustomBean;
import com.alpha.knight.bean.pay_order.GetMyOrders;
import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.listener.PushEventHandlerListener;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrdersListActivity extends BaseActivity{

    @BindView(R.id.swipeRl) SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.lv_myOrders) RecyclerView lv_myOrders;
    @BindView(R.id.toolbar) MToolbar toolbar;

    /**
     * Sent as the page size, and also the threshold for isFull: a page with fewer than 12 rows
     * marks the list as complete.
     */
    private int pagesize = 12;
    /**
     * Always sent as 0; the order filter that varies is order_type, which is passed to getMyOrders
     * separately.
     */
    private int ordertypeid = 0;
    /**
     * One-based index of the next page to request. It is reset to 1 on refresh and advanced only
     * after a non-empty page.
     */
    private int page = 1;
    /**
     * Read from the intent, with 0 when the extra is absent. It selects the title and is passed to
     * ApiRequest.getMyOrders.
     */
    private int order_type;
    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;

    private MyAdapter adapter;
    /**
     * Becomes true once the server returns a short page. Load-more then stops until the next
     * refresh clears it.
     */
    private boolean isFull = false;
    /**
     * Set just before a page request is subscribed and cleared in onCompleted or onError, so
     * overlapping page requests are refused.
     */
    private boolean isLoading = false;
    /**
     * Lets onActivityResult recognise results coming back from OrderDetailActivity.
     */
    private static final int REQ_ORDER_DETAIL = 1;
    private PushEventHandlerListener pushEventHandlerListener = new PushEventHandlerListener() {
        @Override
        public void onMessage(NotifyCustomBean notifyBean) {
            // Only messages of type 3 act. They start a refresh with the spinner shown and clear
            // every notification of the app.
            if(notifyBean.type == 3) {
                swipeLayout.setRefreshing(true);
                getData(true);
                MyApplication.getInstance().getNotificationManager().cancelAll();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        order_type = getIntent().getIntExtra("order_type",0);
        initTitle();
        // Binding must happen before initListView, which uses swipeLayout and lv_myOrders.
        ButterKnife.bind(this);
        initListView();
    }

    private void initTitle() {
        initToolbar();
        // Any order_type that matches none of the cases falls back to the all-orders title.
        switch (order_type){
            case GetMyOrders.TYPE_ALL:
                setTitle(R.string.order_all);
                break;
            case GetMyOrders.TYPE_UN_PAY:
                setTitle(R.string.order_un_pay);
                break;
            case GetMyOrders.TYPE_PAY_DONE:
                setTitle(R.string.order_pay_down);
                break;
            case GetMyOrders.TYPE_REFUND:
                setTitle(R.string.order_refund);
                break;
            default:
                setTitle(R.string.order_all);
                break;
        }
    }


    private void initListView(){
        // The footer is created first so its view can be attached below the rows, and its state
        // also takes part in getData's guard.
        mLoadingFooter = new LoadingFooter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_myOrders.setLayoutManager(layoutManager);
        lv_myOrders.setHasFixedSize(false);
        adapter = new MyAdapter();
        // The wrapper places the loading footer under the rows that MyAdapter supplies.
        ExRcvAdapterWrapper<MyAdapter> wrapper = new ExRcvAdapterWrapper<>(adapter, layoutManager);
        wrapper.setFooterView(mLoadingFooter.getView());
        lv_myOrders.setAdapter(wrapper);
        // Reaching the bottom asks for the next page; the other scroll callbacks do nothing.
        lv_myOrders.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                getData(false);
            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });

        // The loading view wraps the swipe layout to show the loading, error and empty states. Its
        // error button retries with a full refresh.
        loadingView = new LoadingViewLayout(this,swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData(true);
            }
        });

        // First load: both the spinner and the loading state are shown, then page 1 is fetched.
        swipeLayout.setRefreshing(true);
        loadingView.showLoading();
        getData(true);
    }


    /**
     * With isRefresh true it reloads from page 1 and replaces the rows; with false it appends the
     * next page unless the list is already complete.
     */
    private void getData(final boolean isRefresh){

        // Only one page request runs at a time. While a request is running, both a
        // pull-to-refresh and a bottom scroll are dropped, and only the refresh spinner is
        // stopped.
        if (isLoading || mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }

        // The list is not cleared here but only when the new page arrives, so the old rows stay
        // visible during a refresh.
        if (isRefresh) {
            page = 1;
            isFull = false;
        } else {
            // After a short page, load-more makes no request and only resets the footer.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                // The footer's Loading state also makes getData's guard reject another call until
                // this request ends.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }

        // For example, a first refresh sends pageindex 1, pagesize 12 and ordertypeid 0.
        Map<String, Object> params = new HashMap<>();
        params.put("pageindex", page);
        params.put("pagesize", pagesize);
        params.put("ordertypeid", ordertypeid);
        isLoading = true;
        addSubscription(ApiRequest.getMyOrders(params, order_type)
                .subscribeOn(Schedulers.io())                            //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())               //请求完成后在主线程更显UI
                .subscribe(new Subscriber<GetMyOrders>() {
                    @Override
                    public void onCompleted() {
                        // After a successful page the footer returns to Idle even when isFull is
                        // true; only onError sets Full.
                        isLoading = false;
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        handleError(e);
                        // A failed refresh replaces the list with the error view. A failed
                        // load-more keeps the rows and shows the footer as Full if an earlier page
                        // was short, otherwise Idle.
                        if(isRefresh) loadingView.showError();
                        mLoadingFooter.setState(isFull ? LoadingFooter.State.Full:LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(GetMyOrders orders) {
                        // Success needs a positive status and non-null data; any other reply goes
                        // to handleErrorStatus below.
                        if(orders.status>0 && orders.data !=null){
                            loadingView.showContentView();

                            if(isRefresh) adapter.list.clear();
                            // An empty first page shows the empty state, overriding the content
                            // view shown just above.
                            if(orders.data.size()==0 && isRefresh){
                                loadingView.showEmpty(R.string.loadingView_empty_order);
                            }
                            // Example with pagesize 12: 12 rows keep isFull false and move page
                            // from 1 to 2. 5 rows set isFull and still move page to 2, so the next
                            // bottom scroll returns early. 0 rows set isFull and leave page
                            // unchanged.
                            isFull = orders.data.size() < pagesize;
                            adapter.addAll(orders.data);
                            if (orders.data.size() > 0) page++;
                            return;
                        }

                        // isLoading is still cleared in onCompleted after a non-success reply, so
                        // later requests are not blocked.
                        handleErrorStatus(orders.status,orders.message);
                        if(isRefresh) loadingView.showError();
                    }
                }));
    }

    /**
     * An inner class, so it can use the activity's getString, adapter and startActivityForResult.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_order) FrameLayout item_order;
        @BindView(R.id.tv_order_name) TextView tv_order_name;
        @BindView(R.id.order_state) TextView myOrder_state;
        @BindView(R.id.tv_raceName) TextView tv_raceName;
        @BindView(R.id.tv_order_time) TextView tv_order_time;
        @BindView(R.id.tv_order_price) TextView tv_order_price;
        @BindView(R.id.swipe_layout) SwipeRevealLayout swipe_layout;
        @BindView(R.id.delete_layout) FrameLayout delete_layout;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this,view);
        }

        /**
         * Runs on every bind, so a recycled row gets fresh text and new listeners for its current
         * order.
         */
        private void bindData(final OrderInfo info){

            tv_raceName.setText(TextUtils.isEmpty(info.racename)?"":info.racename);
            // An empty race name is hidden with INVISIBLE, which keeps its space in the layout.
            // Some order types below hide it whatever its value.
            tv_raceName.setVisibility(TextUtils.isEmpty(tv_raceName.getText())?View.INVISIBLE:View.VISIBLE);

            // Cases that share a body fall through to it. Prefixed titles show nothing at all, not
            // a bare prefix, when ordertitle is empty. Any typeid not listed shows ordertitle as
            // it is.
            switch (info.typeid){
                case 1:
                case 30:
                    // Types 1 and 30 put ordercode into the title, not ordertitle.
                    tv_order_name.setText(getString(R.string.order_title_appoint,
                            TextUtils.isEmpty(info.ordercode)?"":info.ordercode));
                    break;
                case 2:
                    tv_order_name.setText(getString(R.string.order_title_activity,
                            TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle));
                    break;
                case 3:
                    tv_order_name.setText(getString(R.string.order_title_market,
                            TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle));
                    tv_raceName.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                case 16:
                case 17:
                case 22:
                case 26:
                    tv_order_name.setText(getString(R.string.order_title_course_appoint,
                            TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle));
                    break;
                case 5:
                    tv_order_name.setText(getString(R.string.order_title_vip,
                            TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle));
                    tv_raceName.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    tv_order_name.setText(getString(R.string.order_title_charge));
                    tv_raceName.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                case 8:
                case 11:
                case 13:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            "认购: "+info.ordertitle);
                    break;
                case 9:
                case 10:
                case 12:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            "认养: "+info.ordertitle);
                    break;
                case 14:
                case 24:
                case 25:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            "马牌支付: "+info.ordertitle);
                    break;
                case 18:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            "旅行: "+info.ordertitle);
                    tv_raceName.setVisibility(View.INVISIBLE);
                    break;
                case 19:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            "夏令营: "+info.ordertitle);
                    break;
                case 23:
                    tv_order_name.setText(R.string.order_title_member);
                    break;
                case 27:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":
                            getString(R.string.order_title_crowdfunding,info.ordertitle));
                    break;
                case 29:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle);
                    break;
                case 31:
                    tv_order_name.setText(getString(R.string.order_charge_platform));
                    break;
                case 32:
                    tv_order_name.setText(getString(R.string.order_charge_race));
                    break;
                default:
                    tv_order_name.setText(TextUtils.isEmpty(info.ordertitle)?"":info.ordertitle);
                    break;
            }
            myOrder_state.setText(TextUtils.isEmpty(info.stepStatusMsg)?"":info.stepStatusMsg);
            // Keeps the text before the first "T", so a timestamp with a date and time part shows
            // only its date; text without a "T" is shown whole.
            String date = info.create_on.split("T")[0];
            tv_order_time.setText(getString(R.string.order_time,date));
            tv_order_price.setText(getString(R.string.money2,Double.valueOf(info.price)));

            // Rows that are not deleteable cannot be dragged open, so their delete button stays
            // out of reach.
            swipe_layout.setLockDrag(!info.deleteable);

            item_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrdersListActivity.this, OrderDetailActivity.class);
                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the list after earlier deletions. It is also sent as
                    // currentPosition so the detail screen can return it to onActivityResult.
                    intent.putExtra("orderid", adapter.list.get(getAdapterPosition()).id);
                    intent.putExtra("typeid", adapter.list.get(getAdapterPosition()).typeid);
                    intent.putExtra("currentPosition",getAdapterPosition());
                    startActivityForResult(intent,REQ_ORDER_DETAIL);
                }
            });

            delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the dialog is confirmed, using the ordercode
                    // captured when this row was bound.
                    showDialog(getResources().getString(R.string.tip),getResources().getString(R.string.tip_delete_order), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteData(info.ordercode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server to delete one order by its code, with a progress dialog shown from start
     * until completion or error.
     */
    private void deleteData(final String ordercode) {
        Map<String,Object> params = new HashMap<>();
        params.put("ordercode",ordercode);
        addSubscription(ApiRequest.deleteOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyOrders>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(GetMyOrders orders) {
                        // Here only status 1 counts as success, unlike the positive-status rule in
                        // getData.
                        if(orders.status == 1){
                            ToastUtils.showToast(OrdersListActivity.this,getString(R.string.tip_delete));
                            // The row is looked up by ordercode when the request finishes.
                            for (int i = 0; i < adapter.list.size(); i++) {
                                // The first matching row is removed and the search stops. If no
                                // row matches, the list is left as it is.
                                if (TextUtils.equals(adapter.list.get(i).ordercode, ordercode)) {
                                    adapter.deleteItem(i);
                                    break;
                                }
                            }
                        }else {
                            handleErrorStatus(orders.status,orders.message);
                        }
                    }
                }));
    }

    /**
     * Holds the rows shown in the list. Refresh clears the list, and load-more appends to it
     * through addAll.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        //用来缓存关闭状态的handler
        private final ViewBinderHelper binderHelper = new ViewBinderHelper();

        /**
         * The source for getItemCount, binding, click lookups and deletion by position.
         */
        private List<OrderInfo> list = new ArrayList<>();

        /**
         * Appends a page and redraws every row.
         */
        public void addAll(List<OrderInfo> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Returns Object, so onBindViewHolder casts the result back to OrderInfo.
         */
        public Object getItem(int position){
            return list.get(position);
        }

        void deleteItem(int position){
            list.remove(position);
            notifyDataSetChanged();
            if(list==null || list.size()==0){
                // Deleting the last row switches to the empty state.
                loadingView.showEmpty();
            }
        }

        /**
         * Replaces the row at the given index with the order returned from the detail screen, then
         * redraws.
         */
        void refreshItem(int position,OrderInfo orderInfo){
            list.set(position,orderInfo);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final OrderInfo info = (OrderInfo) getItem(position);

            // The swipe state is keyed by ordercode, so a recycled holder shows the open or closed
            // state of its new order, not the old one.
            binderHelper.bind(holder.swipe_layout, info.ordercode);

            holder.bindData(info);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the detail screen that carries isOrderStateChanged set to
        // true.
        if (requestCode == REQ_ORDER_DETAIL && resultCode == Activity.RESULT_OK
                && data!=null && data.getBooleanExtra("isOrderStateChanged",false)) {
            int currentPosition = data.getIntExtra("currentPosition",0);
            OrderInfo orderInfo = data.getParcelableExtra("info");
            adapter.refreshItem(currentPosition, orderInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered while visible so push messages can refresh the list. onPause removes it
        // again.
        MyApplication.ehList.add(pushEventHandlerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.ehList.remove(pushEventHandlerListener);
    }
}
