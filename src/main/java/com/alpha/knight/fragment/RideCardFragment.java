/*
 * Shows one race's ride cards as a RecyclerView list, under a header with the race icon and name,
 * a count of usable cards and use, sell and send buttons. create() passes the cards in as the
 * "infos" argument, onCreateView reads them once, and init builds the header, counts cards by
 * status, wires the buttons and calls initRcy. Each button opens RideCardOperateActivity with
 * request code 1, 2 or 3, and onActivityResult writes the new status and sort back into infos,
 * re-sorts it and refills the adapter. Row actions either cancel a sale through downRideCards or
 * open order details to cancel an appointment. infos and the adapter's own list are separate lists
 * of the same cards, and they are kept in the same order by hand.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.OrderDetailActivity;
import com.alpha.knight.activity.RideCardOperateActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.race.RideCardsOperateBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RideCardFragment extends BaseFragment {

    /**
     * Input cards, sorted in place by their own ordering. Row positions index both this list and
     * the adapter's list, so the two must stay in the same order.
     */
    ArrayList<RideCardInfo> infos;

    @BindView(R.id.rcy_ride_card)
    RecyclerView rcy_ride_card;

    /**
     * These header views are looked up by hand in init because they live in headView, not in the
     * fragment layout. They stay null when init returns early on an empty list.
     */
    ImageView iv_race;
    TextView tv_race_name;
    TextView tv_count;
    TextView tv_card_name;
    LinearLayout ll_use;
    LinearLayout ll_sell;
    LinearLayout ll_send;



    private View headView;
    /**
     * Counts only status 0 cards. It decides whether the use, sell and send buttons open the
     * operate screen or show a toast.
     */
    private int available_cards;//可用个数:所有
    /**
     * Counts status 0 and 1 cards, and is the number shown in tv_count.
     */
    private int available_cards_useful;//可用个数:未使用和未过期

    /**
     * Created on the first call to share and reused after that.
     */
    private ShareUtils shareUtils;
    private MyAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-empty "changes" list has any effect; any other result leaves
        // the list and the counters untouched.
        if(resultCode==Activity.RESULT_OK){

            ArrayList<RideCardInfo> list =data.getParcelableArrayListExtra("changes");
            if(list==null||list.size()==0)
                return;

            for(RideCardInfo item:list){
                // Each returned card is removed with equals, then added back with its new status
                // and sort, so it replaces its old entry instead of appearing twice.
                infos.remove(item);
                switch (requestCode){
                    case 1://用卡:status为4,sort为0
                        item.status=4;
                        item.sort=0;
                        // With this flag set, bindData shows the race income label for cards this
                        // user did not originate.
                        item.raceIncomePayed=true;
                        break;
                    case 2://卖卡:status为1,sort为1
                        item.status=1;
                        item.sort=1;

                        break;
                    case 3://转卡:status为3,sort为5
                        item.sort=5;
                        item.status=3;
                        break;
                }
                infos.add(item);
            }

            // The cards are re-sorted because their sort values changed, and the adapter then
            // copies infos in this new order, so the positions in both lists match again.
            Collections.sort(infos);
            adapter.addAll(infos);

            available_cards-=list.size();
            // Example: with available_cards 5 and available_cards_useful 7, using two cards gives
            // 3 and 5. Selling two gives 3 and 7, because a card for sale (status 1) still counts
            // as useful in init's loop.
            if(requestCode!=2) {
                available_cards_useful-=list.size();
            }

            tv_count.setText(Html.fromHtml(getString(R.string.some_pieces,available_cards_useful)));
            // After a sale, the share dialog opens only if the operate screen set "isShare".
            if(requestCode==2&&data.getBooleanExtra("isShare",false))
                share();
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * The list goes into the arguments Bundle under "infos", which is the key onCreateView reads.
     */
    public static RideCardFragment create(ArrayList<RideCardInfo> list){
        RideCardFragment myFragment = new RideCardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("infos", list);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept in mMView. When the view is requested again, the cached
        // view is detached from its old parent, because a View that still has a parent cannot be
        // added to a new one.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.viewpager_ride_card, container, false);
            ButterKnife.bind(this, mView);
            Bundle bundle=getArguments();
            if(bundle!=null){
                infos=bundle.getParcelableArrayList("infos");
            }
            init();

        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        return mView;
    }

    /**
     * Does nothing for a null or empty list, which leaves the header unbuilt and the RecyclerView
     * without an adapter. Otherwise the header shows the first card after sorting.
     */
    private void init(){
        if(infos==null||infos.size()<=0)
            return;

        // The header is inflated without a parent because initRcy hands it to ExRcvAdapterWrapper
        // as the list header.
        headView = mInflater.inflate(R.layout.top_ride_card, null);
        iv_race=(ImageView)headView.findViewById(R.id.iv_race);
        tv_race_name=(TextView)headView.findViewById(R.id.tv_race_name);
        tv_count=(TextView)headView.findViewById(R.id.tv_count);
        tv_card_name=(TextView)headView.findViewById(R.id.tv_card_name);
        ll_use=(LinearLayout)headView.findViewById(R.id.ll_use);
        ll_sell=(LinearLayout)headView.findViewById(R.id.ll_sell);
        ll_send=(LinearLayout)headView.findViewById(R.id.ll_send);

        //排序
        Collections.sort(infos);

        // The race icon and name come from the first card, so the sort must run before these reads
        // and before the adapter copies the list.
        GlideImageLoader.loadImageWithAll(act, MyUtils.getThumbUrl(infos.get(0).raceiconurl,3),iv_race,R.drawable.icon_race_default,R.drawable.icon_race_default);
        tv_race_name.setText(TextUtils.isEmpty(infos.get(0).racename)? "":infos.get(0).racename);
        tv_card_name.setText(R.string.ride_card_title);

        // Example: statuses 0, 0, 1, 4, 999 give available_cards 2 and available_cards_useful 3.
        for(RideCardInfo item:infos){
            if(item.status==0)
                available_cards++;
            if(item.status==1||item.status==0)
                available_cards_useful++;
        }
        tv_count.setText(Html.fromHtml(getString(R.string.some_pieces,available_cards_useful)));

        // Use, sell and send each pass the race id of the first card. Their request codes 1, 2 and
        // 3 are the cases handled in onActivityResult.
        click(ll_use, new Action1() {
            @Override
            public void call(Object o) {
                if(available_cards>0){
                    Intent intent=new Intent(act, RideCardOperateActivity.class);
                    intent.putExtra("page",RideCardOperateActivity.USE);
                    intent.putExtra("raceId",infos.get(0).raceid);
                    startActivityForResult(intent,1);
                }else{
                    ToastUtils.showToast(act,act.getString(R.string.none_ride_card_tip));
                }
            }
        });

        click(ll_sell, new Action1() {
            @Override
            public void call(Object o) {
                if(available_cards>0){
                    Intent intent=new Intent(act, RideCardOperateActivity.class);
                    intent.putExtra("page",RideCardOperateActivity.SELL);
                    intent.putExtra("raceId",infos.get(0).raceid);
                    startActivityForResult(intent,2);
                }else{
                    ToastUtils.showToast(act,act.getString(R.string.none_ride_card_tip));
                }
            }
        });

        click(ll_send, new Action1() {
            @Override
            public void call(Object o) {
                if(available_cards>0){
                    Intent intent=new Intent(act, RideCardOperateActivity.class);
                    intent.putExtra("page",RideCardOperateActivity.SEND);
                    intent.putExtra("raceId",infos.get(0).raceid);
                    startActivityForResult(intent,3);
                }else{
                    ToastUtils.showToast(act,act.getString(R.string.none_ride_card_tip));
                }
            }
        });

        initRcy();

    }



    /**
     * The adapter is wrapped so that headView scrolls as the first row. The adapter gets its own
     * copy of infos in the current sorted order.
     */
    private void initRcy(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_ride_card.setLayoutManager(layoutManager);
        rcy_ride_card.setHasFixedSize(true);
        adapter=new MyAdapter();
        ExRcvAdapterWrapper exRcvAdapterWrapper=new ExRcvAdapterWrapper(adapter,layoutManager);
        exRcvAdapterWrapper.setHeaderView(headView);

        rcy_ride_card.setAdapter(exRcvAdapterWrapper);
        adapter.addAll(infos);
    }


    /**
     * Its eight fields are filled by ButterKnife.bind through
     * RideCardFragment$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_mine)
        TextView tv_mine;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_invalidate)
        TextView tv_invalidate;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.tv_state_sell)
        TextView tv_state_sell;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_card_state)
        TextView tv_card_state;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Holders are reused for other cards, so every visibility and color is reset to its
         * default before the status switch. Otherwise a row would keep the look of the card it
         * showed before.
         */
        private void bindData(final RideCardInfo data,final int position){
            tv_title.setText(TextUtils.isEmpty(data.title) ? "" : data.title);

            // The "T" in each date is replaced with a space before formatting. Any exception, such
            // as a null date, leaves the validity line empty.
            try {
                String validate=getString(R.string.valid_time2, DateUtil.getYMD2(data.startdate.replace("T"," ")), DateUtil.getYMD2(data.enddate.replace("T"," ")));
                tv_invalidate.setText(TextUtils.isEmpty(validate) ? "" : validate );
            }catch (Exception e){
                tv_invalidate.setText("");
            }

            tv_state_sell.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            tv_state_sell.setTextColor(ContextCompat.getColor(act,R.color.red));
            tv_price.setTextColor(ContextCompat.getColor(act,R.color.red));
            switch (data.status){

                case 0://可用
                    tv_state_sell.setText(R.string.to_use);
                    tv_price.setText(Html.fromHtml(getString(R.string.to_use)));
                    break;
                case 1://待售
                    tv_price.setText(Html.fromHtml(getString(R.string.small_money, MyUtils.subZeroAndDot(data.price))));
                    tv_state_sell.setVisibility(View.GONE);
                    iv_share.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText(R.string.sell_cancle_course);
                    break;
                case 2://已售
                    tv_price.setText(Html.fromHtml(getString(R.string.selled)));
                    tv_state_sell.setText(R.string.selled);
                    break;
                case 3://转卡
                    tv_price.setText(Html.fromHtml(getString(R.string.sended)));
                    tv_state_sell.setText(R.string.sended);
                    break;
                // For status 4 the cancel button first depends on whether orderid is positive.
                case 4://预约未完成
                    tv_price.setText(Html.fromHtml(getString(R.string.appointed)));
                    tv_state_sell.setText(R.string.used);
                    if(data.orderid>0)
                        tv_cancel.setVisibility(View.VISIBLE);
                    else
                        tv_cancel.setVisibility(View.GONE);

                    tv_cancel.setText(R.string.cancel_appoint);
                    // When an appointment date is present, the validity line shows only the part
                    // before "T", and compare2NowDate2 then decides whether cancel is visible,
                    // overriding the orderid check above.
                    if(!TextUtils.isEmpty(data.appointdate)){
                        tv_invalidate.setText(getString(R.string.appoint_yy) + data.appointdate.split("T")[0]);
                        if(DateUtil.compare2NowDate2(data.appointdate.replace("T"," "))){
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setText(R.string.cancel_appoint);
                        }else{
                            tv_cancel.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 5://预约完成
                    tv_price.setText(Html.fromHtml(getString(R.string.used)));
                    tv_state_sell.setText(R.string.appointed);
                    break;

                case 999://已过期
                    tv_price.setText(Html.fromHtml(getString(R.string.out_date)));
                    tv_state_sell.setText(R.string.out_date);
                    // Gray applies to expired cards only; the reset above turns both texts red
                    // again for the next card bound to this holder.
                    tv_state_sell.setTextColor(ContextCompat.getColor(act,R.color.gray));
                    tv_price.setTextColor(ContextCompat.getColor(act,R.color.gray));
                    break;
                default:
                    tv_price.setText("");
                    tv_state_sell.setText("");
                    break;

            }

            tv_mine.setVisibility(View.VISIBLE);
            tv_card_state.setVisibility(View.INVISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            // A card whose sourceUserid equals its userid is labelled as the user's own. A card
            // from someone else shows the race income label if raceIncomePayed is set. Otherwise
            // the label and price are hidden, and tv_card_state shows the status text.
            if(data.sourceUserid==data.userid)
                tv_mine.setText(R.string.my_ride_card);
            else{
                if(data.raceIncomePayed)
                    tv_mine.setText(R.string.contain_race_income);
                else{
                    tv_mine.setVisibility(View.INVISIBLE);
                    tv_price.setVisibility(View.INVISIBLE);
                    tv_card_state.setVisibility(View.VISIBLE);
                    // This copies the plain text the status switch just put in tv_price, so it
                    // must run after that switch.
                    tv_card_state.setText(tv_price.getText().toString());
                }
            }

            // The listeners are set again on every bind so that they capture the current card and
            // position, not those of a card this holder showed earlier.
            click(iv_share,new Action1() {
                @Override
                public void call(Object o) {
                    share();
                }
            });

            click(tv_cancel, new Action1() {
                @Override
                public void call(Object o) {
                    // A status 4 card gets the cancel appointment dialog; any other status gets
                    // the cancel sale dialog.
                    cancel(position,data.status==4);
                }
            });

            // Tapping the row does something only for status 4 cards, and opens their order
            // details.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.status==4){
                        cancelApponit(position);
                    }
                }
            });
        }


    }

    /**
     * id is a list position. It is passed unchanged to whichever action the user confirms in the
     * dialog.
     */
    private void cancel(final int id,boolean isAppointed){
        if(isAppointed){
            act.showDialog(act.getString(R.string.tip_ask_cancel_ride_card_use),act.getString(R.string.tip_content_cancel_ride_card_use),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelApponit(id);
                }
            });
        }else{
            act.showDialog(act.getString(R.string.tip_ask_cancel_ride_card_sell),act.getString(R.string.tip_content_cancel_ride_card_sell),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downRideCards(id);
                }
            });
        }

    }

    private void share(){
        if(shareUtils==null)
            shareUtils=new ShareUtils(act);

        // The share link ends with "userid=" and the user's id when logged in, and with nothing
        // otherwise. The image is the user's head picture.
        String param=MyApplication.getInstance().isLogin()? "userid="+MyApplication.getInstance().getUserInfo().id:"";
        String title=getString(R.string.share_ride_card_sell);
        String content=getString(R.string.share_ride_card_content);
        String targetUrl= KnightConstans.shareurl+ KnightConstans.share_ride_card+param;
        String imgurl=MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl);

        shareUtils.showShareDialog(content,title,imgurl,null,targetUrl,1);
    }


    /**
     * 自定义Adapter
     *
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {


        /**
         * Clears the list before copying, so refilling with the full infos list never duplicates
         * rows. Every row is then rebound.
         */
        public void addAll(List<RideCardInfo> datas){
            list.clear();
            list.addAll(datas);
            notifyDataSetChanged();
        }


        private List<RideCardInfo> list = new ArrayList<>();

        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride_card,parent,false);
            ViewHolder holder=new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindData((RideCardInfo) getItem(position),position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         *
         * @param position 刷新指定Item，这里是指当前已使用的item的状态改为未使用
         */
        public void freshItem(int position) {
            // Used after a sale is cancelled. It sets the card at position back to status 0 with
            // sort 2 in both lists, then sorts both, which keeps the two lists in the same order.
            list.get(position).status = 0;//可用
            list.get(position).sort = 2;
            list.get(position).appointdate = "";

            infos.get(position).status = 0;
            infos.get(position).sort = 2;
            infos.get(position).appointdate = "";

            //排序
            Collections.sort(list);
            Collections.sort(infos);

            this.notifyDataSetChanged();
        }

    }

    /**
     * Sends the card's id under "ids". The doOnSubscribe sits before subscribeOn(mainThread), so
     * the progress dialog is shown on the main thread while the request itself runs on io; results
     * arrive on the main thread.
     */
    private void downRideCards(final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", infos.get(pos).id);
        Subscription subscription = ApiRequest.downRideCoupons(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        act.showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideCardsOperateBean>() {
                    @Override
                    public void onCompleted() {
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(RideCardsOperateBean value) {
                        // A success needs both a positive status and a true result. Any other
                        // combination goes to handleErrorStatus and leaves the list unchanged.
                        if (value.status > 0 && value.result){
                            ToastUtils.showToast(act,act.getString(R.string.cancel_ride_success));
                            adapter.freshItem(pos);
                            // The card becomes usable again, so available_cards rises.
                            // available_cards_useful is left alone because both status 1 and
                            // status 0 already count toward it.
                            available_cards++;
                        } else
                            act.handleErrorStatus(value.status,value.message);
                    }
                });
        // The subscription is handed to the host activity.
        act.addSubscription(subscription);
    }



    /**
     * 取消预约
     *
     * @param position
     */
    private void cancelApponit(int position) {
        // The order id comes from the adapter's list at this position. The cast requires the host
        // to be RideCardsMineActivity, and its current pager page is passed as "temp". The
        // activity is started without a request code, so this fragment gets no result back.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderid", adapter.list.get(position).orderid);
        intent.putExtra("temp",((RideCardsMineActivity)getActivity()).pager.getCurrentItem());
        intent.putExtra("page", OrderDetailActivity.REQ_RIDE_CARD);
        startActivity(intent);
    }


}
