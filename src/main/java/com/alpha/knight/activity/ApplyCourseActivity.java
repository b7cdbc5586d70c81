/*
 * Lets the user sign up for a course. The user picks a number of people and, when the course
 * includes a ticket, a number of park tickets. The fields peoples, tickets, price and ticketprice
 * are shared state: the pickers write them, calculateMoney turns them into money and tv_total, and
 * createOrder sends them together with the intent extras to ApiRequest.checkBeforeCreateOrder.
 * When the payment screen reports a finished payment, the activity passes "pay" back to its caller
 * and closes.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报名课程
 */
public class ApplyCourseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title; //课程名
    @BindView(R.id.tv_money_choice)
    TextView tv_money_choice; //课程费用
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.layout_people)
    LinearLayout layout_people;
    @BindView(R.id.tv_people)
    TextView tv_people;

    @BindView(R.id.layout_ticket)
    LinearLayout layout_ticket;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_ticket_title)
    TextView tv_ticket_title;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_money_ticket)
    TextView tv_money_ticket;

    /**
     * Holds the last result of calculateMoney and is the amount handed to checkBeforeCreateOrder,
     * so it must be recalculated after any change to the counts.
     */
    private double money; //费用总和
    /**
     * Starts at 1 to match the default "one person" text set in init. The people picker only ever
     * sets values of 1 or more.
     */
    private int peoples = 1; //报名人数
    /**
     * Starts at 0 and stays 0 unless the ticket picker is used, which is only possible when the
     * ticket row is visible.
     */
    private int tickets = 0; //门票数量
    private double price; //课程费用
    private double ticketprice; //入园门票费用


    /**
     * KK课程
     */
    public static final int PAGE_COURSE_KK = 1;
    /**
     * 公用课程
     */
    public static final int PAGE_COURSE_PUBLIC = 0;
    /**
     * Chooses the picker upper bound and the orderType sent with the order. It can only be changed
     * here from the "page" extra.
     */
    public int page = PAGE_COURSE_PUBLIC;
    //课程ID
    private int courseid;
    //课程最大可报名人数
    private int maxPeople;
    //赛事ID
    private int raceid;
    //课程名
    private String title;
    //课程日期
    private String appointdate;
    //课程是否包含门票
    private boolean hasticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_course);
        ButterKnife.bind(this);
        setTitle(R.string.course_buy);
        // All extras are read before init runs, because init uses hasticket, title and price.
        // Missing numeric extras fall back to 0 or false, and missing strings come back as null.
        page = getIntent().getIntExtra("page", PAGE_COURSE_PUBLIC);
        courseid = getIntent().getIntExtra("courseid", 0);
        maxPeople = getIntent().getIntExtra("maxPeople", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        title = getIntent().getStringExtra("title");
        appointdate = getIntent().getStringExtra("appointdate");
        hasticket = getIntent().getBooleanExtra("hasticket", false);
        ticketprice = getIntent().getDoubleExtra("ticketprice", 0);
        price = getIntent().getDoubleExtra("price", 0);
        init();
    }

    /**
     * The submit button uses its own listener. The people and ticket rows share this activity's
     * onClick.
     */
    private void init() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        layout_people.setOnClickListener(this);
        layout_ticket.setOnClickListener(this);
        // The ticket row and its divider are hidden together when the course has no ticket.
        // tickets then stays 0 and adds nothing to the total.
        if (hasticket) {
            layout_ticket.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            layout_ticket.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        tv_title.setText(title);
        tv_money_choice.setText(getString(R.string.money_project, MyUtils.subZeroAndDot(price)));
        tv_people.setText(getString(R.string.order_ticket_one));//默认人数为1人
        // The first calculation uses peoples 1 and tickets 0, so the total starts equal to price.
        calculateMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_people: //选择人数
                // Type 1 builds a people list that starts at 1.
                showChoiceDialog(tv_people, R.string.order_people_title, 1);
                break;
            case R.id.layout_ticket: //选择门票数
                // Type 3 builds a ticket list that starts at 0. It reuses the people title
                // resource.
                showChoiceDialog(tv_ticket, R.string.order_people_title, 3);
                break;
        }
    }

    /**
     * Colours tv_ticket_title blue when cando is true and gray otherwise. The shown callers only
     * pass true, after a people count is picked.
     */
    private void setTextViewStatus(TextView tv, boolean cando) {
        tv.setTextColor(ContextCompat.getColor(this, cando ? R.color.blue_index : R.color.gray));
    }

    private void calculateMoney() {
        // For example, price 50, peoples 2, ticketprice 20 and tickets 3 give 50*2 + 20*3 = 160.
        // The displayed text is passed through MyUtils.subZeroAndDot.
        money = price * peoples + ticketprice * tickets;
        tv_total.setText(MyUtils.subZeroAndDot(money));
    }

    @Override
    protected void onResume() {
        super.onResume();
        removeProgressDialog();
    }


    /**
     * Gson serializes these public fields by name, so renaming one changes the key inside the
     * orderInfo JSON string.
     */
    public class OrderJson {
        public int courseid;
        public String appointdate;
        public int personcount;
        public int tickets;
    }


    private void createOrder() {
        // This guard rejects a count below one with a toast before any request is built.
        if (peoples < 1) {
            ToastUtils.showToast(this, R.string.order_selectpeople_first);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", raceid);
        // The orderType number depends only on page: 17 for a public course and 26 for a KK
        // course.
        map.put("orderType", page == PAGE_COURSE_PUBLIC ? 17 : 26);
        OrderJson json = new OrderJson();
        json.courseid = courseid;
        json.appointdate = appointdate;
        json.personcount = peoples;
        json.tickets = tickets;
        // orderInfo is placed in the map as a JSON string, not as a nested object.
        map.put("orderInfo", new Gson().toJson(json));
        // The total comes from the money field, so calculateMoney must have run after the last
        // count change.
        ApiRequest.checkBeforeCreateOrder(this, money, map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request code 1 is the payment screen's result. Only a true "pay" extra closes this
            // screen, and a cancelled or unpaid return leaves it open.
            if (requestCode == 1) {//支付界面返回
                boolean pay = data.getBooleanExtra("pay", false);
                if (pay) { //支付已完成
                    // The launching intent is reused as the result intent, with "pay" added, and
                    // returned as RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("pay", pay);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    private void showChoiceDialog(final TextView tv, int resTitle, final int type) {
        // A public course offers up to 99 choices. A KK course uses maxPeople+1 as the bound, so
        // with maxPeople 5 people run from 1 to 5 and tickets from 0 to 5. With maxPeople 0 the
        // people list is empty.
        int size = 100;
        if (page == PAGE_COURSE_KK)//KK课程人数要求不超过指定的最大人数
            size = maxPeople+1;
        final ArrayList<String> options1Items = new ArrayList<>();
        switch (type) {
            case 1:
                for (int i = 1; i < size; i++) {
                    options1Items.add("" + i);
                }
                break;
            case 3:
                for (int i = 0; i < size; i++) {
                    options1Items.add("" + i);
                }
                break;
        }
        OptionPicker picker = new OptionPicker(this, options1Items);
        picker.setLabel(getResources().getString(R.string.ren));
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setDividerVisible(true);
        picker.setCycleDisable(true);
        picker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
        picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
        picker.setDividerColor(getResources().getColor(R.color.gray_dust));
        picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
        picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
        picker.setTextSize(18);
        picker.setTitleTextSize(18);
        picker.setTitleText(resTitle);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                // The row text is the picked number followed by the same unit string used as the
                // picker label.
                tv.setText(options1Items.get(i) + getResources().getString(R.string.ren));
                switch (type) {
                    case 1:
                        // The people list starts at 1, so index i means i+1 people. For example,
                        // index 2 means 3 people.
                        peoples = (i + 1);
                        setTextViewStatus(tv_ticket_title, true);
                        calculateMoney();
                        break;
                    case 3:
                        // The ticket list starts at 0, so the index is the ticket count itself.
                        // The ticket subtotal is shown before the overall total is recalculated.
                        tickets = i;
                        tv_money_ticket.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(ticketprice * tickets)));
                        calculateMoney();
                        break;
                }
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();

    }

    /**
     * Builds the same choices as showChoiceDialog, but puts the unit into each item. The items are
     * shown in a WheelView inside a full-width dialog at the bottom of the screen, with the first
     * entry selected by default.
     */
    private void showChoiceDialog1(final TextView tv, int resTitle, final int type) {
        int size = 100;
        if (page == PAGE_COURSE_KK)//KK课程人数要求不超过指定的最大人数
            size = maxPeople+1;
        final ArrayList<String> options1Items = new ArrayList<>();
        switch (type) {
            case 1:
                for (int i = 1; i < size; i++) {
                    options1Items.add(i + getResources().getString(R.string.ren));
                }
                break;
            case 3:
                for (int i = 0; i < size; i++) {
                    options1Items.add(i + getResources().getString(R.string.ren));
                }
                break;
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attrs.width = getResources().getDisplayMetrics().widthPixels;//设置window的宽度
        window.setAttributes(attrs);//将属性设置给窗体
        dialog.setCanceledOnTouchOutside(true);//点击对话框以外的区域时关闭
        dialog.show();
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_title);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        wheelView.setData(options1Items);
        wheelView.setDefault(0);
        tv_dialog_title.setText(resTitle);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The submit listener maps the wheel position to counts the same way the picker
                // callback does: people are position+1 and tickets are the position itself.
                int position = wheelView.getSelected();
                tv.setText(options1Items.get(position));
                switch (type) {
                    case 1:
                        peoples = (position + 1);
                        setTextViewStatus(tv_ticket_title, true);
                        calculateMoney();
                        break;
                    case 3:
                        tickets = position;
                        tv_money_ticket.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(ticketprice * tickets)));
                        calculateMoney();
                        break;
                }
            }
        });
    }
}
