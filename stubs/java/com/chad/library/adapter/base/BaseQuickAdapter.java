/** Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): list adapter binding rows through convert(), with header views, load-more paging and entry animations. */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Rows slide up from the bottom when they first appear. */
    public static final int SLIDEIN_BOTTOM = 3;

    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;

    private static final int LOAD_READY = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private final int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private RecyclerView mRecyclerView;

    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadStatus = LOAD_READY;
    private boolean mLoadEndGone;

    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadStatus = LOAD_READY;
        mLoadEndGone = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        int footer = getLoadMoreViewCount();
        mData.add(data);
        notifyDataInserted(mData.size() - 1, 1, footer);
    }

    public void addData(int position, T data) {
        int footer = getLoadMoreViewCount();
        mData.add(position, data);
        notifyDataInserted(position, 1, footer);
    }

    public void addData(List<T> newData) {
        if (newData == null) {
            return;
        }
        int footer = getLoadMoreViewCount();
        int start = mData.size();
        mData.addAll(newData);
        notifyDataInserted(start, newData.size(), footer);
    }

    public void remove(int position) {
        int footer = getLoadMoreViewCount();
        mData.remove(position);
        notifyItemRangeRemoved(getHeaderLayoutCount() + position, 1 + footer - getLoadMoreViewCount());
    }

    /** The footer shows once the list has data, so an insert into an empty list may bring it in too. */
    private void notifyDataInserted(int position, int count, int footerBefore) {
        notifyItemRangeInserted(getHeaderLayoutCount() + position, count + getLoadMoreViewCount() - footerBefore);
    }

    public void addHeaderView(View header) {
        boolean added = mHeaderLayout != null;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (!added) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    /** Asks the listener for the next page whenever the list is scrolled to its end. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadStatus = LOAD_READY;
        notifyDataSetChanged();
    }

    /** The page arrived; the next time the end is reached another page is asked for. */
    public void loadMoreComplete() {
        setLoadStatus(LOAD_READY, false);
    }

    /** No more pages; with gone the footer disappears, otherwise it says so. */
    public void loadMoreEnd(boolean gone) {
        setLoadStatus(LOAD_END, gone);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** The page failed; tapping the footer asks again. */
    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL, false);
    }

    private void setLoadStatus(int status, boolean gone) {
        int before = getLoadMoreViewCount();
        mLoadStatus = status;
        mLoadEndGone = gone;
        int after = getLoadMoreViewCount();
        int position = getHeaderLayoutCount() + mData.size();
        if (before == 1 && after == 0) {
            notifyItemRemoved(position);
        } else if (before == 0 && after == 1) {
            notifyItemInserted(position);
        } else if (after == 1) {
            notifyItemChanged(position);
        }
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || mData.isEmpty() || (mLoadStatus == LOAD_END && mLoadEndGone)) {
            return 0;
        }
        return 1;
    }

    /** SLIDEIN_BOTTOM slides rows in; any other non-zero type (callers pass 1) fades them in. */
    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int dataPosition = position - header;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /** View type of a data row; multi-type adapters override it. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of the given type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == HEADER_VIEW) {
            ViewParent old = mHeaderLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(mHeaderLayout);
            }
            view = mHeaderLayout;
        } else if (viewType == LOADING_VIEW) {
            view = createLoadMoreView(mContext);
        } else {
            view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            bindLoadMoreView(holder.itemView);
            return;
        }
        holder.getChildClickViewIds().clear();
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private View createLoadMoreView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progress);
        TextView text = new TextView(context);
        text.setTextSize(13);
        text.setPadding((int) (8 * density), 0, 0, 0);
        layout.addView(text);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStatus == LOAD_FAIL) {
                    setLoadStatus(LOAD_READY, false);
                }
            }
        });
        return layout;
    }

    private void bindLoadMoreView(View view) {
        LinearLayout layout = (LinearLayout) view;
        boolean loading = mLoadStatus == LOAD_READY || mLoadStatus == LOAD_LOADING;
        layout.getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) layout.getChildAt(1)).setText(loading ? "正在加载中..." : mLoadStatus == LOAD_FAIL ? "加载失败，点击重试" : "没有更多数据了");
        if (mLoadStatus == LOAD_READY && mLoadMoreListener != null) {
            // The footer came into view: the list has reached its end.
            mLoadStatus = LOAD_LOADING;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                view.post(request);
            }
        }
    }

    private boolean isFullSpan(int viewType) {
        return viewType == HEADER_VIEW || viewType == LOADING_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(getItemViewType(position)) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (isFullSpan(holder.getItemViewType())) {
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        int position = holder.getLayoutPosition();
        if (mAnimationType != 0 && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            View view = holder.itemView;
            ObjectAnimator animator;
            if (mAnimationType == SLIDEIN_BOTTOM) {
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
            } else {
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            }
            animator.setDuration(300).start();
        }
    }
}
