/*
 * Assigns DynamicListFragment's two view fields by id from the source view, failing if either view
 * is missing, and unbind clears them again.
 */
package com.alpha.knight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class DynamicListFragment_ViewBinding implements Unbinder {
	private DynamicListFragment target;

	@UiThread
	public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
		this.target = target;

		target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
		target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DynamicListFragment target = this.target;
		// A second unbind throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.view_empty = null;
		target.rlv = null;
	}
}
