/*
 * Shows a crowdfunding plan's title and price split, collects the buyer's WeChat, name, phone,
 * address and remark, and hands them to ApiRequest.checkBeforeCreateOrder to start an order.
 * onCreate reads the plan data from the intent, and initView fills the form first from contact
 * details saved in preferences and then, in order mode, from intent extras. The add-address icon
 * opens CrowdfoudingMyAdsActivity with request code 2, and onActivityResult stores the chosen
 * address and its id. The next button checks the fields and calls checkOrder, which saves the
 * contact details for next time and sends the order data. A result for request code 1 that reports
 * payment is passed back to this activity's caller.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.crowdfunding.LocalUserCrowfunding;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MToolbar;
import com.alpha.knight.view.SuperEditText;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class CrowdfoudingInfoActivity extends BaseActivity {
    @BindView(R.id.rl_status2)
    RelativeLayout rl_status2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.et_wechat)
    SuperEditText etWechat;
    @BindView(R.id.et_name)
    SuperEditText etName;
    @BindView(R.id.et_tel)
    SuperEditText etTel;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et_ads)
    TextView etAds;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_bz)
    SuperEditText etBz;
    @BindView(R.id.btn_next)
    AutoButtonView btnNext;
    @BindView(R.id.toolbar)
    MToolbar toolbar;
    /**
     * Launching intent, kept because initView reads the order-mode extras from it.
     */
    private Intent intent;
    /**
     * Whether the plan has a deposit; decides whether two amounts or one are shown.
     */
    private boolean hasDeposit;
    private double depositPrice;
    private double planPrice;
    private int id;
    private String title;
    private int raceId;
    private int page;
    private String icon_url;
    private String crowdfundingTitle;
    private String detail_url;
    /**
     * Public, static and mutable. A page equal to it means order mode, which prefills the form
     * from intent extras.
     */
    public static int PAGE_ORDER = 1;
    private PreferenceOperateUtils preferenceOperateUtils;
    private String weChat;
    private String name;
    private String tel;
    private String ads;
    private String bz;
    /**
     * Id of the address picked in CrowdfoudingMyAdsActivity. It stays 0 when the address text came
     * from the intent or no address was picked.
     */
    private int add_id;
    private int planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfouding_info);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_crowdfouding_info));
        preferenceOperateUtils = new PreferenceOperateUtils(this);
        intent = getIntent();
        hasDeposit = intent.getBooleanExtra("hasDeposit", false);
        depositPrice = intent.getDoubleExtra("depositPrice", 0);
        planPrice = intent.getDoubleExtra("planPrice", 0);
        id = intent.getIntExtra("id", 0);
        planId = intent.getIntExtra("planId", 0);
        title = intent.getStringExtra("title");
        raceId = intent.getIntExtra("raceId", 0);
        page = intent.getIntExtra("page", 0);
        icon_url = intent.getStringExtra("icon_url");
        crowdfundingTitle = intent.getStringExtra("crowdfundingTitle");
        detail_url = intent.getStringExtra("detail_url");
        initView();
    }

    private void initView() {
        tvTitle.setText(title);
        // Stored contact details are applied first, so the order-mode intent extras set below
        // override them.
        String jsonStr = preferenceOperateUtils.getString("localCrowfundingUser", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            LocalUserCrowfunding localUserCrowfunding = new Gson().fromJson(jsonStr, LocalUserCrowfunding.class);
            etName.setText(localUserCrowfunding.name);
            etTel.setText(localUserCrowfunding.mobile);
            etWechat.setText(localUserCrowfunding.wxCount);
        }
        if (page == PAGE_ORDER) {
            String name = intent.getStringExtra("name");
            String mobile = intent.getStringExtra("mobile");
            String add = intent.getStringExtra("add");
            String wx = intent.getStringExtra("wx");
            etName.setText(name);
            etTel.setText(mobile);
            etAds.setText(add);
            etWechat.setText(wx);
        }
        // With a deposit, the first amount is the deposit and the second the remainder: planPrice
        // 100 and depositPrice 30 show 30 and 70. Without one, only the full plan price is shown
        // and the second row is removed.
        if (hasDeposit) {
            tvMoney1.setText(getString(R.string.money2, depositPrice));
            tvMoney2.setText(getString(R.string.money2, planPrice - (depositPrice)));
        } else {
            tvMoney1.setText(getString(R.string.money2, planPrice));
            tvStatus1.setVisibility(View.INVISIBLE);
            rl_status2.setVisibility(View.GONE);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CrowdfoudingInfoActivity.this, CrowdfoudingMyAdsActivity.class);
                startActivityForResult(i, 2);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weChat = etWechat.getText().toString().trim();
                name = etName.getText().toString().trim();
                tel = etTel.getText().toString().trim();
                ads = etAds.getText().toString().trim();
                bz = etBz.getText().toString().trim();
                // WeChat, name, phone and address are required; the remark may be empty.
                if (TextUtils.isEmpty(weChat) || TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(ads)) {
                    ToastUtils.showToast(CrowdfoudingInfoActivity.this, getString(R.string.tv_tip2));
                    return;
                }
                checkOrder();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    boolean intentPay = data.getBooleanExtra("pay", false);
                    boolean orderPay = data.getBooleanExtra("order", false);
                    KLog.d("ada", "CrowdfoudingInfoActivity " + intentPay);
                    // If either flag is set, the payment flow is done, so this activity passes
                    // order=true on its own intent to its caller and closes.
                    if (intentPay || orderPay) {
                        Intent i = getIntent();
                        i.putExtra("order", intentPay || orderPay);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                    break;
                case 2:
                    // An empty address leaves both the text and add_id unchanged.
                    if (!TextUtils.isEmpty(data.getStringExtra("ads"))) {
                        etAds.setText(data.getStringExtra("ads"));
                        add_id = data.getIntExtra("add_id", 0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        showTip();
    }

    /**
     * Shared by the back press and the toolbar navigation. Confirming closes the activity;
     * cancelling keeps the form.
     */
    private void showTip() {
        showDialog(CrowdfoudingInfoActivity.this, getString(R.string.tip), getString(R.string.tv_tip1), getString(R.string.tv_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CrowdfoudingInfoActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void checkOrder() {
        // Saves name, phone and WeChat as JSON under localCrowfundingUser before the request, so
        // initView can prefill them next time even if the order is not completed.
        LocalUserCrowfunding info = new LocalUserCrowfunding(name, tel, weChat);
        preferenceOperateUtils.setString("localCrowfundingUser",new Gson().toJson(info));
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", raceId);
        map.put("orderType", 27);
        OrderJson orderJson = new OrderJson();
        orderJson.id = id;
        orderJson.planId = planId;
        orderJson.weixinAccount = weChat;
        orderJson.realname = name;
        orderJson.mobile = tel;
        orderJson.addressId = add_id;
        orderJson.remark = bz;
        map.put("orderInfo", new Gson().toJson(orderJson));
        // Charges the deposit when one is set and the full price otherwise: depositPrice 0 with
        // planPrice 100 gives 100, while depositPrice 30 gives 30. hasDeposit is not consulted
        // here.
        double price = depositPrice == 0 ? planPrice : depositPrice;
        // The last argument joins id, price, icon URL, title and detail URL with semicolons; id 5
        // and price 30 give a string starting with 5;30.0;.
        ApiRequest.checkBeforeCreateOrder(CrowdfoudingInfoActivity.this, price, map,id+";"+price+";"+icon_url+";"+crowdfundingTitle+";"+detail_url);
    }
    /**
     * Gson writes these public fields under their own names into the orderInfo JSON string, so
     * renaming a field changes the key that is sent. addressId is 0 when no address was picked.
     */
    public static class OrderJson {
        public int id;
        public int planId;
        public String weixinAccount;
        public String realname;
        public String mobile;
        public int addressId;
        public String remark;
    }
}
