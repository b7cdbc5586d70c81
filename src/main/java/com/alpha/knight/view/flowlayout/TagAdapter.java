package com.alpha.knight.view.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies the tag views of a TagFlowLayout, one per item of the list. */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
