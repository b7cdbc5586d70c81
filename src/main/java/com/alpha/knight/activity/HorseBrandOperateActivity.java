/*
 * Shows the horse brands loaded for one horse id, grouped under date-range header rows, and lets
 * the user mark each item for sale or not before sending both id lists to the server. onCreate
 * reads the horse id and builds the list, then getData feeds the result to MyAdapter. MyAdapter
 * flattens it into one list of headers and items and keeps, on each header, its item count and how
 * many items have status 1. Item, header and bottom select-all clicks all change those statuses,
 * the counts and the shared headFull counter, and noticeButton then updates the confirm label.
 * sellHorseBrands submits, and after a success finish hands the number of items sent as sells back
 * to the caller.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.horse.HorseBrandInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//上架马配
public class HorseBrandOperateActivity extends BaseActivity {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * The bottom select-all icon. Its selected flag, not its image, is what the code reads back as
     * the all-selected state.
     */
    @BindView(R.id.iv_select)
    ImageView iv_select_bottom;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.root)
    LinearLayout root;


    private LoadingViewLayout loadingView;
    /**
     * Read from the launching intent; 0 when the extra is absent.
     */
    private int horseid;

    private MyAdapter adapter;

    /**
     * Set only after a successful submit; finish checks it to decide whether to return a result.
     */
    private boolean isChange=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_brand_opreate);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_sale_mp));
        horseid=getIntent().getIntExtra("horseid",0);
        initView();
        getData();
    }

    private void initView() {
        // The loading layout wraps root and switches between loading, error, empty and content
        // states. Its error button simply reruns getData.
        loadingView = new LoadingViewLayout(this, root);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);
        rlv.setHasFixedSize(true);
        adapter=new MyAdapter();
        rlv.setAdapter(adapter);
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is picked from the old state, dealAll gets the new state, and only
                // then is the flag flipped, so all three isSelected reads see the old value.
                // Example: unselected gives the selected icon, dealAll(true), then the flag
                // becomes true.
                iv_select_bottom.setImageResource(!iv_select_bottom.isSelected()?R.drawable.icon_selected:R.drawable.icon_unselect);
                adapter.dealAll(!iv_select_bottom.isSelected());
                iv_select_bottom.setSelected(!iv_select_bottom.isSelected());

            }
        });
        click(ll_confirm, new Action1() {
            @Override
            public void call(Object o) {
                // getValues is the full list, headers and unselected items included, so the toast
                // appears only when nothing was loaded at all.
                if (adapter.getValues()!=null&&adapter.getValues().size()>0){
                    sellHorseBrands();
                }else {
                    ToastUtils.showToast(HorseBrandOperateActivity.this,getString(R.string.tip_select_horse_brand));
                }
            }
        });

    }
    private void getData() {
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("horseid", horseid);
        // The two status codes 0 and 1 are passed as one comma-joined value.
        options.put("status", "0,1");
        addSubscription(
                ApiRequest.GetMyUseableHorseBrands(options).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // No subscribeOn follows this doOnSubscribe, so it runs on the
                                // subscribing main thread and can touch the loading view.
                                loadingView.showLoading();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HorseBrandInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingView.showError();
                                handleError(e);
                            }

                            @Override
                            public void onNext(HorseBrandInfo info) {
                                // Success needs a positive status and a non-null list. An empty
                                // list first shows the content view and then switches to the empty
                                // state.
                                if (info.status>0 && info.horseBrands != null) {
                                    loadingView.showContentView();
                                    if (info.horseBrands.size()>0){
                                        adapter.addAll(info.horseBrands);
                                    }else {
                                        loadingView.showEmpty();
                                    }

                                } else {
                                    loadingView.showError();
                                    handleErrorStatus(info.status, info.message, false);
                                }
                            }
                        })
        );
    }
    private void sellHorseBrands() {
        String sell_ids="";
        String unsell_ids="";
        // Reset on each submit, so finish reports only this submit's count.
        used_num=0;
        for (HorseBrandInfo.HorseBrandsBean bean:adapter.getValues()){
            // Header beans are skipped. Status 0 goes to unsells, and any other status goes to
            // sells and is counted in used_num.
            if(!bean.isHead){
                if (bean.status==0){
                    unsell_ids+=","+bean.id;
                }else {
                    sell_ids+=","+bean.id;
                    used_num++;
                }
            }
        }
       
        // Each id was appended with a leading comma, so removing the first comma turns ",12,15"
        // into "12,15". An empty string is left as it is.
        if(!TextUtils.isEmpty(sell_ids)) {
        	sell_ids = sell_ids.replaceFirst(",", "");
        }
        if(!TextUtils.isEmpty(unsell_ids)) {
        	unsell_ids = unsell_ids.replaceFirst(",", "");
        }

        Map<String, Object> options = new HashMap<>();
        options.put("sells",sell_ids);
        options.put("unsells",unsell_ids);

        addSubscription(
                ApiRequest.toggleHorseBrandSell(options).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showProgressDialog();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                removeProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Only status 1 counts as success here, while loading accepts any
                                // positive status.
                                if (baseBean.status == 1) {
                                    ToastUtils.showToast(HorseBrandOperateActivity.this, getString(R.string.sell_horse_brand_success));
                                    // Makes finish pass used_num back before the screen closes.
                                    isChange=true;
                                    finish();
                                } else {
                                    handleErrorStatus(baseBean.status, baseBean.message, false);
                                }
                            }
                        })
        );
    }
    int used_num=0;


    /**
     * Keeps one flat list where each date-range group is a header bean followed by its items. On a
     * header, size is the group's item count, contains is how many items have status 1, and status
     * 1 means the whole group is selected.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<HorseBrandInfo.HorseBrandsBean> list = new ArrayList<>();

        /**
         * Header key to that group's item beans, in first-seen order. Header clicks use it to flip
         * every item in a group.
         */
        private Map<String, ArrayList<HorseBrandInfo.HorseBrandsBean>> brandsMap=new LinkedHashMap<>();


        /**
         * Header key to the header bean's index in list.
         */
        private Map<String,Integer> pos_head=new HashMap<>();

        /**
         * Number of headers whose group is fully selected. It is compared with the group count to
         * set the select-all icon.
         */
        private int headFull=0;


        /**
         * Items share a key when the first four characters of startdate match and the month-day
         * forms of startdate and enddate match; dashes are removed from the month-day parts.
         */
        public String getHeaderId(HorseBrandInfo.HorseBrandsBean horseBrandsBean){
            String start_new=DateUtil.getStringByFormat(horseBrandsBean.startdate.replace("T", " "), DateUtil.dateFormatMD);
            String end_new=DateUtil.getStringByFormat(horseBrandsBean.enddate.replace("T", " "), DateUtil.dateFormatMD);
            String id=horseBrandsBean.startdate.substring(0,4)+start_new.replace("-","")+end_new.replace("-","");
            return id;
        }

        public void addAll(List<HorseBrandInfo.HorseBrandsBean> datas) {
            list.clear();
            // head follows the index the next bean takes in list. A new group adds two (header,
            // then item) and a known group adds one, so pos_head stores the header's exact index.
            int head=0;
            HorseBrandInfo.HorseBrandsBean headBean=null;
            for (HorseBrandInfo.HorseBrandsBean horseBrandsBean:datas){
                if (!brandsMap.containsKey(getHeaderId(horseBrandsBean))){
                    // A new key makes a header bean built from this item, inserted just before the
                    // item, and starts the group's list with this item.
                    headBean = new HorseBrandInfo().new HorseBrandsBean(horseBrandsBean);
                    brandsMap.put(getHeaderId(horseBrandsBean), getList(horseBrandsBean));
                    list.add(headBean);
                    list.add(horseBrandsBean);
                    pos_head.put(getHeaderId(horseBrandsBean),head);
                    head++;
                }else {
                    brandsMap.get(getHeaderId(horseBrandsBean)).add(horseBrandsBean);
                    list.add(horseBrandsBean);
                }
                // size goes to the header created most recently, so each group's size is right
                // only if its items arrive one after another.
                if (headBean!=null)
                    headBean.size++;
                // contains is counted on the header found through pos_head, so it is right in any
                // input order.
                if (horseBrandsBean.status==1){
                    list.get(pos_head.get(getHeaderId(horseBrandsBean))).contains++;
                }
                head++;
            }
            notifyWithDeal();

        }

        /**
         * A header is marked selected when all its items have status 1 and is counted into
         * headFull. For example, a group of 3 with contains 3 gets status 1. The select-all icon
         * turns on when every group is full, then the rows and the confirm label are refreshed.
         */
        private void notifyWithDeal(){
            for (String key:brandsMap.keySet()){
                if (list.get(pos_head.get(key)).size==list.get(pos_head.get(key)).contains){
                    list.get(pos_head.get(key)).status=1;
                    headFull++;
                }else {
                    list.get(pos_head.get(key)).status=0;
                }
            }

            // The number of values in brandsMap equals the number of groups.
            if (headFull==brandsMap.values().size()){
                iv_select_bottom.setImageResource(R.drawable.icon_selected);
                iv_select_bottom.setSelected(true);
            }else {
                iv_select_bottom.setImageResource(R.drawable.icon_unselect);
                iv_select_bottom.setSelected(false);
            }
            notifyDataSetChanged();
            noticeButton();
        }
        @Override
        public int getItemViewType(int position) {
            // Headers use type 2 and ViewHolder2, every other bean type 1 and ViewHolder1.
            // onCreateViewHolder and onBindViewHolder cast based on these two numbers.
            if (list.get(position).isHead)
                return 2; //日期头
            else
                return 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (1 == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_horsebrand, parent, false);
                return new ViewHolder1(view);
            } else if (2 == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_header, parent, false);
                return new ViewHolder2(view);
            }
            // Reached only for a type getItemViewType never returns.
            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            HorseBrandInfo.HorseBrandsBean bean = list.get(position);
            if (bean.isHead) {
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                viewHolder2.bindData(bean);
            } else {
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                viewHolder1.bindData(bean);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returns the live list the adapter draws from, headers included.
         */
        public List<HorseBrandInfo.HorseBrandsBean> getValues() {
            return list;
        }


        /**
         * Sets every bean, headers included, to status 1 or 0 whatever its previous status. It
         * then sets each header's contains to its size or 0 and headFull to the group count or 0,
         * so the counters match the new statuses.
         */
        public void dealAll(boolean n) {
            for (HorseBrandInfo.HorseBrandsBean bean:list){
                bean.status=n?1:0;
            }
            for (String key:brandsMap.keySet()){
                list.get(pos_head.get(key)).contains=n?list.get(pos_head.get(key)).size:0;
            }
            headFull=n?brandsMap.size():0;
            notifyDataSetChanged();
            noticeButton();
        }

        public void noticeButton(){
            // Sums contains over all headers to get the selected item count. Groups with 2 and 1
            // selected give 3, shown through confirm_with_num; 0 falls back to the plain label.
            int select=0;
            for (String key:brandsMap.keySet()){
                select+=list.get(pos_head.get(key)).contains;
            }
            if (select>0){
                tv_confirm.setText(getString(R.string.confirm_with_num,select));
            }else
                tv_confirm.setText(getString(R.string.confirm));
        }

        public class ViewHolder1 extends ViewHolder {
            @BindView(R.id.iv)
            View iv;
            @BindView(R.id.tv_status)
            TextView tv_status;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.iv_select)
            ImageView iv_select;
            @BindView(R.id.divide)
            View divide;


            public ViewHolder1(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            public void bindData(final HorseBrandInfo.HorseBrandsBean info) {
                String start = DateUtil.getStringByFormat(info.startdate.replace("T", " "), DateUtil.dateFormatYMD);
                String end = DateUtil.getStringByFormat(info.enddate.replace("T", " "), DateUtil.dateFormatYMD);
                // Status chooses the label, color and dot. Only 0 and 1 set the select icon, 2 to
                // 4 show the date range in gray, and 5 shows the used date instead of the range.
                switch (info.status) {
                    case 0://未使用
                        tv_status.setText(R.string.horsebrand_status);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.blue_little));
                        iv.setBackgroundResource(R.drawable.circle_blue2);
                        tv_time.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
                        iv_select.setImageResource(R.drawable.icon_unselect);
                        break;
                    case 1://已上架
                        tv_status.setText(R.string.horsebrand_status1);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.yellow_4));
                        iv.setBackgroundResource(R.drawable.circle_orange);
                        tv_time.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
                        iv_select.setImageResource(R.drawable.icon_selected);
                        break;
                    case 2://已到期

                        tv_status.setText(R.string.horsebrand_status2);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.gray_normal));
                        iv.setBackgroundResource(R.drawable.circle_gray1);
                        tv_time.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
                        break;
                    case 3://被购买

                        tv_status.setText(R.string.horsebrand_status3);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.gray_normal));
                        iv.setBackgroundResource(R.drawable.circle_gray1);
                        tv_time.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
                        break;
                    case 4://被使用

                        tv_status.setText(R.string.horsebrand_status4);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.gray_normal));
                        iv.setBackgroundResource(R.drawable.circle_gray1);
                        tv_time.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
                        break;
                    case 5://已使用

                        // usedtime is read only for status 5.
                        String used = DateUtil.getStringByFormat(info.usedtime.replace("T", " "), DateUtil.dateFormatYMD);
                        tv_status.setText(R.string.horsebrand_status5);
                        tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.gray_normal));
                        iv.setBackgroundResource(R.drawable.circle_gray1);
                        tv_time.setText(used.replace("-", ".") + "使用");
                        break;
                }
                // Applied after the switch, so the select icon is always shown and the dot always
                // hidden, whatever a case set.
                iv_select.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);

                // The divider shows only when the next row is an item, so each group's last item
                // has none. For the list's last row, get throws and the catch hides the divider.
                try {
                    if (!list.get(getAdapterPosition()+1).isHead){
                        divide.setVisibility(View.VISIBLE);
                    }else {
                        divide.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    divide.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon is chosen from the status before the toggle below.
                        iv_select.setImageResource(info.status==0?R.drawable.icon_selected:R.drawable.icon_unselect);
                        // The header bean of this item's group, whose contains is updated by the
                        // click.
                        HorseBrandInfo.HorseBrandsBean bean=list.get(pos_head.get(getHeaderId(info)));
                        if (info.status==0){
                            info.status=1;
                            bean.contains++;
                            tv_status.setText(R.string.horsebrand_status1);
                            tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.yellow_4));

                        }else {
                            info.status=0;
                            bean.contains--;
                            tv_status.setText(R.string.horsebrand_status);
                            tv_status.setTextColor(ContextCompat.getColor(HorseBrandOperateActivity.this, R.color.blue_little));

                        }
                        // headFull rises when this click fills the group and falls only when a
                        // full group just lost one item. For a group of 3, contains going from 2
                        // to 3 adds one, and 3 to 2 with header status 1 removes one.
                        if (bean.contains==bean.size){
                            bean.status=1;
                            headFull++;
                        }else{
                            if (bean.status==1 && bean.contains==bean.size-1){//一个被减少
                                headFull--;
                            }
                            bean.status=0;
                        }
                        iv_select_bottom.setSelected(headFull==brandsMap.size()?true:false);
                        iv_select_bottom.setImageResource(headFull==brandsMap.size()?R.drawable.icon_selected:R.drawable.icon_unselect);
                        // Only the header row is redrawn; this row's views were already set
                        // directly above.
                        notifyItemChanged(pos_head.get(getHeaderId(info)));
                        noticeButton();

                    }
                });

            }
        }

        public class ViewHolder2 extends ViewHolder {
            @BindView(R.id.tv_month)
            TextView tv_month;
            @BindView(R.id.iv_select)
            ImageView iv_select2;

            public ViewHolder2(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Shows the header's month-day range, with the icon taken from the header's status.
             */
            public void bindData(final  HorseBrandInfo.HorseBrandsBean info) {
               
                String start= DateUtil.getStringByFormat(info.startdate.replace("T", " "), DateUtil.dateFormatMD);
                String end = DateUtil.getStringByFormat(info.enddate.replace("T", " "), DateUtil.dateFormatMD);
                tv_month.setText(start.replace("-",".")+"-"+end.replace("-","."));
                iv_select2.setVisibility(View.VISIBLE);
                iv_select2.setImageResource(info.status==0?R.drawable.icon_unselect:R.drawable.icon_selected);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon is chosen from the status before dealSome flips it.
                        iv_select2.setImageResource(info.status==0?R.drawable.icon_selected:R.drawable.icon_unselect);
                        dealSome(info);
                    }
                });
            }

            /**
             * Sets every item in the group to the opposite of the header's current status, then
             * flips the header, moving headFull by one and setting contains to the group size or
             * 0. Example: a group of 3 with contains 1 and header status 0 ends with all items at
             * 1, contains 3 and headFull one higher.
             */
            public void dealSome(HorseBrandInfo.HorseBrandsBean bean){
                for (HorseBrandInfo.HorseBrandsBean bean_son:brandsMap.get(getHeaderId(bean))){
                    bean_son.status=bean.status==0?1:0;
                }
                if (bean.status==0){
                    headFull++;
                    bean.status=1;
                    bean.contains=list.get(pos_head.get(getHeaderId(bean))).size;
                }else {
                    headFull--;
                    bean.status=0;
                    bean.contains=0;
                }
                iv_select_bottom.setSelected(headFull==brandsMap.size()?true:false);
                iv_select_bottom.setImageResource(headFull==brandsMap.size()?R.drawable.icon_selected:R.drawable.icon_unselect);
                notifyDataSetChanged();
                noticeButton();
            }

        }
    }

    /**
     * Common base type that lets the adapter return either row holder.
     */
    abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

     /**
      * Starts a group's item list with its first item when addAll creates a new header.
      */
     private ArrayList<HorseBrandInfo.HorseBrandsBean> getList( HorseBrandInfo.HorseBrandsBean bean) {
        ArrayList<HorseBrandInfo.HorseBrandsBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }



    @Override
    public void finish() {
        // RESULT_OK with used_num is set only after a successful submit; otherwise no result is
        // set before closing.
        if (isChange){
            Intent intent=getIntent();
            intent.putExtra("used_num",used_num);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }
}
