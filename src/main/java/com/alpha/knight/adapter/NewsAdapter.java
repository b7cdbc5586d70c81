/*
 * Shows news items in two layouts and opens the news detail screen on tap. View type 0 uses the
 * small layout and type 1 the big one. convert sets the shared title, then fills the fields of the
 * layout in use.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.bean.NewsInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 骑讯资讯适配器
 */

public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsInfo, BaseViewHolder> {

    private BaseActivity activity;

    public NewsAdapter(BaseActivity activity) {
        // Starts with no items; data is supplied to the adapter later.
        super(null);
        this.activity = activity;
        // Only view types 0 and 1 have a layout registered here.
        addItemType(0, R.layout.news_small_item);
        addItemType(1, R.layout.news_big_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsInfo item) {
        helper.setText(R.id.tv_title, item.title);
        switch (helper.getItemViewType()) {
            case 0:
                GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(item.imgurl), (ImageView) helper.getView(R.id.img_icon));
                // Joins groupname and the friendly time with "|"; item.date must be non-null.
                helper.setText(R.id.tv_type, item.groupname + "|" + DateUtil.friendly_time(item.date.replace("T", " ")));
                // The icon shows only for mideatype 1 or 2, yet its image is always set, and any
                // value other than 1 picks icon_vedio.
                helper.setVisible(R.id.img_type, item.mideatype == 1 || item.mideatype == 2);//1图片2视频
                helper.setImageResource(R.id.img_type, item.mideatype == 1 ? R.drawable.icon_image : R.drawable.icon_vedio);
                break;
            case 1:

                // The big layout asks for size argument 3 and hides the media-type icon.
                GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(item.imgurl, 3), (ImageView) helper.getView(R.id.img_icon));
                helper.setText(R.id.tv_type, item.groupname);
                helper.setVisible(R.id.img_type, false);
                break;
        }

        // Set on each bind, replacing the listener left by the holder's previous item.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                intent.putExtra("id", item.id);
                intent.putExtra("title", item.title);
                intent.putExtra("image", MyUtils.getThumbUrl(item.imgurl));
                intent.putExtra("commentcount",item.commentcount);
                activity.startActivity(intent);
            }
        });
    }
}
