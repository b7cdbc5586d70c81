/*
 * Shows an order confirmation screen for a reservation. It reads a race id, a total amount, a date
 * and a list of chosen projects from the launching intent, lists the projects, and asks for an
 * arrival time with a bottom wheel picker that also opens by itself shortly after start. The
 * chosen time is stored in selectTime and shown on screen; the submit button blocks until that is
 * set, then builds an order map whose orderInfo is a JSON string of split project entries, date
 * and time, and passes it to ApiRequest.checkBeforeCreateOrder. If a later result with request
 * code 1 reports payment or ordering, that result goes back to the caller and the screen closes.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DoublePicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.project.LocalProjectInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ReserveConfigAcitivity extends BaseActivity {

    @BindView(R.id.tv_money_all)
    TextView tv_money_all;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_arrive_time)
    LinearLayout layout_arrive_time;
    @BindView(R.id.btn_post_order)
    AutoButtonView btn_post_order;
    @BindView(R.id.recyclerView)
    RecyclerView rv_reserve_goods;

    /**
     * Replaced in onCreate by the "datas" extra; the adapter reads it for display and
     * getOrderValue reads it when submitting.
     */
    private ArrayList<LocalProjectInfo> projects = new ArrayList<>();
    private int raceid;
    /**
     * Appointment date string from the "date" extra, shown through DateUtil.getMD and sent
     * unchanged as appointdate.
     */
    private String selectData;
    /**
     * Null until the picker reports a choice, and checkOrder uses that null to block submission.
     * Hours are not zero-padded, so a value reads like "9:00" or "18:30".
     */
    private String selectTime;
    /**
     * Total from the "money" extra, 0.0 when it is absent, shown in tv_money_all and passed to the
     * pre-order check.
     */
    private double allMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_config);
        // Must follow setContentView, because binding looks up the @BindView ids in the window's
        // views; the fields stay null until this runs.
        ButterKnife.bind(this);
        setTitle(R.string.order_submit);

        // A missing race id falls back to 0; a missing date leaves selectData null.
        raceid = getIntent().getIntExtra("raceid", 0);
        allMoney = getIntent().getDoubleExtra("money", 0.0);
        selectData = getIntent().getStringExtra("date");
        projects = getIntent().getParcelableArrayListExtra("datas");

        tv_money_all.setText(MyUtils.subZeroAndDot(allMoney));

        tv_date.setText(DateUtil.getMD(selectData));

        ProjectConfigAdapter projectAdapter = new ProjectConfigAdapter(this, projects);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        rv_reserve_goods.setLayoutManager(layoutManager);
        rv_reserve_goods.setHasFixedSize(true);
        rv_reserve_goods.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(ContextCompat.getColor(this, R.color.gray_little))
                        .size(1)
                        .build());
        rv_reserve_goods.setAdapter(projectAdapter);

        btn_post_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });

        // Lets the user reopen the picker to change the time; each pick overwrites selectTime.
        layout_arrive_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeDialog();
            }
        });

        // Observable.timer emits once after 300 ms, and observing on the main thread lets onNext
        // show the picker, so the user is asked for an arrival time without tapping. The
        // subscription is handed to BaseActivity's addSubscription.
        addSubscription(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        showSelectTimeDialog();
                    }
                }));
    }

    private void showSelectTimeDialog() {
        final ArrayList<String> options1Items1 = new ArrayList<>();
        // Hours 9 through 18: the loop stops before 19 and gives ten entries, so the latest time
        // that can be picked is 18:30.
        for (int i = 9; i < 19; i++) {
            options1Items1.add(i + "");
        }
        final ArrayList<String> options1Items2 = new ArrayList<>();
        options1Items2.add("00");
        options1Items2.add("30");

        // The two lists become the picker's columns in order, so the indexes passed to onPicked
        // point into these same lists.
        DoublePicker picker = new DoublePicker(this,options1Items1,options1Items2);
        picker.setFirstLabel(null, "时");
        picker.setSecondLabel(null, "分");
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setDividerVisible(true);
        picker.setCycleDisable(true);
        picker.setTextColor(getResources().getColor(R.color.black),getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
        picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
        picker.setDividerColor(getResources().getColor(R.color.gray_dust));
        picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
        picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
        picker.setTextSize(18);
        picker.setTitleTextSize(18);
        picker.setTitleText(R.string.reserve_arrive_time);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                // Example: first index 3 and second index 1 give "12" and "30", so selectTime
                // becomes "12:30".
                selectTime = options1Items1.get(selectedFirstIndex) + ":" + options1Items2.get(selectedSecondIndex);
                tv_time.setText(selectTime);
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();
    }

    private void showSelectTimeDialog1() {
        final ArrayList<String> options1Items1 = new ArrayList<>();
        for (int i = 9; i < 19; i++) {
            options1Items1.add(i + "");
        }
        final ArrayList<String> options1Items2 = new ArrayList<>();
        options1Items2.add("00");
        options1Items2.add("30");
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        dialog.setContentView(inflate);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.btnCancel);
        TextView btnSubmit = (TextView) inflate.findViewById(R.id.btnSubmit);
        final WheelView wheelView1 = (WheelView) inflate.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = (WheelView) inflate.findViewById(R.id.wheelView2);
        wheelView1.setData(options1Items1);
        wheelView1.setDefault(0);
        wheelView2.setData(options1Items2);
        wheelView2.setDefault(0);

        tv_title.setText(R.string.reserve_arrive_time);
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
                int select1 = wheelView1.getSelected();
                int select2 = wheelView2.getSelected();
                selectTime = options1Items1.get(select1) + ":" + options1Items2.get(select2);
                tv_time.setText(selectTime);
            }
        });
        dialog.show();
    }

    /**
     * Checks that a time was chosen, then builds the map of raceid, orderType and orderInfo that
     * checkBeforeCreateOrder receives together with allMoney.
     */
    private void checkOrder() {
        if (selectTime == null) {
            ToastUtils.showToast(this, R.string.reserve_arrive_time_tip);
            return;
        }

        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("raceid", raceid);
        orderMap.put("orderType", 30);
        OrderJson orderJson = new OrderJson();
        orderJson.projects = getOrderValue();
        orderJson.appointdate = selectData;
        orderJson.arrivetime = selectTime;
        // orderInfo goes into the map as a JSON string, not as a nested object. Gson writes public
        // fields by name and leaves out null ones, so a project that was not split has no timeid,
        // e.g.
        // {"projects":[{"id":5,"count":2,"memberid":8}],"appointdate":...,"arrivetime":"12:30"}.
        String orderInfo = new Gson().toJson(orderJson);
        orderMap.put("orderInfo", orderInfo);

        //下单前检查
        ApiRequest.checkBeforeCreateOrder(this, allMoney, orderMap);
    }

    /**
     * Shape of the orderInfo JSON; the field names become the JSON keys, so renaming a field
     * changes the request.
     */
    public class OrderJson {
        public ArrayList<PostProject> projects;
        public String appointdate;
        public String arrivetime;
    }

    /**
     * 将特殊项目拆分成多个POST参数
     */
    private ArrayList<PostProject> getOrderValue() {
        // Example: a project with times "3,7" becomes two entries, each with count 1, and timeid
        // "3" and "7"; a project with empty times and count 2 becomes one entry with count 2 and
        // no timeid.
        ArrayList<PostProject> list = new ArrayList<>();
        for (LocalProjectInfo project : this.projects) {
            PostProject localProject = new PostProject();
            // TextUtils.isEmpty treats both null and "" as empty, so in either case the project is
            // sent as one entry.
            if (!TextUtils.isEmpty(project.times)) {
                String[] split = project.times.split(",");
                for (String s : split) {
                    PostProject localProject2 = new PostProject();
                    localProject2.id = project.id;
                    localProject2.memberid = project.memberid;
                    // Each listed time is booked once, so the project's own count is not used in
                    // this branch.
                    localProject2.count = 1;
                    localProject2.timeid = s;
                    list.add(localProject2);
                }
            } else {
                localProject.id = project.id;
                localProject.count = project.count;
                localProject.memberid = project.memberid;
                list.add(localProject);
            }
        }
        return list;
    }

    /**
     * One project line of the request; timeid is set only on entries split from times.
     */
    private class PostProject {
        public int id;
        public int count;
        public int memberid;
        public String timeid;//选择的时间id
    }

    public class ProjectConfigAdapter extends BaseQuickAdapter<LocalProjectInfo, BaseViewHolder> {
        private Context mContext;

        public ProjectConfigAdapter(Context context, List<LocalProjectInfo> datas) {
            super(R.layout.item_project_config, datas);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, LocalProjectInfo project) {
            // Special projects show their times after the title and projectPrice as the price.
            // Other projects show count times realprice, e.g. count 3 at 12.5 gives 37.5 before
            // MyUtils.subZeroAndDot formats it.
            holder.setText(R.id.tv_project, project.title + (project.getSpecialProject() ? project.times :
                    ""))
                    .setText(R.id.tv_num, getString(R.string.with_number, project.count))
                    .setText(R.id.tv_price, mContext.getString(R.string.money_with, MyUtils.subZeroAndDot(project.getSpecialProject() ? project.projectPrice : project.count * project.realprice)));
            // Both marker icons are set for every row, visible when maxBalanceRate is positive or
            // limitOneself is set and GONE otherwise, so a recycled row does not keep the state of
            // an earlier one.
            holder.getView(R.id.iv_cz_pay).setVisibility(project.maxBalanceRate > 0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv_buy_limit).setVisibility(project.limitOneself ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data and request code 1 is handled; any other result leaves the
        // screen open.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            boolean pay = data.getBooleanExtra("pay", false);
            boolean order = data.getBooleanExtra("order", false);
            if (pay || order) {
                Intent intent = getIntent();
                // Given the enclosing check this is always true, so the caller receives "order" as
                // true in this activity's own launching intent.
                intent.putExtra("order", pay || order);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
