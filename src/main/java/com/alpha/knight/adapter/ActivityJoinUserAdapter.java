/*
 * Shows the heads of users who joined, with a join-count badge and an owner marker. addJoin and
 * deleteJoin update the entry of the currently logged-in user, matched by id, and then redraw the
 * whole list. deleteJoin also reports the removed user's count to the DeleteListener. Both methods
 * rely on MyApplication returning a logged-in user.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityJoinUserAdapter extends BaseQuickAdapter<LoginBean.UserInfo, BaseViewHolder> {
    private Context mContext;
    private DeleteListener deleteListener;

    public ActivityJoinUserAdapter(Context context, List<LoginBean.UserInfo> data) {
        super(R.layout.item_normal_activity_head, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean.UserInfo userInfo) {
        // The count badge appears only when a user joined more than once.
        helper.setVisible(R.id.tv_count, userInfo.joincount > 1);
        helper.setVisible(R.id.iv_owner, userInfo.horse_owner);

        // The shown count is capped at 99: a joincount of 150 shows "99", and 42 shows "42".
        helper.setText(R.id.tv_count, String.valueOf((userInfo.joincount < 100 ? userInfo.joincount : 99)));

        GlideImageLoader.loadHeadDefault(mContext, MyUtils.getThumbUrl(userInfo.headurl), (ImageView) helper.getView(R.id.iv_head));
    }

    public interface DeleteListener {
        void delete(int count);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public void deleteJoin() {
        //查找是否已经存在当前登录用户
        LoginBean.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        LoginBean.UserInfo deleteUser = null;
        // Stays 0 when the current user is not in the list, and the listener is still told 0.
        int count = 0;
        for (LoginBean.UserInfo user : getData()) {
            if (user.id == userInfo.id) {
                count = user.joincount;
                deleteUser = user;
                break;
            }
        }

        // The removal happens after the loop, because removing inside the for-each would break the
        // iteration.
        if (deleteUser != null) getData().remove(deleteUser);

        if (deleteListener != null) deleteListener.delete(count);

        notifyDataSetChanged();
    }

    public void addJoin(int count) {
        //查找是否已经存在当前登录用户
        LoginBean.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        boolean isExist = false;
        for (LoginBean.UserInfo user : getData()) {
            if (user.id == userInfo.id) {
                isExist = true;
                // An existing entry accumulates the count; for example, 2 existing plus 3 added
                // gives 5.
                user.joincount += count;
                break;
            }
        }

        if (!isExist) {
            // The object returned by getUserInfo is itself appended, with its joincount
            // overwritten by count.
            userInfo.joincount = count;
            getData().add(userInfo);
        }

        notifyDataSetChanged();
    }
}
