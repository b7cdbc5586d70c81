/*
 * Looks up each view that FeedWayActivity needs by its resource id, stores it in the matching
 * field of the activity, and clears those fields again on unbind. The one-argument constructor
 * passes the window's decor view, so it only finds views after the activity's content view is set.
 * The two-argument constructor does the same lookups under any root view it is given. The instance
 * keeps the activity in target between construction and unbind, and that field also acts as the
 * flag that stops a second unbind.
 */
package com.alpha.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class FeedWayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. It is set in the constructor and cleared by unbind, so
   * null here means the bindings have already been released.
   */
  private FeedWayActivity target;

  /**
   * Searches from the decor view, which holds the whole window's hierarchy, so the activity must
   * have called setContentView before this runs.
   */
  @UiThread
  public FeedWayActivity_ViewBinding(FeedWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the stated class,
   * and the quoted field description goes into that error. A failure partway leaves the fields
   * already assigned still set.
   */
  @UiThread
  public FeedWayActivity_ViewBinding(FeedWayActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The five avatar and vote-status pairs, and the five ll_head containers below, are bound one
    // field per id with no array. A sixth slot would need its own field, its own line here and a
    // matching null in unbind.
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.tv_isvote1 = Utils.findRequiredViewAsType(source, R.id.tv_isvote1, "field 'tv_isvote1'", TextView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.tv_isvote2 = Utils.findRequiredViewAsType(source, R.id.tv_isvote2, "field 'tv_isvote2'", TextView.class);
    target.iv_head3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'iv_head3'", ImageView.class);
    target.tv_isvote3 = Utils.findRequiredViewAsType(source, R.id.tv_isvote3, "field 'tv_isvote3'", TextView.class);
    target.iv_head4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'iv_head4'", ImageView.class);
    target.tv_isvote4 = Utils.findRequiredViewAsType(source, R.id.tv_isvote4, "field 'tv_isvote4'", TextView.class);
    target.iv_head5 = Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'iv_head5'", ImageView.class);
    target.tv_isvote5 = Utils.findRequiredViewAsType(source, R.id.tv_isvote5, "field 'tv_isvote5'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    target.tv_disagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tv_disagree'", TextView.class);
    target.tv_vote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tv_vote'", TextView.class);
    target.tv_vote_finish = Utils.findRequiredViewAsType(source, R.id.tv_vote_finish, "field 'tv_vote_finish'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_vote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.ll_head1 = Utils.findRequiredViewAsType(source, R.id.ll_head1, "field 'll_head1'", LinearLayout.class);
    target.ll_head2 = Utils.findRequiredViewAsType(source, R.id.ll_head2, "field 'll_head2'", LinearLayout.class);
    target.ll_head3 = Utils.findRequiredViewAsType(source, R.id.ll_head3, "field 'll_head3'", LinearLayout.class);
    target.ll_head4 = Utils.findRequiredViewAsType(source, R.id.ll_head4, "field 'll_head4'", LinearLayout.class);
    target.ll_head5 = Utils.findRequiredViewAsType(source, R.id.ll_head5, "field 'll_head5'", LinearLayout.class);
    target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
  }

  /**
   * Clears target before touching the fields, so a repeat call fails at once with
   * IllegalStateException. Because of CallSuper, subclasses that override this have to call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the old views. Any code that
    // reads these fields after unbind sees null.
    target.recyclerView = null;
    target.ll_intro = null;
    target.gridView = null;
    target.listView = null;
    target.iv_head1 = null;
    target.tv_isvote1 = null;
    target.iv_head2 = null;
    target.tv_isvote2 = null;
    target.iv_head3 = null;
    target.tv_isvote3 = null;
    target.iv_head4 = null;
    target.tv_isvote4 = null;
    target.iv_head5 = null;
    target.tv_isvote5 = null;
    target.tv_total = null;
    target.tv_agree = null;
    target.tv_disagree = null;
    target.tv_vote = null;
    target.tv_vote_finish = null;
    target.tv_type = null;
    target.tv_bottom_tip = null;
    target.tv_intro = null;
    target.ll_bottom = null;
    target.ll_vote = null;
    target.ll_all = null;
    target.ll_head = null;
    target.ll_head1 = null;
    target.ll_head2 = null;
    target.ll_head3 = null;
    target.ll_head4 = null;
    target.ll_head5 = null;
    target.fl_top = null;
  }
}
