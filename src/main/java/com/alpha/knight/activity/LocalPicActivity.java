/*
 * Picture picker for a single folder, shown as a four-column grid. The caller passes the folder's
 * image paths, the current selection and a limit. A worker thread sorts the paths newest first,
 * replaces each with its thumbnail, or with the original file if there is no thumbnail, and drops
 * files that are missing. Each result is posted to a main-thread Handler that appends it to the
 * adapter. listPath and listSelectPathThumbnail are kept index-aligned so an adapter position maps
 * to both. Taps toggle entries in listSelectPath up to maxSize, and the confirm menu returns that
 * list as the result.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ThumbnailQuery;
import com.alpha.knight.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LocalPicActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Original image paths, sorted newest first; after the worker loop, index i matches
     * listSelectPathThumbnail index i.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Selected original paths, shared with the caller through the intent extra of the same name.
     */
    private ArrayList<String> listSelectPath = new ArrayList<>();
    /**
     * Display path for each entry of listPath: the thumbnail when it exists, otherwise the
     * original file.
     */
    private ArrayList<String> listSelectPathThumbnail = new ArrayList<>();
    private int maxSize = 9;//默认最大选择图片数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_pic);
        ButterKnife.bind(this);

        // The intent value replaces the default of 9 when present.
        maxSize = getIntent().getIntExtra("maxSize", 9);

        initView();
        initMenu();
    }

    private void initMenu() {
        // Any item of the confirm menu ends the picker with the current selection; it returns the
        // launching intent, so its other extras go back with it.
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = getIntent();
                intent.putStringArrayListExtra("listSelectPath", listSelectPath);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
    }

    private void initView() {
        // listSelectPath may come back null here; the worker thread replaces a null with an empty
        // list before any tap can use it. listPath is expected to be present.
        listSelectPath = getIntent().getStringArrayListExtra("listSelectPath");
        listPath = getIntent().getStringArrayListExtra("listPath");
        setTitle(getIntent().getStringExtra("name"));

        mAdapter = new PicturesAdapter();

        GridLayoutManager layout = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The progress dialog stays up until the first handler message, which may be the final
        // empty message if no file exists.
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listSelectPath == null)
                    listSelectPath = new ArrayList<>();
                // Sorting ascending by modification time and then reversing gives newest first;
                // times 100, 300, 200 become 100, 200, 300 and then 300, 200, 100.
                Collections.sort(listPath, new CompratorByFileTime());
                Collections.reverse(listPath);
                for (Iterator<String> it = listPath.iterator(); it.hasNext(); ) {
                    // Checked on every item so the scan stops soon after onDestroy instead of
                    // querying thumbnails for a dead screen.
                    if (destroyed)
                        break;
                    String path = it.next();
                    //查询图片的缩略图，没有则使用原图
                    String thumbnail = ThumbnailQuery.queryImageThumbnailByPath(LocalPicActivity.this, path);
                    Message msg = new Message();
                    if (MyUtils.isExistFile(thumbnail)) {
                        msg.obj = thumbnail;
                        listSelectPathThumbnail.add(thumbnail);
                        myHandler.sendMessage(msg);
                    } else if (MyUtils.isExistFile(path)) {
                        msg.obj = path;
                        listSelectPathThumbnail.add(path);
                        myHandler.sendMessage(msg);
                    } else {
                        // Removing the missing file from listPath keeps it aligned with
                        // listSelectPathThumbnail and with adapter positions.
                        it.remove();
                    }
                }
                // A final message with no obj only dismisses the dialog; it also covers a folder
                // whose files were all removed.
                myHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker loop and drops messages already queued, so no adapter updates run after
        // destroy.
        destroyed = true;
        if (null != myHandler)
            myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * volatile because onDestroy writes it on the main thread while the worker thread reads it.
     */
    private volatile boolean destroyed = false;

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages queued before onDestroy cleared the queue are ignored here.
            if (destroyed)
                return;
            // Runs on the main thread, and the first message to arrive hides the progress dialog.
            removeProgressDialog();
            if (msg.obj != null) {
                mAdapter.add((String) msg.obj);
            }
        }
    };

    private PicturesAdapter mAdapter;

    /**
     * list only sets the item count as messages arrive; binding reads listSelectPathThumbnail and
     * listPath by the same position.
     */
    public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder> {

        private List<String> list = new ArrayList<>();

        public void add(String path) {
            list.add(path);
            // Only the new last row is announced, so cells already shown are not rebound.
            notifyItemInserted(list.size() - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_select, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            GlideImageLoader.loadImageDefault(LocalPicActivity.this, listSelectPathThumbnail.get(position), holder.img);
            // Selection is matched on the original path, not on the thumbnail shown.
            if (!listSelectPath.contains(listPath.get(position))) {
                holder.img_select.setImageResource(R.drawable.icon_unselect);
            } else {
                holder.img_select.setImageResource(R.drawable.icon_selected);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the cell is bound, and toggling updates only this
                    // cell's marker icon without notifying the adapter.
                    if (listSelectPath.contains(listPath.get(position))) {
                        listSelectPath.remove(listPath.get(position));
                        holder.img_select.setImageResource(R.drawable.icon_unselect);
                    } else {
                        // Rejects a new pick once the selection already holds maxSize paths; with
                        // maxSize 9 and 9 selected, a tap shows the limit toast and adds nothing.
                        if (listSelectPath.size() > maxSize - 1) {
                            ToastUtils.showToast(LocalPicActivity.this, getString(R.string.max_select_pic, maxSize));
                        } else {
                            listSelectPath.add(listPath.get(position));
                            holder.img_select.setImageResource(R.drawable.icon_selected);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img)
            public ImageView img;

            @BindView(R.id.img_select)
            public ImageView img_select;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 按文件修改时间排序
     */
    private class CompratorByFileTime implements Comparator<String> {

        @Override
        public int compare(String s, String s2) {
            // Files that no longer exist report a modification time of 0, so they sort as oldest.
            File f1 = new File(s);
            File f2 = new File(s2);
            long diff = f1.lastModified() - f2.lastModified();
            // Returns only the sign of the difference, so a large long gap still maps to a plain
            // -1, 0 or 1.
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
}
