/*
 * Shows a list of users kept in the adapter's own list, which grows through `addAll` and shrinks
 * through `remove`. Each row shows the avatar, the remark name or nickname, a
 * location-and-distance line, and owner and coach labels. It also shows a follow button unless
 * `tag` is 1 or `isFrom` is set. Following sends a request and, on success, hides the button and
 * marks the bean. A row tap is passed to the registered `OnItemClickLitener` together with the
 * row's current position.
 */
package com.alpha.knight.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.dynamic.DynamicFansBean;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicFansAdapter extends RecyclerView.Adapter<DynamicFansAdapter.MyViewHolder> {

    /**
     * The adapter owns this list. `getValue` returns this same object, not a copy.
     */
    private List<DynamicFansBean.DataBean> list = new ArrayList<>();
    /**
     * One tokenizer field is reused, and each bind replaces it.
     */
    StringTokenizer st;
    BaseActivity act;
    /**
     * The follow button is hidden on every row when `tag` equals 1 or when `isFrom` is true.
     */
    int tag;
    boolean isFrom;

    public List<DynamicFansBean.DataBean> getValue() {
        return list;
    }

    public void addAll(List<DynamicFansBean.DataBean> dataBeanList) {
        // A null or empty list is ignored and causes no refresh.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            list.addAll(dataBeanList);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public DynamicFansAdapter(BaseActivity act, int tag, boolean isFrom) {
        this.act = act;
        this.tag = tag;
        this.isFrom = isFrom;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A row click listener is attached only if a listener was registered before the bind. The
        // position is read when the click happens, so a row that has moved since the bind still
        // reports where it is now.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // For a non-empty address, only the text before the first delimiter character is kept. It
        // is formatted with the `length` value into the distance string. An empty address leaves
        // the line blank.
        if (!MyUtils.isEmpty(list.get(position).address)) {
            st = new StringTokenizer(list.get(position).address, "市");
            holder.tv_distance.setText(String.format(act.getResources().getString(R.string.dynamic_distence), st.nextToken(), list.get(position).length + ""));
        } else {
            holder.tv_distance.setText("");
        }

        holder.tv_owner.setVisibility(list.get(position).horse_owner ? View.VISIBLE : View.GONE);
        holder.tv_coach.setVisibility(list.get(position).coachid == 0 ? View.GONE : View.VISIBLE);
        holder.tv_user_name.setText(TextUtils.isEmpty(list.get(position).remarkname) ? list.get(position).nickname : list.get(position).remarkname);
        GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(list.get(position).headurl), holder.iv_user_img);
        if (tag == 1 || isFrom) {
            holder.bt_guanzhu.setVisibility(View.GONE);
        } else {
            // The button is gone for users who are already followed. The click uses the bean at
            // the position captured when the row was bound.
            holder.bt_guanzhu.setVisibility(list.get(position).isattention ? View.GONE : View.VISIBLE);
            holder.bt_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAttention(list.get(position), holder.bt_guanzhu);
                }
            });
        }
    }

    /**
     * Sends a follow request. A thrown error goes to handleError, and a status other than 1 to
     * handleErrorStatus.
     */
    private void addAttention(final DynamicFansBean.DataBean dataBean, final TextView bt_guanzhu) {
        // The request runs on the IO scheduler and its reply is handled on the main thread. The
        // subscription is registered with the activity.
        Subscription subscription = ApiRequest.addAttention(dataBean.userid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // On success the button is hidden at once and `isattention` is set. A
                        // later bind of the row then keeps the button gone, and the app-wide
                        // follow count goes up.
                        if (response.status == 1) {
                            bt_guanzhu.setVisibility(View.INVISIBLE);
                            dataBean.isattention = true;
                            MyApplication.getInstance().attentioncount++;
                        } else {
                            act.handleErrorStatus(response.status, response.message, true);
                        }
                    }
                });
        act.addSubscription(subscription);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The six fields are filled by `ButterKnife.bind` in the constructor and cleared again when
     * the bindings are undone.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        // 用户头像，用户姓名，用户身份，用户位置，关注按钮
        @BindView(R.id.iv_user_img)
        ImageView iv_user_img;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.tv_owner)
        TextView tv_owner;
        @BindView(R.id.tv_coach)
        TextView tv_coach;
        @BindView(R.id.bt_guanzhu)
        TextView bt_guanzhu;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //定义一个接口，用于提供点击方法
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * This stays null until it is set. Rows bound while it is null get no row click listener.
     */
    private OnItemClickLitener mOnItemClickLitener;

    //定义对外提供设置点击事件的方法
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
