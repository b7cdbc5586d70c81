package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.PersonalPhotoBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyScrollView;
import com.alpha.knight.view.movingimageview.MovingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A photo album with its cover. Extras: "cover" (cover path, shown until the album loads),
 * "userId" and "page" = 5 for another rider's album; without them my own album, where the first
 * cell adds pictures and the viewer can delete one or make it the cover.
 */
public class PicturesPersonalActivity extends BaseActivity {

    private static final int PAGE_OTHER = 5;
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_VIEW = 2;

    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_cover)
    MovingImageView img_cover;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.sv)
    MyScrollView sv;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_no_cover)
    LinearLayout layout_no_cover;

    private int userId;
    private boolean isMine;
    private List<PersonalPhotoBean.Photo> photos = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_personal);
        ButterKnife.bind(this);
        int myId = MyApplication.getInstance().getUserInfo().id;
        userId = getIntent().getIntExtra("userId", myId);
        isMine = getIntent().getIntExtra("page", 0) != PAGE_OTHER || userId == myId;
        setTitle(isMine ? R.string.my_album : R.string.his_album);
        showCover(getIntent().getStringExtra("cover"));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPhotos();
            }
        });
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMine && position == 0) {
                    Intent intent = new Intent(PicturesPersonalActivity.this, PicturesChooseActivity.class);
                    intent.putExtra("chooseType", 0);
                    intent.putStringArrayListExtra("listSelectPath", new ArrayList<String>());
                    startActivityForResult(intent, REQUEST_ADD);
                } else {
                    showPhoto(isMine ? position - 1 : position);
                }
            }
        });
        swipeLayout.setRefreshing(true);
        getPhotos();
    }

    private void showCover(String cover) {
        boolean none = StringUtils.isEmpty(cover);
        layout_no_cover.setVisibility(none ? View.VISIBLE : View.GONE);
        img_cover.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) {
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(cover), img_cover);
        }
    }

    private void showPhoto(int index) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        for (PersonalPhotoBean.Photo photo : photos) {
            urls.add(MyUtils.getThumbUrl(photo.imgurl, 3));
            ids.add(photo.id);
        }
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putIntegerArrayListExtra("ids", ids);
        intent.putExtra("position", index);
        intent.putExtra("page", isMine ? PhotoViewActivity.PAGE_PERSONAL : PhotoViewActivity.PAGE_OTHER);
        startActivityForResult(intent, REQUEST_VIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the upload and the viewer (delete, new cover) report changes as "fresh".
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("fresh", false)) {
            swipeLayout.setRefreshing(true);
            getPhotos();
        }
    }

    private void getPhotos() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        addSubscription(ApiRequest.getPersonalPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonalPhotoBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e);
                    }

                    @Override
                    public void onNext(PersonalPhotoBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            showCover(bean.data.coverPhoto == null ? null : bean.data.coverPhoto.imgurl);
                            photos.clear();
                            if (bean.data.list != null) {
                                photos.addAll(bean.data.list);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    /** Square cells, three a row; in my album cell 0 is the "add" cell. */
    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return isMine ? photos.size() + 1 : photos.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ImageView img = (ImageView) view;
            if (img == null) {
                img = new ImageView(PicturesPersonalActivity.this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = MyUtils.getScreenWidth(PicturesPersonalActivity.this) / 3;
                img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            if (isMine && position == 0) {
                GlideImageLoader.loadImageDefault(PicturesPersonalActivity.this, R.drawable.pic_add, img);
            } else {
                PersonalPhotoBean.Photo photo = photos.get(isMine ? position - 1 : position);
                GlideImageLoader.loadImageDefault(PicturesPersonalActivity.this, MyUtils.getThumbUrl(photo.imgurl, 2), img);
            }
            return img;
        }
    }
}
