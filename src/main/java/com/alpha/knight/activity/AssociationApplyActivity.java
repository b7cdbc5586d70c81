package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.AnnouncementApplyBean;
import com.alpha.knight.bean.AssociationInfoMineBean;
import com.alpha.knight.helper.OrderConstans;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SuperEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Joins (or renews) an association: pick a membership type and a period, give name and address,
 * then pay the order; the caller gets "update" = true after a payment.
 */
public class AssociationApplyActivity extends BaseActivity {

    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rv_as_type)
    RecyclerView rv_as_type;
    @BindView(R.id.rv_as_year)
    RecyclerView rv_as_year;
    @BindView(R.id.et_name)
    SuperEditText et_name;
    @BindView(R.id.et_address)
    SuperEditText et_address;
    @BindView(R.id.btn_submit)
    AutoButtonView btn_submit;

    private int associationId;
    private LoadingViewLayout loadingView;
    private TypeAdapter typeAdapter;
    private YearAdapter yearAdapter;
    private AnnouncementApplyBean.AsApplyInfo selectType;
    private AnnouncementApplyBean.AsApplyYearInfo selectYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_apply);
        ButterKnife.bind(this);
        setTitle(getString(R.string.association_apply, getIntent().getStringExtra("title")));
        associationId = getIntent().getIntExtra("association_id", 0);
        AssociationInfoMineBean.AssociationInfoMine mine =
                (AssociationInfoMineBean.AssociationInfoMine) getIntent().getSerializableExtra("association");
        if (mine != null) {
            et_name.setText(mine.name);
            et_address.setText(mine.address);
        }

        typeAdapter = new TypeAdapter();
        rv_as_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_as_type.setAdapter(typeAdapter);
        rv_as_type.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectType(typeAdapter.getItem(position));
            }
        });
        yearAdapter = new YearAdapter();
        rv_as_year.setLayoutManager(new GridLayoutManager(this, 3));
        rv_as_year.setAdapter(yearAdapter);
        rv_as_year.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectYear = yearAdapter.getItem(position);
                yearAdapter.notifyDataSetChanged();
                btn_submit.setText(getString(R.string.total_money, MyUtils.subZeroAndDot(selectYear.price)));
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        loadingView.showLoading();
        addSubscription(ApiRequest.getAssociationProjects(associationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnnouncementApplyBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(AnnouncementApplyBean bean) {
                        if (bean.status == 1) {
                            if (bean.datas == null || bean.datas.isEmpty()) {
                                loadingView.showEmptyNoImage(R.string.tip_null);
                                return;
                            }
                            loadingView.showContentView();
                            typeAdapter.setNewData(bean.datas);
                            selectType(bean.datas.get(0));
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void selectType(AnnouncementApplyBean.AsApplyInfo type) {
        selectType = type;
        selectYear = null;
        typeAdapter.notifyDataSetChanged();
        yearAdapter.setNewData(type.projects);
        btn_submit.setText(R.string.go_pay);
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (selectYear == null) {
            ToastUtils.showToast(this, R.string.association_select_year);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.association_input_name);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, R.string.tv_cf_tip4);
            return;
        }
        OrderJson json = new OrderJson();
        json.associationid = associationId;
        json.modelid = selectType.id;
        json.projectid = selectYear.id;
        json.name = name;
        json.address = address;
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", 0);
        map.put("orderType", OrderConstans.ORDER_ASSOCIATION);
        map.put("orderInfo", new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this, selectYear.price, map);
    }

    /** Serialized into "orderInfo". */
    public class OrderJson {
        public int associationid;
        public int modelid;
        public int projectid;
        public String name;
        public String address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("pay", false)) {
            Intent intent = getIntent();
            intent.putExtra("update", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void bindOption(BaseViewHolder helper, String text, boolean selected) {
        helper.setText(R.id.tv_name, text)
                .setTextColor(R.id.tv_name, ContextCompat.getColor(this, selected ? R.color.blue_index : R.color.tv_normal));
        helper.getView(R.id.tv_name).setBackgroundResource(selected ? R.drawable.bg_frames_blue_small : R.drawable.bg_frames_gray_small);
    }

    private class TypeAdapter extends BaseQuickAdapter<AnnouncementApplyBean.AsApplyInfo, BaseViewHolder> {
        TypeAdapter() {
            super(R.layout.item_apply_option);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnnouncementApplyBean.AsApplyInfo item) {
            bindOption(helper, item.name, item == selectType);
        }
    }

    private class YearAdapter extends BaseQuickAdapter<AnnouncementApplyBean.AsApplyYearInfo, BaseViewHolder> {
        YearAdapter() {
            super(R.layout.item_apply_option);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnnouncementApplyBean.AsApplyYearInfo item) {
            bindOption(helper, item.title + "\n" + getString(R.string.money_with, MyUtils.subZeroAndDot(item.price)),
                    item == selectYear);
        }
    }
}
