package com.alpha.knight.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alpha.knight.R;

/**
 * Switches a content view between loading, content, empty and error states. The content view is
 * put into a FrameLayout that takes its place (and its layout params) in the parent; the state
 * view (layout_loading_view: pb_loading, tv_error, img_empty) lies in the same frame. Wrapping a
 * view that is already wrapped reuses the frame, so the newest instance owns the retry listener.
 */
public class LoadingViewLayout {

    private final View mContentView;
    private final View mStateView;
    private final ProgressBar pb_loading;
    private final TextView tv_error;
    private final ImageView img_empty;
    private View.OnClickListener mErrorListener;

    public LoadingViewLayout(Context context, View contentView) {
        mContentView = contentView;
        StateFrame frame;
        if (contentView.getParent() instanceof StateFrame) {
            frame = (StateFrame) contentView.getParent();
        } else {
            frame = new StateFrame(context);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (parent != null) {
                int index = parent.indexOfChild(contentView);
                parent.removeViewAt(index);
                parent.addView(frame, index, lp);
            }
            if (parent instanceof SwipeRefreshLayout) {
                // the refresh layout now holds the frame; it must still ask the list whether it can scroll up
                final View content = contentView;
                ((SwipeRefreshLayout) parent).setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                    @Override
                    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                        return content.canScrollVertically(-1);
                    }
                });
            }
            // wrap_content stays wrap_content; match_parent, fixed and weighted sizes fill the frame
            int w = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int h = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
            frame.addView(contentView, new FrameLayout.LayoutParams(w, h));
            frame.stateView = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, frame, false);
            frame.stateView.setVisibility(View.GONE);
            frame.addView(frame.stateView);
        }
        mStateView = frame.stateView;
        pb_loading = (ProgressBar) mStateView.findViewById(R.id.pb_loading);
        tv_error = (TextView) mStateView.findViewById(R.id.tv_error);
        img_empty = (ImageView) mStateView.findViewById(R.id.img_empty);
        // A tap retries while the error or empty text is shown; a tap while loading does nothing.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_error.getVisibility() == View.VISIBLE && mErrorListener != null) {
                    mErrorListener.onClick(v);
                }
            }
        });
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        mErrorListener = listener;
    }

    public void showLoading() {
        showState(true, null, false);
    }

    public void showContentView() {
        mStateView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        showError(R.string.loadingView_error_msg);
    }

    public void showError(int msgRes) {
        showState(false, mStateView.getContext().getString(msgRes), false);
    }

    /** The error state carries no picture, so this is the same as showError(). */
    public void showErrorNoImage() {
        showError();
    }

    public void showEmpty() {
        showEmpty(R.string.loadingView_empty);
    }

    public void showEmpty(int msgRes) {
        showState(false, mStateView.getContext().getString(msgRes), true);
    }

    public void showEmptyNoImage() {
        showEmptyNoImage(R.string.loadingView_empty);
    }

    public void showEmptyNoImage(int msgRes) {
        showEmptyNoImage(mStateView.getContext().getString(msgRes));
    }

    public void showEmptyNoImage(String msg) {
        showState(false, msg, false);
    }

    private void showState(boolean loading, String msg, boolean image) {
        mContentView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        tv_error.setVisibility(loading ? View.GONE : View.VISIBLE);
        tv_error.setText(msg);
        img_empty.setVisibility(image ? View.VISIBLE : View.GONE);
    }

    /** The frame that replaces the content view in its parent. */
    private static class StateFrame extends FrameLayout {
        View stateView;

        StateFrame(Context context) {
            super(context);
        }
    }
}
