package com.alpha.knight.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.PicturesChooseActivity;

import java.util.ArrayList;

/**
 * Grid of the chosen local pictures, each with a delete button, plus an "add" cell while fewer
 * than MAX_SIZE are chosen. The add cell opens PicturesChooseActivity with the current paths
 * (request code 100); the host passes the returned list to addAll.
 */
public class ChoosePicAdapter extends BaseAdapter {

    public static final int MAX_SIZE = 6;
    public static final int REQUEST_CHOOSE = 100;

    private Activity activity;
    private Icallback callback;
    private ArrayList<String> paths = new ArrayList<>();

    public interface Icallback {
        /** Called after a picture is removed, with the paths that remain. */
        void setDeleteListener(ArrayList<String> listSelectPath);
    }

    public ChoosePicAdapter(Activity activity) {
        this(activity, null);
    }

    public ChoosePicAdapter(Activity activity, Icallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public ArrayList<String> getValue() {
        return paths;
    }

    /**
     * Takes the picker's result, which is the whole selection, in place of the current one.
     */
    public void addAll(ArrayList<String> list) {
        paths.clear();
        if (list != null) {
            paths.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size() < MAX_SIZE ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_pic_choose, parent, false);
        }
        ImageView img = view.findViewById(R.id.img);
        ImageView iv_delete = view.findViewById(R.id.img_delete);
        iv_delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        if (position < paths.size()) {
            GlideImageLoader.loadImageDefault(activity, paths.get(position), img);
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paths.remove(position);
                    notifyDataSetChanged();
                    if (callback != null) {
                        callback.setDeleteListener(paths);
                    }
                }
            });
            img.setOnClickListener(null);
        } else {
            GlideImageLoader.loadImageDefault(activity, R.drawable.pic_add, img);
            iv_delete.setVisibility(View.GONE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PicturesChooseActivity.class);
                    intent.putStringArrayListExtra("listSelectPath", new ArrayList<>(paths));
                    intent.putExtra("maxSize", MAX_SIZE);
                    activity.startActivityForResult(intent, REQUEST_CHOOSE);
                }
            });
        }
        return view;
    }
}
