/*
 * Shows the association list in a vertical RecyclerView and opens either a news screen or a web
 * page when an item is tapped. initView sets up the layout manager, an empty adapter and the click
 * listener, then loads the first page through getData(false). getData fetches on the io scheduler,
 * delivers on the main thread and replaces the adapter contents when status is 1. Every terminal
 * path tells the parent MainIndexFragment to finish loading, so this fragment must be hosted as a
 * child of that class or the cast fails.
 */
package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.R;
import com.alpha.knight.activity.AssociationNewsActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.adapter.IndexTxAdapter;
import com.alpha.knight.bean.AssociationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexTxFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv_tx;

    private IndexTxAdapter indexAdapter;

    public static IndexTxFragment newInstance() {
        IndexTxFragment fragment = new IndexTxFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_index_recyclerview, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_tx.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list; getData fills it later.
        indexAdapter = new IndexTxAdapter(act, new ArrayList<AssociationBean.AssociationInfo>());
        rv_tx.setAdapter(indexAdapter);
        indexAdapter.openLoadAnimation(1);

        rv_tx.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty url opens AssociationNewsActivity with the item's id and mediaType; a
                // non-empty url opens that url in WebViewActivity.
                AssociationBean.AssociationInfo data = (AssociationBean.AssociationInfo) indexAdapter.getItem(position);
                Intent intent;
                if(TextUtils.isEmpty(data.url)){
                    intent = new Intent(act, AssociationNewsActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("type", data.mediaType);
                }else{
                    intent = new Intent(act, WebViewActivity.class);
                    intent.putExtra("url", data.url);
                }
                startActivity(intent);
            }
        });

        getData(false);
    }

    /**
     * isRefresh decides only whether an error is shown to the user, and it is passed on to
     * finishLoading.
     */
    public void getData(final boolean isRefresh) {
        Subscription subscription = ApiRequest.getAssociationList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AssociationBean>() {
                    @Override
                    public void onCompleted() {
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors on the first load (isRefresh false) are not reported to the user;
                        // loading still ends.
                        if (isRefresh)
                            act.handleError(e, false);
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onNext(AssociationBean data) {
                        if (data.status == 1) {
                            // Clearing the backing list before addData replaces the contents
                            // instead of appending, so repeated refreshes do not duplicate items.
                            indexAdapter.getData().clear();
                            indexAdapter.addData(data.datas);
                        } else {
                            // On any status other than 1, the list keeps what it showed before.
                            act.handleErrorStatus(data.status, data.message, false);
                        }
                    }
                });
        // The subscription is handed to the hosting activity rather than kept in this fragment.
        act.addSubscription(subscription);
    }
}
