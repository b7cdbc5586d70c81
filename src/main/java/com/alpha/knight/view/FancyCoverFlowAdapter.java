package com.alpha.knight.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps each item view in a FancyCoverFlowItemWrapper that carries the reflection settings;
 * subclasses supply only the inner view.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        FancyCoverFlowItemWrapper itemWrapper;
        View contentView = null;

        // The parent must be a FancyCoverFlow, or this cast throws ClassCastException.
        FancyCoverFlow coverFlow = (FancyCoverFlow) parent;

        // A recycled view is always a wrapper; its single child is handed to the subclass as
        // convertView so the content can be reused.
        if (convertView != null) {
            // use old views
            itemWrapper = (FancyCoverFlowItemWrapper) convertView;

            contentView = itemWrapper.getChildAt(0);
            // The child is detached here because it may be added back below, and a view can have
            // only one parent.
            itemWrapper.removeAllViews();
        } else {
            // create new view
            itemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        // get content view from derived class
        contentView = getCoverFlowItem(position, contentView, parent);
        // A null view is rejected here instead of failing later in addView.
        if (contentView == null) {
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        // update view wrapper
        final boolean reflectionEnabled = coverFlow.isReflectionEnabled();
        // Set on every call, recycled wrappers included, so each item follows the cover flow's
        // current settings.
        itemWrapper.setReflectionEnabled(reflectionEnabled);

        if (reflectionEnabled) {
            itemWrapper.setReflectionGap(coverFlow.getReflectionGap());
            itemWrapper.setReflectionRatio(coverFlow.getReflectionRatio());
        }

        // add content view to wrapper
        itemWrapper.addView(contentView);
        // The wrapper takes the content's layout params, so the size set by the subclass decides
        // the item's size in the cover flow.
        itemWrapper.setLayoutParams(contentView.getLayoutParams());

        return itemWrapper;
    }

    /**
     * Derived classes should implement this method in order to create views for
     * items to show in the cover flow.
     * This method will be called by {@link FancyCoverFlowAdapter#getView(int, View, ViewGroup)}.
     *
     * @param position     index of the item to return a view for.
     * @param convertView  provides a previously created views that may be reused.
     *                     This view may be null if none is available.
     *                     If not null, the type of this view should match the one returned by
     *                     {@link FancyCoverFlowAdapter#getItemViewType(int)}.
     * @param coverFlowItem used to attach the returned view to.
     * @return the view for the given <code>position</code>.
     */
    public abstract View getCoverFlowItem(int position, View convertView, ViewGroup coverFlowItem);

}
