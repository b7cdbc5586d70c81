/*
 * Pages through a list of images in a ViewPager, one item_viewpager view per page. The tag chosen
 * at construction sets the mode. At 0, pages load from the pictures strings and clicks are
 * forwarded to onItemClickListener. Any other value loads the drawables ids with no click
 * handling. Each page object is the inflated view itself, added at index 0 of the container, so
 * isViewFromObject is plain equality.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;

import java.util.ArrayList;
import java.util.List;

public class PicturePlayAdapter extends PagerAdapter {
    private Context context;
    private List<String> pictures = new ArrayList<>();
    private List<Integer> drawables = new ArrayList<>();
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Selects which list getCount and instantiateItem read. The string-list constructor leaves it
     * at 0.
     */
    private int tag = 0;

    public PicturePlayAdapter(Context context, List<Integer> drawables, int tag) {
        this.context = context;
        this.drawables = drawables;
        this.tag = tag;
    }

    public PicturePlayAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;

        view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setScaleType(imageScaleType);
        if (tag == 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener receives only the page position; the parent, view and id
                        // arguments are passed as null, null and 0.
                        onItemClickListener.onItemClick(null, null, position, 0);
                    }
                }
            });
            // An entry ending in "mp4" gets a fixed video background and no image load. Other
            // entries show image_default as the background while Glide loads into the ImageView.
            if (pictures.get(position).endsWith("mp4")) {
                imageView.setBackgroundResource(R.drawable.bg_vedio);
            } else {
                imageView.setBackgroundResource(R.drawable.image_default);
                GlideImageLoader.loadImageDefault(context.getApplicationContext(), pictures.get(position), imageView);
            }
        } else {
            // In drawable mode the Integer resource id goes to the same loader, with no
            // placeholder and no click listener.
            GlideImageLoader.loadImageDefault(context.getApplicationContext(), drawables.get(position), imageView);
        }
        container.addView(view, 0);

        return view;
    }

    @Override
    public int getCount() {
        if (tag == 0) {
            return pictures.size();
        } else {
            return drawables.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        View view = (View) object;
        if (view == null) {
            return;
        }
        // Marks the primary page's view with the tag "currentPage" so it can be found by tag.
        // Pages that were primary earlier keep the tag, because nothing clears it.
        view.setTag("currentPage");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ViewGroup) {
            container.removeView((View) object);
        }

    }
}
