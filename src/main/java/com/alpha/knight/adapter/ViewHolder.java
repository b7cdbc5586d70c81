/*
 * Caches child view lookups for a row view. It stores a SparseArray, and the holder itself, as
 * tags on that view, so repeated getInstance and getView calls on the same row reuse earlier
 * findViewById results.
 */
package com.alpha.knight.adapter;

import android.util.SparseArray;
import android.view.View;

import com.alpha.knight.R;

public class ViewHolder
{
	private View mView = null;
	private SparseArray<View> viewHolderSparseArr = null;

	public ViewHolder(View convertView)
	{
		this.mView = convertView;
		// Reuses a cache already attached to the view, so two holders built on one view share it.
		viewHolderSparseArr = (SparseArray<View>) mView.getTag(R.id.tag_SparseArray);
		if (viewHolderSparseArr == null)
		{
			viewHolderSparseArr = new SparseArray<View>();
			mView.setTag(R.id.tag_SparseArray, viewHolderSparseArr);
		}
	}

	/**
	 * 根据view内部获取ViewHolder对象
	 * 
	 * @param mView
	 *            Cell的直接上一级的根View，一般在adapter的getView返回的View
	 */
	public static ViewHolder getInstance(View mView)
	{
		ViewHolder viewHolder = (ViewHolder) mView.getTag(R.id.tag_viewHolder);
		if (viewHolder == null)
		{
			viewHolder = new ViewHolder(mView);
			mView.setTag(R.id.tag_viewHolder, viewHolder);
		}
		return viewHolder;
	}

	public <T extends View> T getView(int viewId)
	{
		View childView = viewHolderSparseArr.get(viewId);
		if (childView == null)
		{
			childView = mView.findViewById(viewId);
			viewHolderSparseArr.put(viewId, childView);
		}
		return (T) childView;
	}

	public View getConvertView(){
		return mView;
	}

}
