/*
 * Shows a paged list of races beside a right-hand drawer holding a BuyVipFragment; tapping a row
 * loads that race into the fragment and opens the drawer. onCreate runs initView, which builds the
 * list, header, footer and listeners, and then starts the first refresh through getRaceData.
 * getRaceData fetches pages from ApiRequest.getRaceList on an IO thread and handles them on the
 * main thread, where they are appended to RaceAdapter. The LoadingFooter state serves as the
 * in-flight lock, and race_page and isFull track the paging. The isClosing flag is shared by the
 * drawer listener and setDrawerLayoutClose.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.bean.race.RaceListBean;
import com.alpha.knight.fragment.BuyVipFragment;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.DrawerLayoutSupport;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyVipAllActivity extends BaseActivity {

  @BindView(R.id.drawer_layout)
  DrawerLayoutSupport drawerLayout;

  @BindView(R.id.rlv_parent)
  RecyclerView rlvParent;

  @BindView(R.id.fm)
  View fragment;

  @BindView(R.id.swipeRl)
  SwipeRefreshLayout swipeLayout;

  private RaceAdapter raceAdapter;

  private LoadingFooter mLoadingFooter;
  /**
   * Number of rows asked for per page; a page shorter than this marks the list as full.
   */
  int pageSize = 12;
  /**
   * 1-based index of the next page to request; a refresh resets it to 1, and each non-empty page
   * moves it up by one.
   */
  private int race_page = 1;
  /**
   * Set once a page comes back with fewer than pageSize rows; after that, load-more requests
   * return without calling the server until a refresh clears it.
   */
  private boolean isFull =false;
  /**
   * Wraps swipeLayout so it can switch between the content, empty and error views.
   */
  private LoadingViewLayout loadingViewLayout;

  /**
   * Copied once from MyApplication in initView and sent with every page request.
   */
  private double longitude,latitude;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buyvip);
    ButterKnife.bind(this);
    initView();
    // initView must run first, because it creates mLoadingFooter, which getRaceData reads, and
    // fills in the coordinates passed here.
    getRaceData(longitude, latitude, true);
  }

  /**
   * Loads one page: isRefresh restarts at page 1, and otherwise the next page is appended; both
   * paths end with the footer back at Idle.
   */
  private void getRaceData(double longitude, double latitude, final boolean isRefresh) {
    // A Loading footer means a request is already running, so a pull-to-refresh fired during a
    // load-more is dropped and only its spinner is stopped.
    if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
      swipeLayout.setRefreshing(false);
      return;
    }

    if (isRefresh) {
      race_page = 1;
      isFull = false;
      mLoadingFooter.setState(LoadingFooter.State.Loading);
    } else {
      // When the last page has already arrived, load-more only resets the footer and sends
      // nothing.
      if(isFull){
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        return;
      }
      mLoadingFooter.setState(LoadingFooter.State.Loading);
    }

    Map<String, Object> map = new HashMap<>();
    map.put("longitude", longitude);
    map.put("latitude", latitude);
    map.put("orderkey", "length");   //字段
    map.put("orderby", 0);    //字段   oderkey
    map.put("pageindex", race_page);           // 页面索引号
    map.put("pagesize", pageSize);           //每页大小
    map.put("type", 6);

    // onCompleted and onError both set the footer back to Idle, which releases the lock taken
    // above, and stop the refresh spinner.
    addSubscription(ApiRequest.getRaceList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RaceListBean>() {
      // A load-more keeps the rows already shown, so its completion always shows the content.
      private boolean contentShown = !isRefresh;

      @Override public void onCompleted() {
        // On a refresh, this is true only if onNext added rows, so an empty or error view set in
        // onNext stays in place.
        if (contentShown) {
          loadingViewLayout.showContentView();
        }
        mLoadingFooter.setState(LoadingFooter.State.Idle);//能否上滑加载初始化
        swipeLayout.setRefreshing(false);
      }

      @Override public void onError(Throwable e) {
        handleError(e);
        loadingViewLayout.showError();
        mLoadingFooter.setState(LoadingFooter.State.Idle);//能否上滑加载初始化
        swipeLayout.setRefreshing(false);
      }

      @Override public void onNext(RaceListBean bean) {
        // Only a positive status with a non-null data list counts as success; anything else shows
        // the error view and passes the status and message to handleErrorStatus.
        if (bean.status > 0 && bean.data != null) {
          //把原来的清空
          if (bean.data.size() > 0) {
            // Old rows are cleared only when a refresh brings a non-empty page, so a refresh that
            // fails or comes back empty keeps the previous rows in the adapter.
            if(isRefresh) {
              raceAdapter.clear();
            }
            // For example, 12 rows leave isFull false and move race_page from 1 to 2, while 5 rows
            // set isFull so that later scrolls stop loading.
            isFull = (bean.data.size() < pageSize);
            if (bean.data.size() > 0) {
              raceAdapter.addAll(bean.data);
              loadingViewLayout.showContentView();
              contentShown = true;
              race_page++;
            }else{
              isFull = true;
            }
          } else {
            // An empty list shows the no-race tip and leaves race_page and isFull as they were.
            loadingViewLayout.showEmpty(R.string.tip_no_viprace);
          }
        } else {
          loadingViewLayout.showError();
          handleErrorStatus(bean.status, bean.message);
        }
      }
    }));
  }

  /**
   * Builds the views and wires every listener; the coordinates it reads are reused unchanged by
   * every later refresh and load-more.
   */
  private void initView() {
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    setTitle(getString(R.string.tv_buy_vip));
    drawerLayout.set(fragment, rlvParent);
    longitude = MyApplication.getInstance().longitude;
    latitude = MyApplication.getInstance().latitude;

    loadingViewLayout = new LoadingViewLayout(this, swipeLayout);
    // Header row with two images, each of which opens WebViewActivity with its own page code and a
    // URL built from KnightConstans.
    View view = LayoutInflater.from(this).inflate(R.layout.item_races_vip_head, null);
    ImageView iv_top1 = (ImageView) view.findViewById(R.id.iv_top1);
    ImageView iv_top2 = (ImageView) view.findViewById(R.id.iv_top2);
    iv_top1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BuyVipAllActivity.this, WebViewActivity.class);
        intent.putExtra("page", 13);
        intent.putExtra("url", KnightConstans.shareurl + KnightConstans.vip_problem);
        startActivity(intent);
      }
    });
    iv_top2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BuyVipAllActivity.this, WebViewActivity.class);
        intent.putExtra("page", 12);
        intent.putExtra("url", KnightConstans.shareurl + KnightConstans.ride_card_problem);
        startActivity(intent);
      }
    });
    // The error-view retry and pull-to-refresh both restart from page 1 through the refresh path.
    loadingViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getRaceData(longitude, latitude,true);
      }
    });

    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getRaceData(longitude, latitude,true);
      }
    });

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rlvParent.setLayoutManager(manager);
    raceAdapter = new RaceAdapter();
    //包一层，加Header和Footer view
    ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper<>(raceAdapter, manager);
    mLoadingFooter = new LoadingFooter(this);
    wrapper.setFooterView(mLoadingFooter.getView());
    wrapper.setHeaderView(view);
    rlvParent.setHasFixedSize(true);
    rlvParent.setAdapter(wrapper);
    // 这里需要把drawlayout的背景变成透明
    drawerLayout.setScrimColor(Color.TRANSPARENT);
    // 列表滑动时关闭抽屉
    rlvParent.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Every scroll event asks the drawer to close; a downward scroll that brings the layout
      // manager's last position into view starts a load-more, which the footer lock and isFull
      // filter.
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        setDrawerLayoutClose();
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
          getRaceData(longitude, latitude, false);
        }
      }
    });
    // 设置抽屉的监听事件
    drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override public void onDrawerSlide(View drawerView, float slideOffset) {
      }

      // While open, the drawer is unlocked so it can be swiped shut; once closed, it is locked
      // closed, so it opens only through a row tap.
      @Override public void onDrawerOpened(View drawerView) {
        BuyVipAllActivity.this.isClosing = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }

      @Override public void onDrawerClosed(View drawerView) {
        BuyVipAllActivity.this.isClosing = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }

      @Override public void onDrawerStateChanged(int newState) {
      }
    });
  }

  /**
   * True while the drawer is closed or a close has already been requested, so repeated scroll
   * events don't call closeDrawer again; it starts false, so the first scroll issues one close.
   */
  public boolean isClosing = false;

  public void setDrawerLayoutClose() {
    {
      if(!isClosing) {
        isClosing = true;
        drawerLayout.closeDrawer(Gravity.RIGHT);
      }
    }
  }
  /**
   * Holds the race rows in arrival order; addAll and clear each refresh the whole list.
   */
  public class RaceAdapter extends  RecyclerView.Adapter<RaceViewHolder> {
    private List<RaceInfo> list = new ArrayList<>();

    public void addAll(List<RaceInfo> list) {
      this.list.addAll(list);
      notifyDataSetChanged();
    }


    public void clear() {
      list.clear();
      notifyDataSetChanged();
    }

    @Override
    public RaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Overwritten by every inflated row, so it holds only the most recent row view.
      raceItemView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_races_vip, parent, false);
      return new RaceViewHolder(raceItemView);
    }

    @Override
    public void onBindViewHolder(RaceViewHolder holder, int position) {
      final RaceInfo info = list.get(position);
      GlideImageLoader.loadImageWithAll(BuyVipAllActivity.this,
          MyUtils.getThumbUrl(info.iconurl, 3),
          holder.iv_race, R.drawable.icon_race_default, R.drawable.icon_race_default);
      holder.tv_race_name.setText(info.name);
      // Shows the area with the length formatted by MyUtils; when the length is 0 the label is
      // made INVISIBLE, which still keeps its space in the row.
      holder.tv_add_distance.setText(getString(R.string.race_add_distance, info.area,
              MyUtils.subZeroAndDot(MyUtils.formatDouble1(info.length)+"")));
      holder.tv_add_distance.setVisibility(info.length==0?View.INVISIBLE:View.VISIBLE);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The fragment is looked up at click time. A row with an empty name does not update the
          // fragment, but the drawer still opens.
          vipFragment = (BuyVipFragment) getSupportFragmentManager().findFragmentById(R.id.fm);
          if (vipFragment != null && !TextUtils.isEmpty(list.get(position).name)) {
            vipFragment.setData(list.get(position).id, true,0);
          }
          if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
          };
        }
      });
    }

    @Override
    public int getItemCount() {
      if (list.size() > 0) {
        return list.size();
      }
      return 0;
    }

    /**
     * 根据后台返回数据刷新列表
     */
    public void updateListView(List<RaceInfo> data) {
      this.list.clear();
      this.list.addAll(data);
      notifyDataSetChanged();
    }
  }

  /**
   * Looks up the image, name and distance views once for each inflated row.
   */
  static class RaceViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_race;
    public TextView tv_race_name;
    public TextView tv_add_distance;
    public RaceViewHolder(View view) {
      super(view);
      iv_race = (ImageView) view.findViewById(R.id.iv_race);
      tv_race_name = (TextView) view.findViewById(R.id.tv_race_name);
      tv_add_distance = (TextView) view.findViewById(R.id.tv_add_distance);
    }
  }

  /**
   * The fragment found by the most recent row click.
   */
  private BuyVipFragment vipFragment;

  private View raceItemView;
}
