/*
 * Shows chosen local picture paths in a three-column grid with a trailing add tile, lets the user
 * view or delete them, and on confirm either returns the list or uploads it. listSelectPath is the
 * shared state: the adapter reads and edits it, the picker's result replaces its contents, and the
 * upload sends it. maxSize, 9 when the extra is absent, decides both the item count and whether
 * the add tile appears. isPublishing blocks a second upload from starting while one is running.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.alpha.knight.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicturesChooseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Replaced in onCreate by the caller's list; the adapter, the picker result, the viewer and
     * the upload all use this one list.
     */
    private ArrayList<String> listSelectPath = new ArrayList<>();
    private PicturesAdapter mAdapter;
    /**
     * 0 uploads as type 304 with no extra parameters; 1 uploads as type 303 with "activityid"
     * added.
     */
    private int chooseType = 0;// 上传类型：0 或 1
    /**
     * Set when an upload starts and cleared on error or when it completes.
     */
    private boolean isPublishing;//正在发布
    private int activityId;//上传图片赛事ID
    private int maxSize = 0;// 最多选择张数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_picture);
        setTitle(R.string.pictures_upload);
        ButterKnife.bind(this);
        listSelectPath = getIntent().getStringArrayListExtra("listSelectPath");
        chooseType = getIntent().getIntExtra("chooseType", 0);
        activityId = getIntent().getIntExtra("activityId", 0);
        maxSize = getIntent().getIntExtra("maxSize", 9);
        initView();
        initMenu();
    }

    /**
     * 初始化Menu
     */
    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When maxSize is 6 nothing is uploaded: the current list goes back to the caller
                // on its own launching intent under "listSelectPath".
                if (maxSize == 6) {
                    setResult(RESULT_OK, getIntent().putStringArrayListExtra("listSelectPath", listSelectPath));
                    finish();
                } else {
                    uploadingImage();
                }
                return true;
            }
        });
    }

    /**
     * 多张图片上传
     */
    public void uploadingImage() {
        // Returns at once while an upload is in flight, so a repeated confirm tap does not start a
        // second one.
        if (isPublishing) return;
        isPublishing = true;
        int type = 0;
        UploadUtils uploadUtils = new UploadUtils();
        Map<String, String> params = null;
        showProgressDialog();
        // Any other chooseType leaves type 0 and params null.
        if (chooseType == 0) {
            type = 304;
        } else if (chooseType == 1) {
            type = 303;
            params = new HashMap<>();
            params.put("activityid", activityId + "");
        }
        uploadUtils.startUpload(type, "files", params, listSelectPath, new UploadUtils.OnUploadProcessListener() {
            @Override
            public void initUpload() {
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                removeProgressDialog();
                isPublishing = false;
            }

            @Override
            public void handleStatus(int status, String message) {
                handleErrorStatus(status, message);
            }

            @Override
            public void onFinish() {
                // onFinish only removes the dialog; isPublishing is reset in onError and
                // onUploadDone.
                removeProgressDialog();
            }

            @Override
            public void onUploadDone(String responseInfo) {
                isPublishing = false;
                // The launching intent is returned with "fresh" set, which tells the caller the
                // upload completed.
                Intent result = getIntent();
                result.putExtra("fresh", true);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mAdapter = new PicturesAdapter();
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<String> listSelectPath = data.getStringArrayListExtra("listSelectPath");
                    // The picker was given the current list, so its result is the full selection
                    // and replaces the list instead of being appended.
                    mAdapter.addAll(listSelectPath);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder> {

        public PicturesAdapter() {
        }

        public void addAll(List<String> list) {
            listSelectPath.clear();
            listSelectPath.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_choose, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // 图片数量等于图片路径数量 最后一个位置等于添加 否则位置上都为图片
            if (position == listSelectPath.size() && listSelectPath.size() < maxSize) {
                GlideImageLoader.loadImageDefault(PicturesChooseActivity.this, R.drawable.pic_add, holder.icon);
                // Null tags mark the add tile; the icon's click handler checks this to choose
                // between opening the picker and opening the viewer.
                holder.icon.setTag(null);
                holder.img_delete.setTag(null);
                holder.img_delete.setVisibility(View.GONE);
            } else {
                holder.img_delete.setVisibility(View.VISIBLE);
                // Tags carry the path itself, so the click handlers find the item by value and not
                // by a bound position that may be stale.
                GlideImageLoader.loadImageDefault(PicturesChooseActivity.this, listSelectPath.get(position), holder.icon);
                holder.icon.setTag(listSelectPath.get(position));
                holder.img_delete.setTag(listSelectPath.get(position));
            }
            holder.icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The add tile opens the picker with the current selection and limit; a
                    // picture tile opens the viewer at its path's current index, as delete does.
                    if (holder.icon.getTag() == null && listSelectPath.size() < 9) {
                        Intent goChooseLocalPic = new Intent(PicturesChooseActivity.this, LocalPicPathActivity.class);
                        goChooseLocalPic.putStringArrayListExtra("listSelectPath", listSelectPath);
                        goChooseLocalPic.putExtra("maxSize", maxSize);
                        startActivityForResult(goChooseLocalPic, 1);
                    } else {
                        Intent intent = new Intent(PicturesChooseActivity.this, PhotoViewActivity.class);
                        intent.putExtra("urls", listSelectPath);
                        intent.putExtra("position", listSelectPath.indexOf(holder.icon.getTag()));
                        // The "page" value 6 is passed to the viewer with the current list and the
                        // tapped path's index.
                        intent.putExtra("page", 6);
                        startActivity(intent);
                    }
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the path's current index rather than the bound position, which is not
                    // rebound after notifyItemRemoved. At the limit the add tile comes back at the
                    // end, so the count stays the same.
                    int positionTag = listSelectPath.indexOf(v.getTag());
                    boolean wasFull = listSelectPath.size() == maxSize;
                    listSelectPath.remove(positionTag);
                    notifyItemRemoved(positionTag);
                    if (wasFull) notifyItemInserted(listSelectPath.size());
                }
            });
        }

        /**
         * With maxSize 9 and 4 paths this gives 5, the last being the add tile; with 9 paths it
         * gives 9 and no add tile.
         */
        @Override
        public int getItemCount() {
            if (listSelectPath.size() == maxSize) {
                return maxSize;
            } else {
                return listSelectPath.size() + 1;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView img_delete;

            public ViewHolder(View view) {
                super(view);
                // Both views come from item_pic_choose: the picture or add image, and the delete
                // button over it.
                this.icon = (ImageView) view.findViewById(R.id.img);
                this.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            }
        }
    }
}
