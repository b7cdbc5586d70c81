/*
 * Lists the user's saved receive addresses and lets them pick, edit, delete or add one. getData
 * fetches the addresses on an IO thread and fills MyAdapter on the main thread, while
 * LoadingViewLayout switches between the loading, content, empty and error views. Once a load has
 * succeeded, onResume clears the list and reloads it, so changes made in
 * CrowdfoudingAddAdsActivity show up. Ticking a row's checkbox stores that address in ads and
 * add_id and finishes, and finish returns both to the caller. A delete first goes to the server,
 * and the row is removed only on success.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.AddressBean;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.user.MyAddressBean;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrowdfoudingMyAdsActivity extends BaseActivity {

    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Shown text (area followed by street) of the chosen address; it stays null until a checkbox
     * is clicked.
     */
    private String ads;
    /**
     * Id of the chosen address; it stays 0 until a checkbox is clicked.
     */
    private int add_id;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.btn_add_ads)
    AutoButtonView btnAddAds;
    private MyAdapter adapter;
    private LoadingViewLayout loadingViewLayout;
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * Becomes false only after a response with status 1. The first onResume, right after onCreate
     * has started a load, therefore does not load a second time.
     */
    boolean isFirst = true;
    @BindView(R.id.line)
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfouding_my_ads);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_my_ads));
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            // The old rows are cleared first because addAll appends; without this, every resume
            // would duplicate the list.
            adapter.cleanAll();
            getData();
        }

    }

    private void getData() {
        loadingViewLayout.showLoading();
        addSubscription(ApiRequest.GetUserRecAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MyAddressBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingViewLayout.showError();
                    }

                    @Override
                    public void onNext(MyAddressBean bean) {
                        // Only status 1 counts as success here; any other status goes to
                        // handleErrorStatus and shows the error view, whose button calls getData
                        // again.
                        if (bean.status == 1) {
                            isFirst = false;
                            // A null or empty list hides the divider line and shows the no-address
                            // message instead of an empty list.
                            if (bean.data != null && bean.data.size() > 0) {
                                loadingViewLayout.showContentView();
                                adapter.addAll(bean.data);
                                line.setVisibility(View.VISIBLE);
                            } else {
                                line.setVisibility(View.GONE);
                                loadingViewLayout.showEmptyNoImage(R.string.tv_no_adds);
                            }
                        } else {
                            handleErrorStatus(bean.status, bean.messsage);
                            loadingViewLayout.showError();
                        }
                    }
                }));
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, put on the launching intent. After a back press with no
        // pick, the caller receives ads null and add_id 0.
        setResult(RESULT_OK, getIntent().putExtra("ads", ads).putExtra("add_id", add_id));
        super.finish();
    }

    private void initView() {
        // Wraps ll so getData and deleteItem can swap its content between the loading, empty,
        // error and list states.
        loadingViewLayout = new LoadingViewLayout(this, ll);
        loadingViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        btnAddAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CrowdfoudingAddAdsActivity.class);
            }
        });
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setHasFixedSize(true);
        adapter = new MyAdapter();
        rlv.setAdapter(adapter);
        // Draws a 1-size divider in the gray_little colour between rows.
        rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.gray_little)).size(1).build());
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * Rows in display order; they change only through addAll, deleteItem and cleanAll, and
         * each of these calls notifyDataSetChanged.
         */
        List<AddressBean.DataBean> list = new ArrayList<AddressBean.DataBean>();

        /**
         * Index of the row whose checkbox was clicked; -1 means no row is checked.
         */
        private int clickPosition = -1;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ads, parent, false));
        }

        public void addAll(List<AddressBean.DataBean> datas) {
            // A null or empty list leaves the rows as they are and triggers no refresh.
            if (datas != null && datas.size() > 0) {
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }

        public void deleteItem(int pos) {
            list.remove(pos);
            notifyDataSetChanged();
            // When the last row has been removed, the empty view is shown; this one comes from
            // showEmpty, not from the showEmptyNoImage used in getData.
            if (list == null || list.size() == 0)
                loadingViewLayout.showEmpty();
        }

        public void cleanAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final AddressBean.DataBean data = list.get(position);
            // Area and street are joined with no separator; the same string is returned as ads.
            holder.tvAds.setText(data.area + data.street);
            holder.tvName.setText(data.realName);
            holder.tvTel.setText(data.mobile);

            // The checked state is set on every bind, because a recycled holder keeps the state of
            // the row it showed before.
            if (clickPosition == position)
                holder.cb.setChecked(true);
            else
                holder.cb.setChecked(false);

            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording the pick and calling finish at once means the result carries this
                    // row. For example, ticking the row with id 7 returns add_id 7.
                    clickPosition = position;
                    ads = data.area + data.street;
                    add_id = data.id;
                    notifyDataSetChanged();
                    finish();
                }
            });

            holder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is removed only after the server accepts the delete, looked up by
                    // its address id at that time.
                    deleteAds(data.id);
                }
            });

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the editor in edit mode with this row's fields; onResume then reloads
                    // the list when the user comes back.
                    Intent intent = new Intent(CrowdfoudingMyAdsActivity.this, CrowdfoudingAddAdsActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("provice", data.area);
                    intent.putExtra("street", data.street);
                    intent.putExtra("name", data.realName);
                    intent.putExtra("tel", data.mobile);
                    intent.putExtra("id", data.id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb)
        AppCompatCheckBox cb;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_ads)
        TextView tvAds;
        @BindView(R.id.delete_layout)
        FrameLayout delete_layout;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the address id to deleteReceiveAddress. Here success is any status above 0, unlike the
     * status 1 check in getData.
     */
    private void deleteAds(final int id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        addSubscription(ApiRequest.deleteReceiveAddress(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.status > 0) {
                            // The row is found again by id rather than by the position it had when
                            // clicked, because the list may have been reloaded while the request
                            // was running. If no row matches, nothing changes.
                            for (int i = 0; i < adapter.list.size(); i++) {
                                if (adapter.list.get(i).id == id) {
                                    adapter.deleteItem(i);
                                    break;
                                }
                            }
                        } else {
                            handleErrorStatus(data.status, data.message);
                        }
                    }
                }));
    }
}
