/*
 * Shows four fixed function tiles. Each has an id constant, a label and an icon URL built from
 * `KnightConstans.url`. The constructor reads a stored timestamp and appends the tiles to the
 * given data list. `convert` adds the timestamp to the end of each icon URL, after its trailing
 * "?", so a changed timestamp produces a different URL.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.FunctionBean;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    /**
     * These are the tile ids, stored in each `FunctionBean` so a click handler can tell the tiles
     * apart.
     */
    public static final int FUNCTION_HORSE_TRADE = 1;
    public static final int FUNCTION_ACTIVITY_INIT = 2;
    public static final int FUNCTION_COVER = 3;
    public static final int FUNCTION_KNIGHT = 4;

    public Context mContext;
    private String updateTime;

    private void initData() {
        addData(new FunctionBean(FUNCTION_HORSE_TRADE, "交易马匹", KnightConstans.url + "KnightModel/6.png?"));
        addData(new FunctionBean(FUNCTION_ACTIVITY_INIT, "发起活动", KnightConstans.url + "KnightModel/9.png?"));
        addData(new FunctionBean(FUNCTION_COVER, "封面人物", KnightConstans.url + "KnightModel/12.png?"));
        addData(new FunctionBean(FUNCTION_KNIGHT, "骑士风采", KnightConstans.url + "KnightModel/13.png?"));
        notifyDataSetChanged();
    }

    public FunctionAdapter(Context context, List<FunctionBean> data) {
        super(R.layout.item_function, data);
        this.mContext = context;
        // Read once at construction from the preference key `timestamp_function`, falling back to
        // the given default when nothing is stored. A later change to the stored value takes
        // effect only in a new adapter.
        updateTime = new PreferenceOperateUtils(mContext).getString("timestamp_function", "");
        initData();
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // Cancels any load still pending on the recycled image view, so a slow earlier request
        // cannot put its image into this tile.
        Glide.clear((ImageView) helper.getView(R.id.iv_func));
        // The timestamp becomes the query part of the URL. For example, "KnightModel/6.png?"
        // becomes "KnightModel/6.png?" followed by the stored value.
        GlideImageLoader.loadImageDefault(mContext, item.url + updateTime, (ImageView) helper.getView(R.id.iv_func));
        helper.setText(R.id.tv_func, item.name);
    }
}
