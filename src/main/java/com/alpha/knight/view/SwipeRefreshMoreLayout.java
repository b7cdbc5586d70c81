package com.alpha.knight.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout that also loads more: once a ListView gets the footer through
 * addLoadMoreFootView, stopping a scroll at the end of the list calls onLoadMore, unless the
 * footer is busy or a refresh is running.
 */
public class SwipeRefreshMoreLayout extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private LoadingFooter mFooter;
    private LoadingFooter.State mFootState = LoadingFooter.State.Idle;
    private OnLoadMoreListener mMoreListener;

    public SwipeRefreshMoreLayout(Context context) {
        super(context);
    }

    public SwipeRefreshMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Must run before the list gets its adapter. */
    public void addLoadMoreFootView(ListView listView) {
        mFooter = new LoadingFooter(getContext());
        mFooter.setState(mFootState);
        listView.addFooterView(mFooter.getView(), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mMoreListener != null
                        && mFootState == LoadingFooter.State.Idle && !isRefreshing()
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    mMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnMoreListener(OnLoadMoreListener listener) {
        mMoreListener = listener;
    }

    public void setFootViewState(LoadingFooter.State state) {
        mFootState = state;
        if (mFooter != null) {
            mFooter.setState(state);
        }
    }

    public LoadingFooter.State getFootViewState() {
        return mFootState;
    }
}
