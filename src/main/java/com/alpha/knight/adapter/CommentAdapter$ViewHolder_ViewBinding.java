/*
 * Connects each CommentAdapter.ViewHolder field to its view inside one inflated row, and later
 * releases those links. The constructor must run on the UI thread with the row's root view. It
 * looks up every id and assigns the cast result to the matching holder field, failing when a view
 * is absent or of another class. unbind() is the way back out: it clears the held target first,
 * then nulls the same fields so the holder no longer reaches the row's views.
 */
package com.alpha.knight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alpha.knight.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is non-null from construction until unbind(), which uses null
     * here to detect a second call.
     */
    private CommentAdapter.ViewHolder target;

    @UiThread
    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup here and below is required: a missing id or a view of another class throws
        // during construction. So item_comment must keep all these ids with these widget types.
        // The quoted string names the field in that error text.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.layout_zan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'layout_zan'", LinearLayout.class);
        target.img_zan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'img_zan'", ImageView.class);
        target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
        // divide_last and divide_reply are fetched as plain View with no cast, so any widget class
        // is accepted for these two ids.
        target.divide_last = Utils.findRequiredView(source, R.id.divide_last, "field 'divide_last'");
        target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.divide_reply = Utils.findRequiredView(source, R.id.divide_reply, "field 'divide_reply'");
        target.rl_reply1 = Utils.findRequiredViewAsType(source, R.id.rl_reply1, "field 'rl_reply1'", RelativeLayout.class);
        target.rl_reply2 = Utils.findRequiredViewAsType(source, R.id.rl_reply2, "field 'rl_reply2'", RelativeLayout.class);
        target.rl_reply3 = Utils.findRequiredViewAsType(source, R.id.rl_reply3, "field 'rl_reply3'", RelativeLayout.class);
        target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
        target.tv_content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
        target.layout_zan1 = Utils.findRequiredViewAsType(source, R.id.layout_zan1, "field 'layout_zan1'", LinearLayout.class);
        target.img_zan1 = Utils.findRequiredViewAsType(source, R.id.img_zan1, "field 'img_zan1'", ImageView.class);
        target.tv_vote_num1 = Utils.findRequiredViewAsType(source, R.id.tv_vote_num1, "field 'tv_vote_num1'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.tv_content2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tv_content2'", TextView.class);
        target.layout_zan2 = Utils.findRequiredViewAsType(source, R.id.layout_zan2, "field 'layout_zan2'", LinearLayout.class);
        target.img_zan2 = Utils.findRequiredViewAsType(source, R.id.img_zan2, "field 'img_zan2'", ImageView.class);
        target.tv_vote_num2 = Utils.findRequiredViewAsType(source, R.id.tv_vote_num2, "field 'tv_vote_num2'", TextView.class);
        target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
        target.tv_content3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
        target.layout_zan3 = Utils.findRequiredViewAsType(source, R.id.layout_zan3, "field 'layout_zan3'", LinearLayout.class);
        target.img_zan3 = Utils.findRequiredViewAsType(source, R.id.img_zan3, "field 'img_zan3'", ImageView.class);
        target.tv_vote_num3 = Utils.findRequiredViewAsType(source, R.id.tv_vote_num3, "field 'tv_vote_num3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the nulling below still has
        // the holder, while a repeated call finds null and throws.
        CommentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set, in the same order; a field added to the
        // holder needs a line in both places to stay balanced.
        target.iv_head = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_content = null;
        target.layout_zan = null;
        target.img_zan = null;
        target.tv_vote_num = null;
        target.divide_last = null;
        target.rl_comment = null;
        target.tv_more = null;
        target.divide_reply = null;
        target.rl_reply1 = null;
        target.rl_reply2 = null;
        target.rl_reply3 = null;
        target.tv_time1 = null;
        target.tv_content1 = null;
        target.layout_zan1 = null;
        target.img_zan1 = null;
        target.tv_vote_num1 = null;
        target.tv_time2 = null;
        target.tv_content2 = null;
        target.layout_zan2 = null;
        target.img_zan2 = null;
        target.tv_vote_num2 = null;
        target.tv_time3 = null;
        target.tv_content3 = null;
        target.layout_zan3 = null;
        target.img_zan3 = null;
        target.tv_vote_num3 = null;
    }
}
