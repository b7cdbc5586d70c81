/*
 * Lets the user choose how many shares of a crowdfunded horse to buy and submits a deposit order
 * for them. The crowdfunding record arrives as the "data" parcelable extra and the starting count
 * as "count", defaulting to 1. init fills the labels and wires the plus and minus buttons, which
 * keep the count between 1 and the shares left and recompute the total after each change.
 * Submitting sends the race id, order type "7" and a JSON of crowdfunding id and count, together
 * with the total, to ApiRequest.checkBeforeCreateOrder.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.rengou.CrowdfundingData;
import com.alpha.knight.utils.MyUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class BecomeHostActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_money_all)
    TextView tv_money_need_pay;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_descr)
    TextView tv_descr;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_dingjin)
    TextView tv_dingjin;
    @BindView(R.id.btn_jian)
    Button btn_jian;
    @BindView(R.id.btn_jia)
    Button btn_jia;

    private CrowdfundingData crowdfunding;

    /**
     * Deposit total for the current count; calculateMoney keeps it in step, and checkOrder passes
     * it on submit.
     */
    private double money=0;
    private int count=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_host);
        ButterKnife.bind(this);
        setTitle(R.string.buy_horse);
        crowdfunding= (CrowdfundingData) getIntent().getParcelableExtra("data");
        count=getIntent().getIntExtra("count",1);
        tv_count.setText(count+"");
        init();
    }

    private void init()
    {
        tv_descr.setText(crowdfunding.horse.horsename+" "+crowdfunding.horse.varieties);
        tv_money.setText(getString(R.string.money_zc,crowdfunding.per_price+""));
        tv_dingjin.setText(getString(R.string.money_zc,crowdfunding.deposit+""));
        tv_left.setText(getString(R.string.horse_shares,(crowdfunding.split_count-crowdfunding.order_count)));

        btn_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares left is split_count minus order_count; with 10 and 7 the count can rise
                // to 3 at most.
                if(count<(crowdfunding.split_count-crowdfunding.order_count))
                {
                    count++;
                    tv_count.setText(count+"");
                    calculateMoney();
                }
            }
        });

        btn_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(count>1)
                {
                    count--;
                    tv_count.setText(count+"");
                    calculateMoney();
                }
            }
        });
        calculateMoney();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });

    }


    private void calculateMoney()
    {
        // The total uses deposit, not per_price: deposit 500 and count 3 give 1500, passed through
        // MyUtils.formatDouble.
        money= MyUtils.formatDouble(crowdfunding.deposit*count);
        tv_total.setText("￥"+money);
        tv_money_need_pay.setText(money+"");
    }


    private void checkOrder()
    {
        Map<String, Object> map=new LinkedHashMap<>();
        map.put("raceid",""+crowdfunding.raceid);
        map.put("orderType","7");
        OrderJson orderJson=new OrderJson();
        orderJson.crowdfundingid=crowdfunding.id;
        orderJson.count=count;
        // Gson names the JSON keys after OrderJson's fields, crowdfundingid and count.
        map.put("orderInfo",new Gson().toJson(orderJson));
        ApiRequest.checkBeforeCreateOrder(this,money,map);
    }

    public class OrderJson
    {
        public int crowdfundingid;
        public int count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
        {
            // Only request code 1 is handled, and only a "pay" extra of true closes the screen;
            // other codes or a null intent are ignored.
            if(data!=null) switch (requestCode)
            {
                case 1:
                    boolean isSuccess=data.getBooleanExtra("pay",false);
                    if(isSuccess)
                        finish();
                    break;
            }

        }
    }

}
