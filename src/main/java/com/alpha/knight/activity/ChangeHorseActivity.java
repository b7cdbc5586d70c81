/*
 * Lets the user pick another horse for a seat and submit the change. onCreate reads the seat id,
 * seat user id and current horse id from the launching Intent, builds the sort tabs and the list,
 * then requests the seat's horses. Each tab tap, pull-to-refresh or retry requests the list again
 * with the current type and orderby. The adapter marks the row whose id equals chooseHorseId, and
 * row taps change that id. The toolbar confirm item calls change(). All requests run on the io
 * scheduler, deliver on the main thread and are registered through addSubscription.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.RightTabView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeHorseActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeRl)
  SwipeRefreshMoreLayout swipeLayout;
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  /**
   * Seat id from the Intent extra "id", sent as seatid when loading horses.
   */
  private int id;
  private int seatuserid;
  /**
   * The horse already on the seat; change() compares the pick against it to skip a request that
   * would change nothing.
   */
  private int horseId;
  /**
   * Sort direction sent as orderby: 1 by default, 0 while the current tab's view is activated.
   */
  private int orderby = 1;
  /**
   * Sort key sent as orderKey; it starts at the first entry of types to match the first tab.
   */
  private String type = "groupid";
  /**
   * Indexed by tab position, so its order must match resTitles; for example, tab 2 (the score
   * title) sorts by "score".
   */
  final List<String> types = Arrays.asList("groupid", "feedamount", "score", "income");
  final List<Integer> resTitles = Arrays.asList(
      R.string.grade,
      R.string.price_feed,
      R.string.score,
      R.string.income2
  );

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_horse_choose_xw);
    ButterKnife.bind(this);
    setTitle(R.string.change_horse);
    // Extras that are absent default to 0.
    id = getIntent().getIntExtra("id", 0);
    seatuserid = getIntent().getIntExtra("seatuserid", 0);
    horseId = getIntent().getIntExtra("horseId", 0);
    // The current horse starts out selected, so its row shows the selected icon and confirming
    // without a change just closes the screen.
    chooseHorseId = horseId;
    initView();
    initMenu();
  }

  private void initMenu() {
    // The listener ignores which item was clicked; any toolbar menu item triggers change().
    toolbar.inflateMenu(R.menu.menu_confirm);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        change();
        return true;
      }
    });
  }

  /**
   * The horse picked in the list; row taps write it, and change() and onBindViewHolder read it.
   */
  private int chooseHorseId;

  private void change() {
    // Nothing changed, so the screen closes with no request and no result set.
    if (chooseHorseId == horseId) {
      finish();
      return;
    }
    addSubscription(ApiRequest.changeRyHorse(seatuserid, chooseHorseId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BaseBean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            handleError(e);
          }

          @Override
          public void onNext(final BaseBean baseBean) {
            // Status 1 means success; any other status goes to handleErrorStatus with the server
            // message, and the screen stays open.
            if (baseBean.status == 1) {
              ToastUtils.showToast(ChangeHorseActivity.this, R.string.change_success);
              // Reuses the launching Intent as the result data, so the caller gets its own extras
              // back plus update=true.
              Intent intent = getIntent();
              intent.putExtra("update", true);
              setResult(RESULT_OK, intent);
              finish();
            } else {
              handleErrorStatus(baseBean.status, baseBean.message);
            }
          }
        })
    );
  }

  private void initView() {
    initSort();
    //下拉刷新
    loadingView = new LoadingViewLayout(this, swipeLayout);
    // The error view's retry button shows the loading state again and repeats the same request.
    loadingView.setErrorButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadingView.showLoading();
        getHorseList();
      }
    });
    // Pull-to-refresh reloads with the current sort; that request's onCompleted or onError stops
    // the spinner.
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getHorseList();
      }
    });
    // Loading stays visible until the response switches to content, empty or error.
    loadingView.showLoading();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MyAdapter();
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setAdapter(adapter);
    getHorseList();
  }

  private LoadingViewLayout loadingView;

  private MyAdapter adapter;

  private void initSort() {
    for (Integer resTitle : resTitles) {
      RightTabView sortView = new RightTabView(this);
      sortView.setText(getString(resTitle));
      tabLayout.addTab(tabLayout.newTab().setCustomView(sortView));
    }

    // The tabs are added before this listener, so TabLayout's automatic selection of the first tab
    // requests nothing; the first load comes from getHorseList at the end of initView.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // A newly selected tab keeps its view's activated state, so coming back to a tab restores
        // the direction it last had.
        selectTab(tab, true);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        selectTab(tab, false);
      }

      // Example: reselecting a tab whose view is not activated activates it, so orderby becomes 0;
      // reselecting again returns orderby to 1. Each call reloads the list.
      public void selectTab(TabLayout.Tab tab, boolean selected) {
        type = types.get(tab.getPosition());
        RightTabView sortView = (RightTabView) tab.getCustomView();
        if (!selected) {
          sortView.setActivated(!sortView.isActivated());
        }
        orderby = sortView.isActivated() ? 0 : 1;
        getHorseList();
      }
    });
  }

  /**
   * The query combines the seat id with the current sort fields; feedPrice is sent as the string
   * "true". A successful response replaces the adapter's contents.
   */
  private void getHorseList() {
    Map<String, Object> request = new HashMap<>();
    request.put("seatid", id);
    request.put("feedPrice", "true");
    request.put("orderKey", type);
    request.put("orderby", orderby);
    addSubscription(ApiRequest.getHorseList(2, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<HorseListBean>() {
          @Override
          public void onCompleted() {
            // onCompleted does not run after an error, so onError must stop the spinner as well.
            swipeLayout.setRefreshing(false);
          }

          @Override
          public void onError(Throwable e) {
            swipeLayout.setRefreshing(false);
            loadingView.showError();
            handleError(e, false);
          }

          @Override
          public void onNext(HorseListBean horseListBean) {
            if (horseListBean.status == 1) {
              // Clearing also drops the positions of expanded rows, so expansions from the
              // previous list are not carried over.
              adapter.clear();
              if (horseListBean.horses != null &&
                  horseListBean.horses.size() > 0) {
                List<HorseInfo> horses = new ArrayList<>();
                for (HorseInfo horse : horseListBean.horses) {
                  // Keeps a horse only if sign is not 1 and places are left. For example,
                  // seatcount 5 with seatorder 5 leaves 0 and is dropped, while seatorder 3 leaves
                  // 2 and is kept.
                  if (horse.sign != 1 &&
                      horse.seatcount - horse.seatorder > 0) {
                    horses.add(horse);
                  }
                }
                adapter.addAll(horses);
                // Content is shown whenever the server list was non-empty, even if the filter
                // removed every horse; the empty view is only for a null or empty server list.
                loadingView.showContentView();
              } else {
                loadingView.showEmpty();
              }
            } else {
              // A status other than 1 shows the error view, whose retry button runs this request
              // again.
              loadingView.showError();

              handleErrorStatus(horseListBean.status, horseListBean.message, false);
            }
          }
        })
    );
  }

  /**
   * Holds the filtered horses and the positions of rows whose feed details are expanded; the
   * chosen horse is kept in the activity's chooseHorseId.
   */
  public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    ArrayList<HorseInfo> list = new ArrayList<HorseInfo>();
    /**
     * Stores row positions, not horse ids.
     */
    List<Integer> chooseList = new ArrayList<>();

    public void clear() {
      chooseList.clear();
      list.clear();
      notifyDataSetChanged();
    }

    public void addAll(List<HorseInfo> lis) {
      list.addAll(lis);
      notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_horse, parent, false);
      return new MyAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
      // Every bind resets text, visibility, icon and listeners, because a recycled holder still
      // carries the previous row's state.
      final HorseInfo mData = list.get(position);
      holder.tv_name.setText(mData.horsename);
      holder.tv_score.setText(mData.score + "");
      holder.tv_money.setText(getString(R.string.change_horse_item_1, mData.feedamount + ""));
      holder.tv_left.setText(getString(R.string.change_horse_item_2, mData.seatcount - mData.seatorder));
      holder.tv_descr.setText(mData.feedsDescription);
      GlideImageLoader.loadImageDefault(ChangeHorseActivity.this, MyUtils.getThumbUrl(mData.headurl), holder.iv_horse);
      // An expanded row shows the description and feed price with an up mark after the feed title;
      // a collapsed row hides both and shows a down mark.
      if (chooseList.contains(position)) {
        holder.tv_type.setText(mData.feedsTitle + "∧");
        holder.tv_descr.setVisibility(View.VISIBLE);
        holder.tv_money.setVisibility(View.VISIBLE);
      } else {
        holder.tv_type.setText(mData.feedsTitle + "∨");
        holder.tv_descr.setVisibility(View.GONE);
        holder.tv_money.setVisibility(View.GONE);
      }
      holder.tv_type.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (chooseList.contains(position)) {
            // The Integer cast makes this remove(Object), removing the value rather than the
            // element at that index.
            chooseList.remove((Integer) position);
          } else {
            chooseList.add(position);
          }
          // Redraws every row; the mark and visibility change come from onBindViewHolder, not from
          // this listener.
          notifyDataSetChanged();
        }
      });
      if (chooseHorseId == mData.id) {
        holder.iv_select.setImageResource(R.drawable.icon_selected);
      } else {
        holder.iv_select.setImageResource(R.drawable.icon_unselect);
      }
      // Tapping a row picks its horse; tapping the row already picked does nothing, so the list
      // cannot leave no horse picked.
      holder.ll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (chooseHorseId != mData.id) {
            chooseHorseId = mData.id;
            notifyDataSetChanged();
          }
        }
      });
      // Tapping the image opens HorseDetailActivity for this horse with type 2 instead of
      // selecting it.
      holder.iv_horse.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(ChangeHorseActivity.this, HorseDetailActivity.class);
          intent.putExtra("id", mData.id);
          intent.putExtra("type", 2);
          startActivity(intent);
        }
      });
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    /**
     * Returns the backing list itself, so callers see any later clear or addAll.
     */
    public ArrayList<? extends Parcelable> getList() {
      return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_name)
      TextView tv_name;
      @BindView(R.id.tv_money)
      TextView tv_money;
      @BindView(R.id.tv_left)
      TextView tv_left;
      @BindView(R.id.tv_type)
      TextView tv_type;
      @BindView(R.id.tv_descr)
      TextView tv_descr;
      @BindView(R.id.tv_score)
      TextView tv_score;
      @BindView(R.id.iv_horse)
      ImageView iv_horse;
      @BindView(R.id.iv_select)
      ImageView iv_select;
      @BindView(R.id.ll)
      LinearLayout ll;

      public ViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields through ChangeHorseActivity$MyAdapter$ViewHolder_ViewBinding,
        // which ButterKnife finds from this class's name; each id must exist in item_change_horse.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
