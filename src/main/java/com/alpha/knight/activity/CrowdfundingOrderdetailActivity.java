/*
 * Shows one crowdfunding order, fetched by the "id" and "orderid" extras, and lets the user pay,
 * confirm a payment, ask for a refund or edit contact details. getData loads the order on an io
 * thread, keeps its crowdfunding info, order info and list of payment pieces in fields, and
 * initView/initOrder draw the screen from them. The layout depends on whether there are one or two
 * pieces and on each piece's stepStatus. Actions that change the order go through fresh(), which
 * broadcasts an update to the main screen and reloads. isOrderStateChanged makes finish() report
 * RESULT_OK to the caller.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.crowdfunding.CrowdfundingInfo;
import com.alpha.knight.bean.pay_order.GetMyOrders;
import com.alpha.knight.bean.pay_order.GetRefundInfo;
import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.bean.rengou.GetCrowdfundingOrderById;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.VerticalScrollView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrowdfundingOrderdetailActivity extends BaseActivity {


    /**
     * View fields are filled by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.iv_race)
    ImageView iv_race;
    @BindView(R.id.plan_name)
    TextView plan_name;
@BindView(R.id.tv_order_name)
    TextView tv_order_name;


    @BindView(R.id.tv_master_name)
    TextView tv_master_name;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_master_wx)
    TextView tv_master_wx;

@BindView(R.id.tv_tel)
TextView tv_tel;


    /**
     * The first payment group is used only when the order has two pieces; with one piece it is
     * hidden and the sole piece is drawn in the second group.
     */
    @BindView(R.id.ll_first)
    LinearLayout ll_first;
    @BindView(R.id.tv_pay01)
    TextView tv_pay01;
    @BindView(R.id.tv_pay1)
    TextView tv_pay1;
    @BindView(R.id.tv_pay1_state)
    TextView tv_pay1_state;
    @BindView(R.id.tv_pay1_type)
    TextView tv_pay1_type;
@BindView(R.id.tv_pay1_time)
    TextView tv_pay1_time;

    /**
     * With two pieces this group shows the second piece; with one piece it shows the only piece.
     */
    @BindView(R.id.ll_second)
    LinearLayout ll_second;
    @BindView(R.id.tv_pay02)
    TextView tv_pay02;
    @BindView(R.id.tv_pay2)
    TextView tv_pay2;
    @BindView(R.id.tv_pay2_state)
    TextView tv_pay2_state;
    @BindView(R.id.tv_pay2_type)
    TextView tv_pay2_type;
    @BindView(R.id.tv_pay2_time)
    TextView tv_pay2_time;

    @BindView(R.id.ll_countdown)
    LinearLayout ll_countdown;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
@BindView(R.id.bt_order)
    Button bt_order;
/**
 * Hidden at the start of every initOrder; only the two-piece branch shows it again, when the first
 * piece's stepStatus is 0 or 1.
 */
@BindView(R.id.rl_pay)
RelativeLayout rl_pay;

    @BindView(R.id.rl_main)
    VerticalScrollView rl_main;
    @BindView(R.id.tv_problem)
    TextView tv_problem;


    /**
     * Shown only once the second piece counts as paid, meaning stepStatus 1 or a stepMsg equal to
     * the pay_done string.
     */
    @BindView(R.id.ll_second_detail)
    LinearLayout ll_second_detail;
    @BindView(R.id.tv_edit_name)
    TextView tv_edit_name;
    @BindView(R.id.tv_edit_wx)
    TextView tv_edit_wx;
    /**
     * These three are replaced on each successful load, and initOrder reads them. initView
     * requires info to be non-null and pieces to be non-empty.
     */
    private CrowdfundingInfo info;
    private OrderInfo orderInfo;
    private List<GetCrowdfundingOrderById.CrowdfundingOrderPiece> pieces;
   /**
    * Request code for the balance payment screen; an OK result with data triggers fresh().
    */
   private final int REQ_SECOND=4;
/**
 * The refund popup being shown, if any; set in showPopupWindow and read by its own click handlers.
 */
private PopupWindow popupWindow;
    private TextView tv_refunds;
    /**
     * Set after a successful payment confirmation or refund; finish() turns it into RESULT_OK.
     */
    private boolean isOrderStateChanged;
    /**
     * Both ids come from the launching intent and default to 0. Both are sent with every detail
     * request, and id is also the fallback order id for the edit screen.
     */
    private int id;
    private int orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_crowdfunding1);

        setTitle(R.string.my_crowdfunding_order);
        ButterKnife.bind(this);

        orderid=getIntent().getIntExtra("orderid",0);
        id=getIntent().getIntExtra("id",0);
        preInit();
    }
/**
 * Wraps rl_main and switches it between loading, error, empty and content states.
 */
private LoadingViewLayout loadingView;
    private void preInit() {

        loadingView=new LoadingViewLayout(this,rl_main);
        // The retry button on the error state shows loading again and repeats the same request
        // with the same ids.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });

        getData();
    }

    /**
     * Requests the order detail with id and orderid. The result is delivered on the main thread,
     * so onNext can update views directly, and addSubscription registers it with the base
     * activity.
     */
    private void getData() {
        HashMap<String,Object> params=new HashMap<>();
      params.put("id",id);
        params.put("orderid",orderid);
        addSubscription(ApiRequest.getMyCrowdfundingOrderDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCrowdfundingOrderById>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // onStart runs before each request, so the first load, retries and reloads
                        // from fresh() all show the loading state first.
                        loadingView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetCrowdfundingOrderById getCrowdfundingOrderById) {
                        // Any positive status counts as success here. A successful reply without
                        // data shows the empty state instead of the error state.
                        if (getCrowdfundingOrderById.status > 0) {

                    if(getCrowdfundingOrderById.data==null){
                        loadingView.showEmpty();
                        return;
                    }
                    // The three parts of the reply are stored before initView, which reads only
                    // the fields and not the reply.
                    info=getCrowdfundingOrderById.data.crowdfunding;
                            orderInfo=getCrowdfundingOrderById.data.orderInfo;
                            pieces=getCrowdfundingOrderById.data.orderList;
                            initView();
                            loadingView.showContentView();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(getCrowdfundingOrderById.status, getCrowdfundingOrderById.message);
                        }
                    }
                }));
    }

    private void initView() {
    // initOrder calls pieces.get(0) without further checks, so it runs only when info exists and
    // at least one piece is present.
    if(info==null||pieces==null||pieces.size()<=0){
        loadingView.showError();
        return;

    }
      initOrder();
    }
    /**
     * canAddMenu keeps the refund menu from being added to the toolbar more than once across
     * reloads. rightView is that added view, hidden again when a later load no longer allows a
     * refund.
     */
    private boolean canAddMenu = true;
    private View rightView;

    private void initOrder() {
        plan_name.setText(TextUtils.isEmpty(info.planTitle) ? "" : info.planTitle);
        GlideImageLoader.loadImageWithError(getApplicationContext(), MyUtils.getThumbUrl(info.imgurl,2), iv_race, R.drawable.image_default);
        iv_race.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image opens the crowdfunding detail only when CrowdfundingId is positive,
                // and it passes CrowdfundingId.
                if(info.CrowdfundingId>0){
                    Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, CrowdfundingDetailActivity.class);
                    intent.putExtra("id", info.CrowdfundingId);
                    startActivity(intent);
                }

            }
        });
        // setCompoundDrawables draws a drawable only inside its bounds, so they are set to the
        // drawable's minimum size before it is attached as the right-hand arrow.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_order_name.setText(TextUtils.isEmpty(info.CrowdfundingTitle) ? "" : getString(R.string.order_title_crowdfunding,info.CrowdfundingTitle));
        tv_order_name.setCompoundDrawables(null, null, drawable, null);
        tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));

            // Unlike the image, the title opens the crowdfunding detail without checking that
            // CrowdfundingId is positive.
            tv_order_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, CrowdfundingDetailActivity.class);
                    intent.putExtra("id", info.CrowdfundingId);
                    startActivity(intent);
                }
            });

        // The contact line is filled only when both name and mobile are present; otherwise the
        // view keeps whatever text it had.
        if (!TextUtils.isEmpty(info.realname) && !TextUtils.isEmpty(info.mobile)) {
            tv_master_name.setText(getString(R.string.master_info, info.realname, info.mobile));

        }


        // Area and street are joined with no separator, and both must be non-empty for the address
        // to be shown.
        if (info.addressinfo != null && !TextUtils.isEmpty(info.addressinfo.area)&&!TextUtils.isEmpty(info.addressinfo.street)) {
            tv_address.setText(info.addressinfo.area +info.addressinfo.street);
        }
        tv_master_wx.setText(TextUtils.isEmpty(info.weixinAccount) ? "" : getString(R.string.wx_name, info.weixinAccount));

        // The service phone row is hidden when the crowdfunding has no service number.
        if(!TextUtils.isEmpty(info.kfmobile)){
            tv_tel.setText(getString(R.string.sos_kf,info.kfmobile));
        }else{
            tv_tel.setVisibility(View.GONE);
        }

        rl_pay.setVisibility(View.GONE);
        // Branches on the number of pieces: one means a single payment, and two means a first and
        // a second payment. initView already rejects zero, so default covers three or more, which
        // hides the action button and both edit links.
        switch (pieces.size()) {
            case 1:
                tv_edit_name.setVisibility(View.GONE);
                tv_edit_wx.setVisibility(View.GONE);

                ll_first.setVisibility(View.GONE);

                // Prices go through MyUtils.subZeroAndDot. Payment times have every "T" replaced
                // by a space, which turns an ISO-style date and time into a space-separated one.
                tv_pay2.setText(getString(R.string.pay_price_some, MyUtils.subZeroAndDot(pieces.get(0).price)));
                tv_pay2_state.setText(TextUtils.isEmpty(pieces.get(0).stepMsg)?"":pieces.get(0).stepMsg);
                if(!TextUtils.isEmpty(pieces.get(0).payed_time)){
                    tv_pay2_time.setText(pieces.get(0).payed_time.replace("T", " "));
                }

                // For a single piece the button is offered only while it is unpaid (stepStatus 0);
                // any other status hides it.
                if (pieces.get(0).stepStatus == 0) {
                    bt_order.setText(getString(R.string.go_pay));
                } else {
                    bt_order.setVisibility(View.GONE);
                }
                break;
            case 2:

                // Editing contact details stops once the second piece counts as paid or the first
                // piece has stepStatus 3; otherwise both edit links are shown.
                if (pieces.get(1).stepStatus == 1 || getString(R.string.pay_done).equals(pieces.get(1).stepMsg)||pieces.get(0).stepStatus==3) {
                    tv_edit_name.setVisibility(View.GONE);
                    tv_edit_wx.setVisibility(View.GONE);
                }else{
                    tv_edit_name.setVisibility(View.VISIBLE);
                    tv_edit_wx.setVisibility(View.VISIBLE);
                }

                // Each step badge is blue when its piece is paid and gray otherwise. The second
                // badge uses the same paid test as the edit-link check above.
                tv_pay01.setBackgroundResource(pieces.get(0).stepStatus == 1 ? R.drawable.order_title_angle_blue : R.drawable.order_title_angle_gray);
                tv_pay02.setBackgroundResource((pieces.get(1).stepStatus == 1 || getString(R.string.pay_done).equals(pieces.get(1).stepMsg))? R.drawable.order_title_angle_blue : R.drawable.order_title_angle_gray);
                // The button label follows the first piece. Status 0 asks for the first payment.
                // Status 1 asks for the second payment when the second piece is 0 or 7, and hides
                // the button otherwise; for example, pieces with statuses [1, 7] get the
                // pay_second label and a visible rl_pay. Statuses 2 and 3 hide it, and any other
                // value leaves the button as it was.
                if (pieces.get(0).stepStatus == 0) {
                    bt_order.setText(R.string.go_pay);
                    rl_pay.setVisibility(View.VISIBLE);
                }else if(pieces.get(0).stepStatus == 1) {
                    if(pieces.get(1).stepStatus == 0){
                        bt_order.setText(getString(R.string.pay_second));
                    }else if(pieces.get(1).stepStatus == 7){
                        bt_order.setText(R.string.pay_second);
                    }else{
                        bt_order.setVisibility(View.GONE);
                    }
                    rl_pay.setVisibility(View.VISIBLE);
                }else if(pieces.get(0).stepStatus == 2) {
                    bt_order.setVisibility(View.GONE);
                }else if(pieces.get(0).stepStatus == 3) {
                    bt_order.setVisibility(View.GONE);
                }
                tv_pay2.setText(getString(R.string.pay_price_state2, MyUtils.subZeroAndDot(pieces.get(1).price)));
                tv_pay2_state.setText(TextUtils.isEmpty(pieces.get(1).stepMsg)?"":pieces.get(1).stepMsg);


                // A paid second piece gets normal text colors and its detail block, with the time
                // hidden if none was sent. An unpaid one is grayed and its detail block is hidden.
                if (pieces.get(1).stepStatus == 1 || getString(R.string.pay_done).equals(pieces.get(1).stepMsg)) {
                    tv_pay2.setTextColor(ContextCompat.getColor(this, R.color.tv_normal));
                    tv_pay2_state.setTextColor(ContextCompat.getColor(this, R.color.tv_normal));
                    ll_second_detail.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(pieces.get(1).payed_time)){
                        tv_pay2_time.setText( pieces.get(1).payed_time.replace("T"," "));
                    }else {
                        tv_pay2_time.setVisibility(View.GONE);
                    }
                }else{
                    ll_second_detail.setVisibility(View.GONE);
                    tv_pay2.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    tv_pay2_state.setTextColor(ContextCompat.getColor(this, R.color.gray));
                }
                // The first piece row is always filled in the two-piece case; its time is set only
                // when present.
                tv_pay1.setText(getString(R.string.pay_price_state1, MyUtils.subZeroAndDot(pieces.get(0).price)));
                tv_pay1_state.setText(TextUtils.isEmpty(pieces.get(0).stepMsg)?"":pieces.get(0).stepMsg);

                if(!TextUtils.isEmpty(pieces.get(0).payed_time)) {
                    tv_pay1_time.setText(pieces.get(0).payed_time.replace("T", " "));
                }
                break;
            default:
                bt_order.setVisibility(View.GONE);
                tv_edit_name.setVisibility(View.GONE);
                tv_edit_wx.setVisibility(View.GONE);
                break;
        }


        // The click handler branches on the button's current text, not on piece state. One literal
        // label calls confirm(), the other opens the balance payment screen, and any other text
        // does nothing.
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (bt_order.getText().toString()) {
                    case "我已付款":
                        confirm();

                        break;
                    case "支付尾款":

                        // The balance screen gets the service number, the crowdfunding id and the
                        // order id from info, and is started for REQ_SECOND so that a successful
                        // payment reloads this screen.
                        Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, CrowdfundingPaySeconndActivity.class);
                        intent.putExtra("kfmobile", info.kfmobile);
                        intent.putExtra("CrowdfundingId", info.CrowdfundingId);
                        intent.putExtra("orderid", info.orderid);

                        startActivityForResult(intent, REQ_SECOND);
                        break;
                }
            }
        });

        // A refund is offered when a single piece is paid, or when there are two pieces, the first
        // is paid and the second has status 0 or 7. For example, [1] and [1, 0] qualify, while [1,
        // 1] does not and hides any menu added earlier.
        if ((pieces.get(0).stepStatus == 1 && pieces.size() == 1) || (pieces.size() == 2 && pieces.get(0).stepStatus == 1 && (pieces.get(1).stepStatus == 0 || pieces.get(1).stepStatus == 7))) {
            // Once the menu exists, this return ends initOrder early, so the listeners below keep
            // the ones set by the earlier call. They read the activity's info field, so they see
            // newly loaded values.
            if (!canAddMenu) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rightView = inflater.inflate(R.layout.menu_apply_refund, null);
            toolbar.addRightView(rightView);
            canAddMenu = false;
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The refund flow is: confirm dialog, then getRefund fetches the amounts, then
                    // a popup, then refundConfirm submits it.
                    showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_cancel_crowdfunding), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getRefund();
                        }
                    });
                }
            });
        } else {
            if (rightView != null) {
                rightView.setVisibility(View.GONE);
            }
        }

        tv_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CrowdfundingOrderdetailActivity.this,WebViewActivity.class);
                intent.putExtra("title",getString(R.string.tv_crowfunding_tip1));
                // The help page URL is the shared base URL followed by the crowdfunding problem
                // path.
                intent.putExtra("url", KnightConstans.shareurl+ KnightConstans.crowdfunding_problem);
                startActivity(intent);
            }
        });

        MPermissionUtils.checkPhonePermission(this,tv_tel,info.kfmobile);
        tv_edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Both edit links do nothing unless address info and a weixin account exist, because the extras
// below read addressinfo's fields.
if(info.addressinfo==null||TextUtils.isEmpty(info.weixinAccount)){
    return;
}
                Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, CrowdfoudingAddAdsActivity.class);
                intent.putExtra("page", CrowdfoudingAddAdsActivity.page_order);
                intent.putExtra("isEdit", true);
                // The server's CrowdfundingOrderId is used when non-zero; otherwise the id from
                // the launching intent is sent.
                intent.putExtra("crowdfundOrderId", info.CrowdfundingOrderId==0?id:info.CrowdfundingOrderId);
                intent.putExtra("name", info.realname);
                intent.putExtra("tel", info.mobile);
                intent.putExtra("provice", info.addressinfo.area);
                intent.putExtra("street", info.addressinfo.street);
                intent.putExtra("title", info.planTitle);
                intent.putExtra("weixinAccount", info.weixinAccount);

                startActivityForResult(intent, REQ_EDIT_ADD);
            }
        });

        // Same as the name link, except that no plan title is passed.
        tv_edit_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.addressinfo==null||TextUtils.isEmpty(info.weixinAccount)){
                    return;
                }
                Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, CrowdfoudingAddAdsActivity.class);
                intent.putExtra("page", CrowdfoudingAddAdsActivity.page_order);
                intent.putExtra("isEdit", true);
                intent.putExtra("crowdfundOrderId", info.CrowdfundingOrderId==0?id:info.CrowdfundingOrderId);
                intent.putExtra("name", info.realname);
                intent.putExtra("tel", info.mobile);
                intent.putExtra("provice", info.addressinfo.area);
                intent.putExtra("street", info.addressinfo.street);
                intent.putExtra("weixinAccount", info.weixinAccount);

                startActivityForResult(intent, REQ_EDIT_ADD);
            }
        });

    }
/**
 * Request code for the contact edit screen. Its OK result carries the new values, which
 * onActivityResult writes straight into the views without a reload.
 */
private final int REQ_EDIT_ADD=2;
    /**
     * Fetches refund amounts for the order's ordercode and shows them in a popup. Here only status
     * exactly 1 counts as success. The amount shown is payable_amount plus refund_amount; for
     * example, 30 + 70 shows 100 after MyUtils.formatDouble.
     */
    private void getRefund() {
        if (orderInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ordercode", orderInfo.ordercode);
        addSubscription(ApiRequest.getRefundInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRefundInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetRefundInfo getRefundInfo) {
                        if (getRefundInfo.status == 1) {
                            double total = getRefundInfo.result.payable_amount + getRefundInfo.result.refund_amount;
                            String msg = getRefundInfo.result.refundConfig.remark;

                            showPopupWindow(total, msg);

                        } else {
                            handleErrorStatus(getRefundInfo.status, getRefundInfo.message);
                        }
                    }
                }));
    }

    /**
     * Builds a full-screen, focusable popup centered on root. bt_cancel dismisses it and submits
     * the refund. The second tip opens the refund explanation page. A tap on the content outside
     * those children dismisses it and clears the field.
     */
    private void showPopupWindow(double total, String msg) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_order_cancel, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                refundConfirm();
            }
        });
        contentView.findViewById(R.id.tv_order_cancel_tip2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent(CrowdfundingOrderdetailActivity.this, WebViewActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.pay_notify_url);
                intent.putExtra("title", getString(R.string.refund_introduce));
                startActivity(intent);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The interceptor returns false, so every touch is passed on to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tv_refunds = (TextView) contentView.findViewById(R.id.tv_refunds);
        TextView tv_order_cancel_tip1 = (TextView) contentView.findViewById(R.id.order_cancel_tip1);

        tv_order_cancel_tip1.setText(msg);
        // The amount is formatted by MyUtils.formatDouble and inserted into the order_cancel_fees
        // string.
        tv_refunds.setText(getString(R.string.order_cancel_fees, "" + MyUtils.formatDouble(total)));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

    }


    /**
     * Submits the refund for the order's ordercode. On status 1 it marks the order as changed and
     * reloads through fresh(); other statuses go to handleErrorStatus.
     */
    private void refundConfirm() {
        if (orderInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ordercode", orderInfo.ordercode);
        addSubscription(ApiRequest.refundConfirm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyOrders>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetMyOrders getRefundInfo) {
                        if (getRefundInfo.status == 1) {
                            isOrderStateChanged = true;
                            fresh();
                        } else {
                            handleErrorStatus(getRefundInfo.status, getRefundInfo.message);
                        }
                    }
                }));
    }

    /**
     * Confirms a payment for the current ordercode, with a progress dialog that is removed on
     * completion or on error. A positive status shows the server's message as a toast, marks the
     * order as changed and reloads.
     */
    private void confirm() {
        if (orderInfo == null) {
            return;
        }
        showProgressDialog();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ordercode", orderInfo.ordercode);
        addSubscription(ApiRequest.confirmPayment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.status > 0) {
                            ToastUtils.showToast(CrowdfundingOrderdetailActivity.this, baseBean.message);


                            isOrderStateChanged = true;
                            fresh();

                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    /**
     * Used after any change to the order. The button is made visible again because initOrder only
     * ever hides it, so a hidden button would otherwise stay hidden after the reload. The
     * broadcast tells the main screen to update its orders, and getData then redraws this screen.
     */
    private void fresh() {
        bt_order.setVisibility(View.VISIBLE);
        Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);

        Bundle args = new Bundle();
        args.putInt("type", MainActivity.UPDATE_ORDER);

        intent.putExtras(args);


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        getData();
    }

    /**
     * The launching intent is returned as the result data only when the order changed; otherwise
     * the result set by the base class is left unchanged.
     */
    @Override
    public void finish() {
        if (isOrderStateChanged) {
            setResult(Activity.RESULT_OK, getIntent());
        }
        super.finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only OK results that carry data are handled; cancelled or empty results leave the screen
        // unchanged.
        if(resultCode== RESULT_OK&&intent!=null){
            switch (requestCode){
                case REQ_SECOND://支付成功刷新
                fresh();
                    break;
                case REQ_EDIT_ADD://更新订单
                    // The new contact values are written to the views in the same format that
                    // initOrder uses: the plain account, master_info with name and mobile, and
                    // area directly followed by street.
                    tv_master_wx.setText(intent.getStringExtra("weixinAccount"));
                    tv_master_name.setText(getString(R.string.master_info, intent.getStringExtra("realName"),
                            intent.getStringExtra("mobile")));
                    tv_address.setText(intent.getStringExtra("area")+intent.getStringExtra("street"));
                    break;
            }
        }
    }
}
