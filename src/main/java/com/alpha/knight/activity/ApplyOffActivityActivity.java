package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.activity.ActivityProject;
import com.alpha.knight.helper.OrderConstans;
import com.alpha.knight.utils.MyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up of an official activity, a travel ("page" TRAVEL) or a summer camp ("page" SUMMER): the
 * chosen projects, number of people and tickets, with the group discount ("fillpersoncount"
 * people or more save "reducepersoncount" each); paying goes through the order check and the
 * caller gets "pay".
 */
public class ApplyOffActivityActivity extends BaseActivity implements View.OnClickListener {

    public static final int TRAVEL = 1;
    public static final int SUMMER = 2;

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
    @BindView(R.id.tv_ticket_title)
    TextView tv_ticket_title;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_money_ticket)
    TextView tv_money_ticket;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_money_choice)
    TextView tv_money_choice;

    private int page;
    private boolean isMember;
    private int raceId;
    private int activityId;
    private double ticketPrice;
    private String date;
    private int fillPersonCount;
    private int reducePersonCount;
    private ArrayList<ActivityProject> projects;

    private double price;
    private int peoples = 1;
    private int tickets;
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_off_activity);
        ButterKnife.bind(this);
        setTitle(R.string.apply_off_title);
        page = getIntent().getIntExtra("page", 0);
        isMember = getIntent().getBooleanExtra("isMember", false);
        raceId = getIntent().getIntExtra("raceId", 0);
        activityId = getIntent().getIntExtra("activityId", 0);
        ticketPrice = getIntent().getDoubleExtra("ticket_price", 0);
        date = getIntent().getStringExtra("date");
        fillPersonCount = getIntent().getIntExtra("fillpersoncount", 0);
        reducePersonCount = getIntent().getIntExtra("reducepersoncount", 0);
        projects = getIntent().getParcelableArrayListExtra("project");
        if (projects == null) {
            projects = new ArrayList<>();
        }

        // Members pay the member price of a project where it has one.
        for (ActivityProject project : projects) {
            price += projectPrice(project);
        }
        listView.setAdapter(new ArrayAdapter<ActivityProject>(this, 0, projects) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_activity_project, parent, false);
                ActivityProject project = getItem(position);
                String[] text = project.title.split("[$]");
                ((TextView) view.findViewById(R.id.tv_time)).setText(text.length == 2 ? text[0] : date);
                ((TextView) view.findViewById(R.id.tv_name)).setText(text.length == 2 ? text[1] : project.title);
                ((TextView) view.findViewById(R.id.tv_money)).setText(getString(R.string.money_with, MyUtils.subZeroAndDot(projectPrice(project))));
                view.findViewById(R.id.tv_money_member).setVisibility(View.GONE);
                view.findViewById(R.id.cb).setVisibility(View.GONE);
                return view;
            }
        });
        tv_money_choice.setText(getString(R.string.money_project, MyUtils.subZeroAndDot(price)));
        tv_people.setText(peoples + getString(R.string.ren));
        layout_ticket.setVisibility(ticketPrice > 0 ? View.VISIBLE : View.GONE);
        tv_ticket_title.setText(getString(R.string.apply_off_ticket, MyUtils.subZeroAndDot(ticketPrice)));
        tv_ticket.setText(tickets + getString(R.string.ren));
        layout_people.setOnClickListener(this);
        layout_ticket.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        calculateMoney();
    }

    private double projectPrice(ActivityProject project) {
        if (isMember && !TextUtils.isEmpty(project.membership_amount)) {
            try {
                return Double.parseDouble(project.membership_amount);
            } catch (NumberFormatException e) {
                return project.price;
            }
        }
        return project.price;
    }

    private void calculateMoney() {
        double reduce = fillPersonCount > 0 && peoples >= fillPersonCount ? reducePersonCount : 0;
        money = MyUtils.formatDouble(Math.max(price - reduce, 0) * peoples + ticketPrice * tickets);
        tv_money_ticket.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(ticketPrice * tickets)));
        tv_total.setText(getString(R.string.total_money, MyUtils.subZeroAndDot(money)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_people:
                showPicker(true);
                break;
            case R.id.layout_ticket:
                showPicker(false);
                break;
            case R.id.btn_submit:
                createOrder();
                break;
        }
    }

    /** Picks the number of people (1-99) or of tickets (0-99). */
    private void showPicker(final boolean people) {
        final ArrayList<String> items = new ArrayList<>();
        for (int i = people ? 1 : 0; i < 100; i++) {
            items.add("" + i);
        }
        OptionPicker picker = new OptionPicker(this, items);
        picker.setLabel(getString(R.string.ren));
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(true);
        picker.setTitleText(R.string.order_people_title);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                if (people) {
                    peoples = i + 1;
                    tv_people.setText(peoples + getString(R.string.ren));
                } else {
                    tickets = i;
                    tv_ticket.setText(tickets + getString(R.string.ren));
                }
                calculateMoney();
            }
        });
        picker.show();
    }

    /** Serialized into "orderInfo". */
    public class OrderJson {
        public int activityid;
        public String appointdate;
        public int personcount;
        public int tickets;
        public String projectids;
    }

    private void createOrder() {
        StringBuilder ids = new StringBuilder();
        for (ActivityProject project : projects) {
            ids.append(ids.length() > 0 ? "," : "").append(project.id);
        }
        OrderJson json = new OrderJson();
        json.activityid = activityId;
        json.appointdate = date;
        json.personcount = peoples;
        json.tickets = tickets;
        json.projectids = ids.toString();
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", raceId);
        map.put("orderType", page == TRAVEL ? OrderConstans.ORDER_TRAVEL
                : page == SUMMER ? OrderConstans.ORDER_SUMMER : OrderConstans.ORDER_ACTIVITY);
        map.put("orderInfo", new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this, money, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("pay", false)) {
            Intent intent = getIntent();
            intent.putExtra("pay", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
