/*
 * Shows a seat detail screen for a horse. It reads a seat id, an optional horse record and picture
 * URLs from the starting intent, fetches the seat detail, then fills the picture carousel, horse
 * stats, rules and a grid of paying users. RxJava delivers results on the main thread into
 * detailInfo, which initView and checkOrder both read, so checkOrder does nothing before a
 * successful fetch. A LoadingViewLayout switches the loading, error and content states, and its
 * error button re-runs the fetch. The seat button checks the order with the server and, on
 * success, opens the payment screen.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.pay_order.OrderCheckBean;
import com.alpha.knight.bean.rengou.GetSeatDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class XiWeiTyActivity extends BaseActivity {

  /**
   * Seat id from the intent extra "id", 0 when absent. It is sent in the detail request and passed
   * to the reservation screen as seatuserid.
   */
  private int id;
  private GetSeatDetail detailInfo;
  private LoadingViewLayout loadingView;
  @BindView(R.id.viewPlayer) AutoScrollViewPager picturePlayer;
  @BindView(R.id.indicator) CircleIndicator indicator;
  private ArrayList<String> picUrls = new ArrayList<String>();
  private HorseInfo horseInfo;
  @BindView(R.id.tv_descr) TextView tv_descr;
  @BindView(R.id.tv_mapai1) TextView tv_mapai1;
  @BindView(R.id.btn_reserve) AutoButtonView btn_reserve;
  @BindView(R.id.tv_feed_money) TextView tv_feed_money;
  @BindView(R.id.tv_feed_coach) TextView tv_feed_coach;
  @BindView(R.id.ll_feed_coach) LinearLayout ll_feed_coach;
  @BindView(R.id.gv_person) MyGridView gv_person;
  private GvAdapter gvAdapter;
  @BindView(R.id.tv_right) TextView tv_right;
  @BindView(R.id.tv_rule) TextView tv_rule;
  @BindView(R.id.tv_see_rule) TextView tv_see_rule;
  @BindView(R.id.tv_introduce) TextView tv_introduce;
  @BindView(R.id.tv_sex) TextView tv_sex;
  @BindView(R.id.tv_value1) TextView tv_value1;
  @BindView(R.id.bar1) ProgressBar bar1;
  @BindView(R.id.tv_value2) TextView tv_value2;
  @BindView(R.id.bar2) ProgressBar bar2;
  @BindView(R.id.tv_value3) TextView tv_value3;
  @BindView(R.id.bar3) ProgressBar bar3;
  @BindView(R.id.tv_value4) TextView tv_value4;
  @BindView(R.id.bar4) ProgressBar bar4;
  @BindView(R.id.tv_value5) TextView tv_value5;
  @BindView(R.id.bar5) ProgressBar bar5;

  /**
   * Five stat values in the fixed order shape, iq, control, temperament, reward; initHorseVote
   * pairs index i with the i-th name of the horse_vote_detail array.
   */
  private int[] horseVoteValue = new int[5];
  private String[] horseVoteName;
  @BindView(R.id.sv) MyNotifyingScrollView sv;
  @BindView(R.id.tv_ty_content) TextView tv_ty_content;
  @BindView(R.id.btn_ty) Button btn_ty;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_xiwei_detail_ty);
    // Binding has to follow setContentView, because it looks up the annotated ids in the inflated
    // layout.
    ButterKnife.bind(this);
    setTitle(R.string.ry_ty);
    id = getIntent().getIntExtra("id", 0);
    horseInfo = getIntent().getParcelableExtra("horseInfo");
    // Replaces the field's empty list and yields null when the extra is missing; initViewpager
    // checks for that.
    picUrls = getIntent().getStringArrayListExtra("pics");
    init();
  }

  private void init() {
    loadingView = new LoadingViewLayout(this, sv);
    // Retry path: the error view's button shows the loader again and repeats the same fetch.
    loadingView.setErrorButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadingView.showLoading();
        getData();
      }
    });
    gvAdapter = new GvAdapter();
    gv_person.setAdapter(gvAdapter);
    gv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The profile jump happens only when the login check returns true. The clicked row's
        // coachid and userid are read straight from the adapter's list.
        if (MyApplication.getInstance().isLoginAndJumpTologin(XiWeiTyActivity.this)) {
          MyUtils.jumpToFriedDetailOrCoachDetail(XiWeiTyActivity.this,
              gvAdapter.list.get(position).coachid, gvAdapter.list.get(position).userid);
        }
      }
    });
    tv_see_rule.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(XiWeiTyActivity.this, WebViewActivity.class);
        intent.putExtra("page", 1);
        intent.putExtra("url", KnightConstans.shareurl + KnightConstans.pay_notify_url);
        startActivity(intent);
      }
    });
    loadingView.showLoading();
    getData();
  }

  private void getData() {
    addSubscription(ApiRequest.getSeatDetail(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<GetSeatDetail>() {
          @Override public void onCompleted() {

          }

          // Transport failures show the error view, which keeps the retry button available.
          @Override public void onError(Throwable e) {
            loadingView.showError();
            handleError(e, false);
          }

          @Override public void onNext(GetSeatDetail getSeatDetail) {
            // Status 1 counts as success. Any other status shows the error view and hands the
            // status and message to handleErrorStatus.
            if (getSeatDetail.status == 1) {
              loadingView.showContentView();
              detailInfo = getSeatDetail;
              initView();
            } else {
              loadingView.showError();
              handleErrorStatus(getSeatDetail.status, getSeatDetail.message, false);
            }
          }
        }));
  }

  private void initView() {
    // Without a seat, the seat texts stay unset and btn_ty gets no listener, so checkOrder cannot
    // be reached with a null seat.
    if (detailInfo.seat != null) {
      tv_ty_content.setText(detailInfo.seat.description);
      tv_rule.setText(detailInfo.seat_rule);
      tv_right.setText(detailInfo.seat.owner_rights);
      tv_mapai1.setText(getString(R.string.mp) + detailInfo.seat.horse_brand_a);
      initViewpager();
      btn_ty.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          checkOrder();
        }
      });
    }
    // Horse fields are filled only when the intent carried a horseInfo; otherwise these views keep
    // their layout defaults.
    if (horseInfo != null) {
      tv_feed_money.setText(getString(R.string.feed_money_min, "" + horseInfo.minPayFeedamount));
      tv_feed_coach.setText(getString(R.string.feed_coach, horseInfo.coachname));
      ll_feed_coach.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(XiWeiTyActivity.this, CoachDetailActivity.class);
          intent.putExtra("id", horseInfo.coachid);
          startActivity(intent);
        }
      });
      tv_descr.setText(horseInfo.horsename + " " + getString(R.string.coach_score2, horseInfo.score));
      btn_reserve.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(XiWeiTyActivity.this, MasterReserveActivity.class);
          intent.putExtra("horseId", horseInfo.id);
          intent.putExtra("seatuserid", id);
          intent.putExtra("type", 25);
          intent.putExtra("canReserve", false);
          startActivity(intent);
        }
      });
      horseVoteValue[0] = horseInfo.shape;
      horseVoteValue[1] = horseInfo.iq;
      horseVoteValue[2] = horseInfo.control;
      horseVoteValue[3] = horseInfo.temperament;
      horseVoteValue[4] = horseInfo.reward;
      String s = "";
      // Sex codes 0, 1 and 2 pick a label. Any other code leaves s empty, so only the horse code
      // carries information in the formatted text.
      switch (horseInfo.sex) {
        case 0:
          s = getString(R.string.horse_female);
          break;
        case 1:
          s = getString(R.string.horse_male);
          break;
        case 2:
          s = getString(R.string.horse_middle_male);
          break;
      }
      tv_sex.setText(getString(R.string.horse_sex_num, s, horseInfo.horsecode));
      if (!StringUtils.isEmpty(horseInfo.habit)) {
        tv_introduce.setText(horseInfo.habit);
      }
      initHorseVote();
    }
    // addAll clears before adding, so a retried fetch replaces the users instead of duplicating
    // them.
    if (detailInfo.payedUsers != null && detailInfo.payedUsers.size() > 0) {
      gvAdapter.addAll(detailInfo.payedUsers);
    }
  }

  private void initHorseVote() {
    // The array needs at least five entries, or the indexing below throws. Example: a name "N"
    // with value 80 gives the text "N 80" and sets the bar's progress to 80.
    horseVoteName = getResources().getStringArray(R.array.horse_vote_detail);
    tv_value1.setText(horseVoteName[0] + " " + horseVoteValue[0]);
    bar1.setProgress(horseVoteValue[0]);
    tv_value2.setText(horseVoteName[1] + " " + horseVoteValue[1]);
    bar2.setProgress(horseVoteValue[1]);
    tv_value3.setText(horseVoteName[2] + " " + horseVoteValue[2]);
    bar3.setProgress(horseVoteValue[2]);
    tv_value4.setText(horseVoteName[3] + " " + horseVoteValue[3]);
    bar4.setProgress(horseVoteValue[3]);
    tv_value5.setText(horseVoteName[4] + " " + horseVoteValue[4]);
    bar5.setProgress(horseVoteValue[4]);
  }

  private void initViewpager() {
    // With no URLs there is nothing to show, so the pager is left without an adapter.
    if (picUrls == null || picUrls.size() == 0) {
      return;
    }
    PicturePlayAdapter adapter = new PicturePlayAdapter(this, picUrls);
    picturePlayer.setAdapter(adapter);
    // The dot indicator is attached only when there is more than one picture to swipe between.
    if (picUrls.size() > 1) {
      indicator.setViewPager(picturePlayer);
    }
    adapter.notifyDataSetChanged();
    picturePlayer.setInterval(2000);
    picturePlayer.startAutoScroll();
    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = picUrls.get(position);
        // Only URLs ending in mp4 react to a tap, opening the video screen; image items ignore
        // clicks.
        if (url.endsWith("mp4")) {
          Intent intent = new Intent(XiWeiTyActivity.this, VedioActivity.class);
          intent.putExtra("url", url);
          startActivity(intent);
        }
      }
    });
  }

  /**
   * Auto-scroll runs only while the activity is in the foreground; onResume restarts it, including
   * right after onCreate.
   */
  @Override protected void onPause() {
    super.onPause();
    picturePlayer.stopAutoScroll();
  }

  @Override protected void onResume() {
    super.onResume();
    picturePlayer.startAutoScroll();
  }

  private void checkOrder() {
    // Both records are needed for the request fields. The call is dropped until the intent has
    // supplied horseInfo and a fetch has succeeded.
    if (horseInfo == null || detailInfo == null) {
      return;
    }
    // LinkedHashMap keeps the parameters in insertion order: raceid, orderType, orderInfo.
    Map<String, Object> params = new LinkedHashMap<>();
    params.put("raceid", "" + horseInfo.raceid);
    params.put("orderType", "9");
    OrderJson json = new OrderJson();
    json.seatid = detailInfo.seat.id;
    json.horseid = horseInfo.id;
    // orderInfo is the JSON of OrderJson; for example, seatid 12 and horseid 34 give
    // {"seatid":12,"horseid":34}.
    params.put("orderInfo", new Gson().toJson(json));
    // In RxJava 1, doOnSubscribe runs on the scheduler of the nearest subscribeOn below it. The
    // second subscribeOn therefore runs showProgressDialog on the main thread, while the first
    // keeps the request itself on the io scheduler.
    addSubscription(ApiRequest.checkBeforeCreateOrderOwn(params)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            showProgressDialog();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<OrderCheckBean>() {
          // The dialog is removed on both completion and error, so it closes however the request
          // ends.
          @Override public void onCompleted() {
            removeProgressDialog();
          }

          @Override public void onError(Throwable e) {
            handleError(e);
            removeProgressDialog();
          }

          @Override public void onNext(OrderCheckBean orderCheckBean) {
            // On status 1, the payment screen gets the server's order guid, the minimum feed
            // amount as both money and real_amount, the seat price and the offered coupons. It is
            // started with request code 1.
            if (orderCheckBean != null && orderCheckBean.status == 1) {
              Intent intent = new Intent(XiWeiTyActivity.this, PayCheckActivity.class);
              intent.putExtra("guid", orderCheckBean.guid);
              intent.putExtra("money", horseInfo.minPayFeedamount);
              intent.putExtra("real_amount", horseInfo.minPayFeedamount);
              intent.putExtra("xwMoney", detailInfo.seat.price);
              intent.putExtra("page", 1);
              intent.putParcelableArrayListExtra("coupons", orderCheckBean.coupons);
              startActivityForResult(intent, 1);
            } else if (orderCheckBean != null) {
              handleErrorStatus(orderCheckBean.status, orderCheckBean.message);
            }
          }
        }));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && data != null) {
      if (1 == requestCode) {
        data.getBooleanExtra("pay", false);
      }
    }
  }

  /**
   * Row holder for the paying-users grid. Binding once per inflated row and storing the holder in
   * the row's tag avoids repeated id lookups when rows are recycled.
   */
  class ViewHolder2 {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_owner)
    ImageView iv_owner;

    ViewHolder2(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private class GvAdapter extends BaseAdapter {
    List<LoginBean.UserInfo> list = new ArrayList<>();

    /**
     * Replaces the contents instead of appending, then tells the grid to redraw.
     */
    public void addAll(List<LoginBean.UserInfo> list) {
      this.list.clear();
      this.list.addAll(list);
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return list.size();
    }

    @Override public Object getItem(int position) {
      return 0;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder2 viewHolder;
      // A null convertView means a fresh row to inflate and tag; otherwise the recycled row's tag
      // already holds its holder.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, null);
        viewHolder = new ViewHolder2(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder2) convertView.getTag();
      }
      LoginBean.UserInfo userInfo = list.get(position);
      // Set on every bind, so fresh and recycled rows alike show the badge hidden.
      viewHolder.iv_owner.setVisibility(View.GONE);
      GlideImageLoader.loadHeadDefault(XiWeiTyActivity.this,
          MyUtils.getThumbUrl(userInfo.headurl), viewHolder.iv_head);
      return convertView;
    }
  }

  /**
   * Gson serializes these public fields into the orderInfo parameter that checkOrder sends.
   */
  public class OrderJson {
    public int seatid;
    public int horseid;
  }
}
