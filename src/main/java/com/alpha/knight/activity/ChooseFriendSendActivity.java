package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.user.GetMyFriend;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks a friend to give something to. Extra "type": 0 (default) a coupon, 1 a course, both with
 * extra "id" and sent here (ApiRequest.sendGift), then the result carries "send" = true; 2 ride
 * cards, which the caller sends itself: the result carries "friendId" (String) and "friendName".
 */
public class ChooseFriendSendActivity extends BaseActivity {

    public static final int TYPE_RIDE_CARD = 2;

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout loadingView;
    private FriendAdapter mAdapter;
    private int type;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        setTitle(R.string.select_friend_tip);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        swipeLayout = findViewById(R.id.swipeRl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFriends();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getFriends();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.gray_little)).size(1).build());
        mAdapter = new FriendAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                confirm(mAdapter.getItem(position));
            }
        });
        loadingView.showLoading();
        getFriends();
    }

    private static String nameOf(LoginBean.UserInfo friend) {
        return StringUtils.isEmpty(friend.remarkname) ? friend.nickname : friend.remarkname;
    }

    /** The people I follow (Circle/NewGetMyFriend). */
    private void getFriends() {
        addSubscription(DataRetrofit.getInstance().getService().getMyFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyFriend>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetMyFriend bean) {
                        if (bean.status == 1 && bean.data != null) {
                            mAdapter.setNewData(bean.data);
                            if (bean.data.size() == 0) {
                                loadingView.showEmpty(R.string.tip_no_friend);
                            } else {
                                loadingView.showContentView();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                }));
    }

    private void confirm(final LoginBean.UserInfo friend) {
        showDialog(getString(R.string.tip), getString(R.string.tip_send_friend, nameOf(friend)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == TYPE_RIDE_CARD) {
                    Intent intent = getIntent();
                    intent.putExtra("friendId", String.valueOf(friend.id));
                    intent.putExtra("friendName", nameOf(friend));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    sendGift(friend);
                }
            }
        });
    }

    private void sendGift(LoginBean.UserInfo friend) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("touser", friend.id);
        showProgressDialog();
        addSubscription(ApiRequest.sendGift(type, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            ToastUtils.showToast(ChooseFriendSendActivity.this, R.string.send_success);
                            Intent intent = getIntent();
                            intent.putExtra("send", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    class FriendAdapter extends BaseQuickAdapter<LoginBean.UserInfo, BaseViewHolder> {

        FriendAdapter() {
            super(R.layout.item_friend_search, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoginBean.UserInfo item) {
            helper.setText(R.id.tv_name, nameOf(item)).setVisible(R.id.btn_add, false);
            GlideImageLoader.loadCircleHeadDefault(ChooseFriendSendActivity.this, MyUtils.getThumbUrl(item.headurl), (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
