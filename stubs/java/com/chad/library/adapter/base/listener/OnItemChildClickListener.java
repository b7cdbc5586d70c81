/** Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): clicks on row children registered with addOnClickListener. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    /** view is the tapped child; position counts data rows (header rows excluded). */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View item, View child, int position) {
        if (child != null) {
            onSimpleItemChildClick(adapter, child, position);
        }
    }
}
