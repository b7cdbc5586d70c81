/*
 * First step of the local image picker: lists every folder that MediaStore knows holds jpg, jpeg,
 * bmp or png images. A worker thread builds the folder list with getAllFolders, then loads each
 * folder's image paths into listImagePath at the same index. It then signals a main-thread Handler
 * that installs the ListAdapter. Tapping a folder opens LocalPicActivity with that folder's
 * images, the current selection and maxSize. A confirmed result is handed straight back to this
 * activity's own caller and the activity finishes.
 */
package com.alpha.knight.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择本地照片或图片 相册列表
 */
public class LocalPicPathActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listview;

    private ListAdapter adapter;

    private List<String> listPath = new ArrayList<>();//存放相册的文件夹路径
    /**
     * Index-aligned with listPath: entry i holds the image paths of folder i.
     */
    private List<ArrayList<String>> listImagePath = new ArrayList<>();//存放每个相册的图片地址
    /**
     * May be null if the caller passed no selection; it is forwarded as-is to LocalPicActivity.
     */
    public ArrayList<String> listSelectPath;//选择的图片地址
    private int maxSize = 9;//默认最大选择图片数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_pic_path);
        ButterKnife.bind(this);

        // The limit from the caller is passed on unchanged to each folder screen.
        maxSize = getIntent().getIntExtra("maxSize", 9);

        initView();
    }

    private void initView() {
        showProgressDialog();
        setTitle("选择照片");
        listSelectPath = getIntent().getStringArrayListExtra("listSelectPath");
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllFolders();
                if (listPath != null) {
                    for (String path : listPath) {
                        // Folder image lists are built before the handler is signalled, so the
                        // adapter never sees listPath without a matching listImagePath entry.
                        listImagePath.add(MyUtils.GetAllImagesFilesPathFromFolder(path));
                    }
                    myHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread once the worker has filled both lists; the adapter is created only
     * then.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeProgressDialog();
            adapter = new ListAdapter();
            listview.setAdapter(adapter);
        }
    };

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listPath.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = null;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_path, null, false);
                viewholder.tv = (TextView) convertView.findViewById(R.id.tv_path);
                viewholder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            final String value = listPath.get(position);
            // Row label is the last path segment followed by the image count;
            // "/sdcard/DCIM/Camera" with 12 images shows "Camera(12)".
            viewholder.tv.setText(value.subSequence(value.lastIndexOf("/") + 1, value.length()) + "(" + listImagePath.get(position).size() + ")");
            // The folder's first image serves as its cover; an empty folder leaves whatever image
            // the reused row held.
            if (listImagePath.size() > position && listImagePath.get(position) != null && listImagePath.get(position).size() > 0) {
                GlideImageLoader.loadImageDefault(LocalPicPathActivity.this, listImagePath.get(position).get(0), viewholder.img_icon);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocalPicPathActivity.this, LocalPicActivity.class);
                    intent.putExtra("name", value.subSequence(value.lastIndexOf("/") + 1, value.length()));
                    intent.putStringArrayListExtra("listPath", listImagePath.get(position));
                    intent.putStringArrayListExtra("listSelectPath", listSelectPath);
                    intent.putExtra("maxSize", maxSize);
                    // Request code 1 is the one onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        public TextView tv;
        public ImageView img_icon;
    }

    /**
     * Queries all external images ordered by bucket display name and records the parent directory
     * of each whose path ends in one of the listed extensions. Only all-lower or all-upper case
     * suffixes match, so "a.Jpg" is skipped. listPath is reset first, so an early null return
     * leaves it empty rather than null.
     */
    public List<String> getAllFolders() {
        listPath = new ArrayList<>();
        ContentResolver mContentResolver = getApplication().getContentResolver();
        if (mContentResolver == null) return null;
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG") || path.endsWith(".bmp") || path.endsWith(".BMP") || path.endsWith(".png") || path.endsWith(".PNG")) {
                    // Keeps the directory part only; "/sdcard/DCIM/Camera/a.jpg" yields
                    // "/sdcard/DCIM/Camera", so each image adds one entry and duplicates are
                    // removed next.
                    listPath.add(path.substring(0, path.lastIndexOf("/")));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        listPath = removeDuplicate(listPath);

        //按文件修改时间排序
        Collections.sort(listPath, new CompratorByFileTime());
        Collections.reverse(listPath);
        return listPath;
    }

    /**
     * 去除重复数据
     */
    public List<String> removeDuplicate(List<String> lists) {
        // Keeps the first occurrence of each value in place. For every i it scans from the end
        // down to i+1 so removals do not shift indices still to be checked; [A,B,A,C,B] becomes
        // [A,B,C,B] after i=0 and [A,B,C] after i=1.
        for (int i = 0; i < lists.size() - 1; i++) {
            for (int j = lists.size() - 1; j > i; j--) {
                if (lists.get(j).equals(lists.get(i))) {
                    lists.remove(j);
                }
            }
        }
        return lists;
    }

    /**
     * 按文件修改时间排序
     */
    private class CompratorByFileTime implements Comparator<String> {

        @Override
        public int compare(String s, String s2) {
            File f1 = new File(s);
            File f2 = new File(s2);
            // Sign of the time difference only, avoiding an int cast of a long gap; missing
            // folders report 0 and sort as oldest.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from LocalPicActivity is handled; going back from that screen
        // leaves this folder list open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The returned selection replaces the local one and is sent back through the
                    // launching intent, so the caller receives it without passing through this
                    // screen again.
                    listSelectPath = data.getStringArrayListExtra("listSelectPath");

                    Intent intent = getIntent();
                    intent.putStringArrayListExtra("listSelectPath", listSelectPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
