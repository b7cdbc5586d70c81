package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;
import cn.aigestudio.datepicker.views.MonthView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ProjectDateAdapter;
import com.alpha.knight.adapter.ProjectShopcartAdapter;
import com.alpha.knight.bean.project.LocalProjectInfo;
import com.alpha.knight.bean.project.ProjectSelectDate;
import com.alpha.knight.bean.project.ReserveProjectInfo;
import com.alpha.knight.fragment.ProjectInfoFragment;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reserves a club's projects ("id", "racename") for a day: a strip of days, one
 * ProjectInfoFragment per day in the pager and a cart per day. The cart list of a day is the
 * same list its fragment keeps as its local selection. Checkout goes to ReserveConfigAcitivity.
 */
public class ReserveProjectActivity extends BaseActivity {

    private static final int DAYS = 7;
    private static final int REQUEST_VIP = 2;
    private static final int REQUEST_CONFIG = 3;

    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.img_date_more)
    ImageView img_date_more;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_buy_num)
    TextView tv_buy_num;
    @BindView(R.id.tv_money_all)
    TextView tv_money_all;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.btn_post_order)
    AutoButtonView btn_post_order;

    private int raceid;
    private final List<ProjectSelectDate> dates = new ArrayList<>();
    private final Map<String, ArrayList<LocalProjectInfo>> carts = new HashMap<>();
    private ProjectDateAdapter dateAdapter;
    private PagerAdapter pagerAdapter;
    private ProjectShopcartAdapter shopcartAdapter;
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_project);
        ButterKnife.bind(this);
        raceid = getIntent().getIntExtra("id", 0);
        String racename = getIntent().getStringExtra("racename");
        if (TextUtils.isEmpty(racename)) {
            setTitle(R.string.appoint_project_title);
        } else {
            setTitle(racename);
        }

        dateAdapter = new ProjectDateAdapter(this, dates, (MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 48)) / 6);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_date.setLayoutManager(manager);
        rv_date.setAdapter(dateAdapter);
        rv_date.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewPage.setCurrentItem(position);
            }
        });
        pagerAdapter = new PagerAdapter();
        viewPage.setAdapter(pagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dateAdapter.updateDate(dates.get(position).date);
                rv_date.scrollToPosition(position);
                updateBottom();
            }
        });
        setDates(DateUtil.getCurrentDate(DateUtil.dateFormatYMD));
    }

    /** Shows DAYS days from the given one (yyyy-MM-dd) and selects the first. */
    private void setDates(String start) {
        dates.clear();
        for (int i = 0; i < DAYS; i++) {
            ProjectSelectDate date = new ProjectSelectDate();
            date.date = DateUtil.getCurrentDateByOffset(start, DateUtil.dateFormatYMD, i);
            date.num = count(getCart(date.date));
            dates.add(date);
        }
        pagerAdapter.notifyDataSetChanged();
        viewPage.setCurrentItem(0, false);
        dateAdapter.updateDate(dates.get(0).date);
        rv_date.scrollToPosition(0);
        updateBottom();
    }

    private String currentDate() {
        return dates.get(viewPage.getCurrentItem()).date;
    }

    private ArrayList<LocalProjectInfo> getCart(String date) {
        ArrayList<LocalProjectInfo> cart = carts.get(date);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(date, cart);
        }
        return cart;
    }

    private static int count(List<LocalProjectInfo> cart) {
        int num = 0;
        for (LocalProjectInfo info : cart) {
            num += info.count;
        }
        return num;
    }

    /** Recounts the current day's cart: number, total, the day's badge and the open cart sheet. */
    private void updateBottom() {
        ArrayList<LocalProjectInfo> cart = getCart(currentDate());
        money = 0;
        for (LocalProjectInfo info : cart) {
            money += info.getSpecialProject() ? info.projectPrice : info.count * info.realprice;
        }
        money = MyUtils.formatDouble(money);
        int num = count(cart);
        tv_buy_num.setText(String.valueOf(num));
        tv_buy_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv_money_all.setText(getString(R.string.total_money, MyUtils.subZeroAndDot(money)));
        dates.get(viewPage.getCurrentItem()).num = num;
        dateAdapter.notifyDataSetChanged();
        if (shopcartAdapter != null) {
            shopcartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A normal project was added or taken away in the list (its selectNum is already changed).
     * positions is where the add button sits on screen, null for a removal.
     */
    public void updateShopcart(ReserveProjectInfo data, boolean add, int[] positions) {
        ArrayList<LocalProjectInfo> cart = getCart(currentDate());
        LocalProjectInfo local = null;
        for (LocalProjectInfo info : cart) {
            if (info.id == data.id && info.memberid == data.memberid && !info.getSpecialProject()) {
                local = info;
                break;
            }
        }
        if (local == null && add) {
            local = new LocalProjectInfo();
            local.id = data.id;
            local.memberid = data.memberid;
            local.projectType = data.projectType;
            local.title = data.title;
            local.realprice = data.realPrice;
            local.projectPrice = data.realPrice;
            local.limitOneself = data.limitOneself;
            local.maxBalanceRate = data.maxBalanceRate;
            cart.add(local);
        }
        if (local != null) {
            local.count = data.selectNum;
            if (local.count <= 0) {
                cart.remove(local);
            }
        }
        updateBottom();
    }

    /** Time slots of a coach or horse chosen (add) or dropped in ReserveHCProjectActivity. */
    public void updateShopcartBySpecialList(ArrayList<LocalProjectInfo> list, boolean add) {
        if (list != null) {
            ArrayList<LocalProjectInfo> cart = getCart(currentDate());
            for (LocalProjectInfo info : list) {
                if (add) {
                    if (!cart.contains(info)) {
                        cart.add(info);
                    }
                } else {
                    cart.remove(info);
                }
            }
        }
        updateBottom();
    }

    @OnClick(R.id.img_date_more)
    void showDateDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_select_data, null);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (MyUtils.getScreenWidth(this) * 0.9);
        dialog.getWindow().setAttributes(lp);
        DatePicker picker = (DatePicker) content.findViewById(R.id.datePicker);
        Calendar cal = Calendar.getInstance();
        picker.setMode(DPMode.SINGLE);
        picker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        picker.setOnDatePickedListener(new MonthView.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                String day = DateUtil.getStringByFormat(date, "yyyy-M-d", DateUtil.dateFormatYMD);
                if (DateUtil.compare2Date(DateUtil.getCurrentDate(DateUtil.dateFormatYMD), day, DateUtil.dateFormatYMD)) {
                    ToastUtils.showToast(ReserveProjectActivity.this, R.string.tip_already);
                    return;
                }
                dialog.dismiss();
                for (int i = 0; i < dates.size(); i++) {
                    if (dates.get(i).date.equals(day)) {
                        viewPage.setCurrentItem(i);
                        return;
                    }
                }
                setDates(day);
            }
        });
    }

    @OnClick(R.id.iv_cart)
    void showShopcartBottomSheet() {
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            return;
        }
        final ArrayList<LocalProjectInfo> cart = getCart(currentDate());
        if (cart.isEmpty()) {
            return;
        }
        RecyclerView rv = new RecyclerView(this);
        rv.setBackgroundResource(R.color.white);
        rv.setLayoutManager(new LinearLayoutManager(this));
        shopcartAdapter = new ProjectShopcartAdapter(this, cart);
        shopcartAdapter.setUpdateListener(new ProjectShopcartAdapter.ShopcartUpdateListener() {
            @Override
            public void add(int[] location, LocalProjectInfo item) {
                changedInCart(item);
            }

            @Override
            public void delete(LocalProjectInfo item) {
                changedInCart(item);
            }
        });
        rv.setAdapter(shopcartAdapter);
        rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    LocalProjectInfo item = cart.remove(position);
                    changedInCart(item);
                }
            }
        });
        bottomSheetLayout.showWithSheetView(rv);
    }

    /** A cart row changed (count or removed): the day's project list follows it. */
    private void changedInCart(LocalProjectInfo item) {
        ArrayList<LocalProjectInfo> cart = getCart(currentDate());
        ProjectInfoFragment fragment = pagerAdapter.fragments.get(viewPage.getCurrentItem());
        if (fragment != null) {
            if (item.getSpecialProject()) {
                int left = 0;
                for (LocalProjectInfo info : cart) {
                    if (info.memberid == item.memberid && info.projectType == item.projectType) {
                        left += info.count;
                    }
                }
                fragment.updateSpecial(item.memberid, item.projectType, left, true);
            } else {
                fragment.updateNormal(item.memberid, item.id, cart.contains(item) ? item.count : 0);
            }
        }
        if (cart.isEmpty()) {
            bottomSheetLayout.dismissSheet();
        }
        updateBottom();
    }

    @OnClick(R.id.btn_post_order)
    void postOrder() {
        ArrayList<LocalProjectInfo> cart = getCart(currentDate());
        if (cart.isEmpty()) {
            ToastUtils.showToast(this, R.string.reserve_select_project);
            return;
        }
        Intent intent = new Intent(this, ReserveConfigAcitivity.class);
        intent.putExtra("raceid", raceid);
        intent.putExtra("money", money);
        intent.putExtra("date", currentDate());
        intent.putParcelableArrayListExtra("datas", cart);
        startActivityForResult(intent, REQUEST_CONFIG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CONFIG && data.getBooleanExtra("order", false)) {
            finish();
        } else if (requestCode == REQUEST_VIP && data.getBooleanExtra("pay", false)) {
            // New membership, new prices: the days are loaded again with empty carts.
            carts.clear();
            setDates(dates.get(0).date);
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            super.onBackPressed();
        }
    }

    /** One project list per day; pages are rebuilt when the days change. */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        final Map<Integer, ProjectInfoFragment> fragments = new HashMap<>();

        PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            String date = dates.get(position).date;
            return ProjectInfoFragment.newInstance(raceid, getCart(date), date);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProjectInfoFragment fragment = (ProjectInfoFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return dates.size();
        }
    }
}
