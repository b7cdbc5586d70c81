/*
 * Shows a list of reward entries that arrive as a parcelable list in the launching intent, one row
 * per entry with avatar, amount, name and time, and opens a detail screen when a row is tapped.
 * onCreate reads the list and picks the empty or content state of a LoadingViewLayout wrapped
 * around the RecyclerView. It then wires a vertical layout with one-pixel dividers and the
 * adapter. The adapter reads the activity's list field directly, and each row holder gets its
 * views through ButterKnife binding.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.RewardInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;

public class HorseRewardActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LoadingViewLayout mLoadingViewLayout;

    private ArrayList<RewardInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_reward);
        ButterKnife.bind(this);
        setTitle(R.string.rand_reward);
        mLoadingViewLayout = new LoadingViewLayout(this, recyclerView);
        // A missing extra leaves list null. getItemCount treats that as zero rows, so the empty
        // state and an empty RecyclerView agree.
        list = getIntent().getParcelableArrayListExtra("list");
        if (list == null || list.size() == 0) {
            mLoadingViewLayout.showEmpty();
        } else {
            mLoadingViewLayout.showContentView();
        }

        MyAdapter adapter = new MyAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.gray_little))
                        .size(1)
                        .build());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the row views; ButterKnife.bind fills the four fields by id, with img taken from the
     * iv_head view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_head)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<HorseRewardActivity.ViewHolder> {

        @Override
        public HorseRewardActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rank, parent, false);
            return new HorseRewardActivity.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(HorseRewardActivity.ViewHolder holder, int position) {
            // info is final so that the click listener created below can capture the entry for
            // this position.
            final RewardInfo info = list.get(position);
            GlideImageLoader.loadHeadDefault(HorseRewardActivity.this,
                    MyUtils.getThumbUrl(info.headurl), holder.img);
            // Math.abs drops the sign, so stored counts of -5 and 5 show the same amount after the
            // U+FFE5 currency sign.
            holder.tv_money.setText("\uffe5" + MyUtils.subZeroAndDot(Math.abs(info.silvercount) + ""));
            holder.tv_name.setText(info.username);
            holder.tv_time.setText(info.addtime.replace("T", " "));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation to the friend or coach detail, chosen from coachid and userid,
                    // only happens when isLoginAndJumpTologin returns true.
                    if (MyApplication.getInstance().isLoginAndJumpTologin(HorseRewardActivity.this)) {
                        MyUtils.jumpToFriedDetailOrCoachDetail(HorseRewardActivity.this, info.coachid, info.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

}
