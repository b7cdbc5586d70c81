/*
 * Shows one paged feed of dynamic posts inside a MainDynamicFragment parent, selected by the type
 * stored in the fragment arguments. getData requests a page through ApiRequest. A refresh restarts
 * at page 1 and replaces the list, while the adapter's load-more callback appends the next page.
 * This fragment drives the parent's refresh indicator, top user data and counts, and the parent
 * opens friend details on its behalf. Results from the detail and friend screens come back through
 * onActivityResult and patch the affected row in place.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.DynamicDetailActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.adapter.DynamicAdapter;
import com.alpha.knight.bean.dynamic.DynamicBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.view_empty)
	View view_empty;
	@BindView(R.id.rlv)
	RecyclerView rlv;

	private int type;
	/**
	 * Next page index to request; reset to 1 on refresh and advanced only after a page has been
	 * added.
	 */
	private int page = 1;
	private DynamicAdapter dynamicAdapter;
	private MainDynamicFragment parentFragment;
	private LoadingViewLayout loadingView;

	/**
	 * The type goes into the arguments bundle, which survives recreation of the fragment, and is
	 * read back in onCreateView.
	 */
	public static DynamicListFragment newInstance(int type) {
		DynamicListFragment fragment = new DynamicListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// View and listeners are built once, and the first page is fetched only here; later calls
		// return the same view.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.dynamic_list_data, null);
			ButterKnife.bind(this, mView);
			// The cast requires this fragment to be a child of MainDynamicFragment.
			parentFragment = (MainDynamicFragment) getParentFragment();
			type = getArguments().getInt("type");
			initView();
		}
		return mView;
	}

	private void initView() {
		loadingView = new LoadingViewLayout(act, view_empty);
		// Retry after an error always starts over as a refresh.
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadingView.showLoading();
				getData(true);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
		rlv.setLayoutManager(layoutManager);
		rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
				.color(ContextCompat.getColor(act, R.color.gray_dust))
				.size(16).build());
		rlv.setHasFixedSize(true);
		dynamicAdapter = new DynamicAdapter(act, null);
		rlv.setAdapter(dynamicAdapter);
		dynamicAdapter.setOnLoadMoreListener(this, rlv);
		// Attention changes made inside the adapter ask the parent to refresh its counters.
		dynamicAdapter.setOnUpdateListener(new DynamicAdapter.OnUpdateAttentionListener() {
			@Override
			public void onUpdate() {
				parentFragment.updateCount();
			}
		});

		loadingView.showLoading();
		getData(true);

		dynamicAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The row position travels as the clicked view's tag, set by the adapter, and is
				// parsed back from its text.
				int position = Integer.valueOf(view.getTag().toString());
				DynamicBean.DataBean item = dynamicAdapter.getItem(position);

				Intent intent = new Intent(act, DynamicDetailActivity.class);
				intent.putExtra("broadid", item.broadid);
				intent.putExtra("position", position);
				// Request code 2 is matched in onActivityResult to apply a deletion or comment and
				// attention changes.
				startActivityForResult(intent, 2);
			}
		});
		rlv.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.iv_user_img:
						DynamicBean.DataBean item = dynamicAdapter.getItem(position);
						// The parent starts the friend screen with this fragment as target, so the
						// result arrives here under FriendDetailActivity.ACTIVITYRESULT.
						parentFragment.toFriendForResult(DynamicListFragment.this, item.coachid, item.userid, position);
						break;
				}
			}
		});

		//去除上下滑动顶部的空白矩形
		rlv.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public void getData(final boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("pageindex", page);
		params.put("pagesize", KnightConstans.PAGE_SIZE);
		Subscription subscription = ApiRequest.getDynamic(params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DynamicBean>() {
					// RxJava does not call onCompleted after onError, so onError also stops the
					// refresh indicator.
					@Override
					public void onCompleted() {
						parentFragment.setSwipeRefresh(false);
					}

					@Override
					public void onError(Throwable e) {
						parentFragment.setSwipeRefresh(false);
						dynamicAdapter.loadMoreFail();
						act.handleError(e, !isRefresh);
						// Only a refresh replaces the screen with the error view; a failed
						// load-more is left in the adapter's load-more fail state.
						if (isRefresh) loadingView.showError();
					}

					@Override
					public void onNext(DynamicBean dynamicBean) {
						if (dynamicBean.status == 1) {
							if (isRefresh) {
								parentFragment.setTopUserData(dynamicBean, dynamicBean.userlist);
							}
							if (isRefresh) {
								dynamicAdapter.setNewData(null);
								// An empty first page shows the empty view and returns before page
								// is advanced.
								if (dynamicBean.data.size() == 0) {
									loadingView.showEmpty();
									return;
								}
								dynamicAdapter.setNewData(null);
								loadingView.showContentView();
							}

							// A page shorter than 20 means no more data, so 12 items end loading
							// while exactly 20 allow another request; the true argument hides the
							// load-more view.
							if (dynamicBean.data.size() < 20) {
								dynamicAdapter.loadMoreEnd(true);
							} else {
								dynamicAdapter.loadMoreComplete();
							}
							dynamicAdapter.addData(dynamicBean.data);
							// After page 1 succeeds, page becomes 2 for the next load-more.
							page++;
						} else {
							dynamicAdapter.loadMoreFail();
							act.handleErrorStatus(dynamicBean.status, dynamicBean.message, !isRefresh);
							if (isRefresh) loadingView.showError();
						}
					}
				});
		act.addSubscription(subscription);
	}

	@Override
	public void onLoadMoreRequested() {
		// Turns the parent's pull-to-refresh indicator off before fetching the next page.
		parentFragment.setSwipeRefresh(false);
		getData(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Screens closed without result data are ignored; a missing position defaults to 0.
		if (data == null) return;
		int position = data.getIntExtra("position", 0);
		int attentionUserId = data.getIntExtra("attentionUserId", 0);
		boolean isAttention = data.getBooleanExtra("isAttention", false);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2:
					if (data.getBooleanExtra("delete", false)) {
						dynamicAdapter.remove(position);
					} else {
						// Mutates the stored item directly, then redraws all rows once.
						dynamicAdapter.getData().get(position).commentcount = data.getIntExtra("commentcount", 0);
						if (dynamicAdapter.getData().get(position).isattention != isAttention) {
							dynamicAdapter.updateAttention(attentionUserId, isAttention);
						}
						dynamicAdapter.notifyDataSetChanged();
					}
					break;
				case FriendDetailActivity.ACTIVITYRESULT:
					// A position of -1 skips the update entirely.
					if (position > -1 && dynamicAdapter.getData().get(position).isattention != isAttention) {
						dynamicAdapter.updateAttention(attentionUserId, isAttention);
					}
					break;
			}
		}
	}
}
