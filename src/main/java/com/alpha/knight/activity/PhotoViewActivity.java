/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, and lets
 * the user share, save, delete, add to the personal album or set a cover, depending on the page
 * mode constant. onCreate reads the "urls", "ids", "position" and "page" extras and shows or hides
 * the bottom bar, buttons and counter to suit the mode. The inner adapter builds each page through
 * handlePage, which loads the image with Glide. The shared position field is the index every
 * action works on, and listPath and listId stay index-aligned so one position names both a URL and
 * a photo id. Server requests run on the io scheduler and report back on the main thread; a
 * successful delete or cover change sets fresh, which finishActivity hands back to the caller.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    //头像
    public static final int PAGE_HORSE_PHOTO=1;
    //个人相册管理
    public static final int PAGE_PERSONAL=2;
    //动态详情
    public static final int PAGE_ACTIVITY=3;
    //骑手其他图
    public static final int PAGE_KNIGHT_PHOTO=4;
    //其他图（被屏蔽）
    public static final int PAGE_OTHER=5;
    //个人相册预览
    public static final int PAGE_PERSONAL_REVIEW=6;
    //单独图片
    public static final int PAGE_SINGLE=7;
    //动态个人相册
    public static final int PAGE_ACTIVITY_USER=8;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_frontcover)
    TextView tv_frontcover;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    /**
     * Index of the page now shown; the page-change listener keeps it current, and every button and
     * the delete flow read it.
     */
    int position;
    /**
     * Cached size of listPath used for the counter text; it is set in onCreate and recomputed only
     * after a delete.
     */
    private int size;
    ImagePagerAdapter mAdapter;
    //1头像 2个人相册详情 3动态详情  4骑手其他图 5其他图（被屏蔽）
    private int page = 1;
    /**
     * Becomes true after a successful delete or cover change and is returned under the "fresh"
     * extra so the caller knows its data changed.
     */
    private boolean fresh=false;
    /**
     * URLs shown by the pager; the adapter's page count is read straight from this list.
     */
    private ArrayList<String> listPath;
    /**
     * Photo ids parallel to listPath, read only by the delete and set-cover requests, so those
     * modes need the "ids" extra.
     */
    private ArrayList<Integer> listId;
    private ShareUtils shareUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the lists received from the intent once the screen is destroyed.
        if (listId != null)
            listId.clear();
        if (listPath != null)
            listPath.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        setStatusBarTint(this, R.color.transparent);
        ButterKnife.bind(this);

        // Callers must supply "urls", since its size is read a few lines below.
        listPath = getIntent().getStringArrayListExtra("urls");
        listId = getIntent().getIntegerArrayListExtra("ids");
        position = getIntent().getIntExtra("position", 0);
        size = listPath.size();
        // Without a "page" extra the mode defaults to 1, the avatar mode.
        page=getIntent().getIntExtra("page", 1);

        //隐藏按钮
        if (page==PAGE_HORSE_PHOTO||page==PAGE_ACTIVITY||page==PAGE_KNIGHT_PHOTO||page==PAGE_ACTIVITY_USER) {
            // In these modes the cover button and its divider are hidden and the delete button is
            // relabelled to add the image to the personal album, matching the branch taken in
            // onClick.
            tv_frontcover.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            tv_delete.setText(R.string.add_to_personal);
        }
        if (page==PAGE_PERSONAL_REVIEW||page==PAGE_OTHER||page==PAGE_SINGLE) {
            // Preview-only modes get no action bar at all.
            layout_bottom.setVisibility(View.GONE);
        }
        // A lone image hides the counter; otherwise position 2 of 5 URLs shows "3/5".
        if (page==PAGE_SINGLE||size<2) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText((position + 1) + "/" + size);
        }
        mAdapter = new ImagePagerAdapter();
        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                // Keeps position in sync with swipes so the buttons act on the visible image.
                position = index;
                tv_num.setText((position + 1) + "/" + size);
            }
        });
        // Called after the adapter is set so the pager opens on the requested image.
        pager.setCurrentItem(position);

        tv_share.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_frontcover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.tv_share:
                shareUtils=new ShareUtils(this);
                // Shares the URL of the image currently shown.
                shareUtils.showShareDialog(listPath.get(position),null,null,2);
                break;
            //保存
            case R.id.tv_save:
                downloadImage(listPath.get(position));
                break;
            //删除
            case R.id.tv_delete:
                // The same button deletes in album mode and adds to the album in the relabelled
                // modes; any other mode does nothing.
                if (page==PAGE_PERSONAL) {
                    deletePhoto();
                } else if (page==PAGE_HORSE_PHOTO||page==PAGE_ACTIVITY||page==PAGE_KNIGHT_PHOTO||page==PAGE_ACTIVITY_USER) {
                    addPersonalPicture();
                }
                break;
            //设为封面
            case R.id.tv_frontcover:
                setCoverRequest();
                break;
        }
    }

    private void downloadImage(String url) {
        // The file name is the text after the last slash, so ".../a/b.jpg" is saved as savePath +
        // "b.jpg"; an existing file with that name counts as already saved and nothing is
        // downloaded.
        final String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        final String filePath =KnightConstans.savePath + name;
        File file = new File(filePath);
        if (file.exists()) {
            //文件已存在
            ToastUtils.showToast(this,R.string.save_already);
            return;
        }
        // Saving goes to external storage, so it stops when no storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(this,R.string.no_sdcard);
            return;
        }
        // The bytes are written inside map, and the first subscribeOn puts the download and write
        // on the io thread. doOnSubscribe shows the progress dialog on the main thread because of
        // the later subscribeOn. An IOException is rethrown unchecked so it reaches onError and
        // shows the failure toast.
        ApiRequest.downloadFile(url)
                .map(new Func1<ResponseBody, Object>() {
                    @Override
                    public Object call(ResponseBody responseBody) {
                        try {
                            FileUtils.saveFile(responseBody.bytes(),KnightConstans.savePath + name);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        ToastUtils.showToast(PhotoViewActivity.this,R.string.save_failed);
                    }

                    @Override
                    public void onNext(Object o) {
                        // map emits once after the file is written, so reaching onNext means the
                        // save succeeded.
                        removeProgressDialog();
                        ToastUtils.showToast(PhotoViewActivity.this,getString(R.string.save_path, KnightConstans.savePath));
                    }
                });
    }

    private void deletePhoto() {
        String content = getResources().getString(R.string.tip_deletephoto);
        // Nothing is deleted until the user confirms in the dialog.
        showDialog(getResources().getString(R.string.tip), content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePhotoRequest();
            }
        });
    }

    private void deletePhotoRequest() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The request is keyed by the id at the current index of listId.
        map.put("photoid", "" + String.valueOf(listId.get(position)));
        showProgressDialog();
        addSubscription(ApiRequest.deletePhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean responseBean) {
                        // A status above zero is success; any other status goes to
                        // handleErrorStatus.
                        if (responseBean.status > 0) {
                            fresh = true;
                            // Both lists drop the same index to stay aligned, and a new adapter is
                            // set so every page is rebuilt from the shortened list.
                            listPath.remove(position);
                            listId.remove(position);
                            mAdapter = new ImagePagerAdapter();
                            pager.setAdapter(mAdapter);
                            // Deleting the first image closes the viewer. Otherwise it steps back
                            // one: deleting index 3 of 5 leaves 4 images and shows index 2 as
                            // "3/4".
                            if (position == 0) {
                                finishActivity();
                            } else {
                                position -= 1;
                                size = listPath.size();
                                if (size > 1) {
                                    tv_num.setVisibility(View.VISIBLE);
                                    tv_num.setText((position + 1) + "/" + size);
                                } else {
                                    tv_num.setVisibility(View.GONE);
                                }
                                pager.setCurrentItem(position);
                            }
                        } else {
                            handleErrorStatus(responseBean.status, responseBean.message);
                        }
                    }
                }));
    }

    private void setCoverRequest() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The cover is chosen by the photo id at the current index.
        map.put("photoid", "" + String.valueOf(listId.get(position)));
        showProgressDialog();
        addSubscription(ApiRequest.setCover(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean responseBean) {
                        if (responseBean.status > 0) {
                            fresh = true;
                            ToastUtils.showToast(PhotoViewActivity.this, responseBean.message);
                            // The cached user info stores the cover path with the picUrl prefix
                            // removed, so picUrl + "x.jpg" is stored as "x.jpg".
                            MyApplication.getInstance().getUserInfo().iscoverurl = listPath.get(position).replace(KnightConstans.picUrl,"");

                            // Tells the main screen to update. UPDATE_USERINFO_LOCAL is the type
                            // this screen sends for a cover change.
                            Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", MainActivity.UPDATE_USERINFO_LOCAL);
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(PhotoViewActivity.this).sendBroadcast(intent);
                        } else {
                            handleErrorStatus(responseBean.status, responseBean.message);
                        }
                    }
                }));
    }

    //添加个人相册图片
    private void addPersonalPicture() {
        // Stops here unless the application reports a logged-in user.
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // This request sends the full image URL rather than an id, so it works in modes that pass
        // no "ids".
        map.put("imgurl", "" + listPath.get(position));
        showProgressDialog();
        addSubscription(ApiRequest.addPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean responseBean) {
                        // A null response is ignored silently rather than treated as an error.
                        if (responseBean != null && responseBean.status > 0) {
                            ToastUtils.showToast(PhotoViewActivity.this, responseBean.message);
                        } else if (responseBean != null) {
                            handleErrorStatus(responseBean.status, responseBean.message);
                        }
                    }
                }));
    }

    /**
     * Each page view is inflated anew in instantiateItem and removed in destroyItem, and the view
     * itself is the key that isViewFromObject compares.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listPath.size();
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int position) {
            View imageLayout = LinearLayout.inflate(PhotoViewActivity.this, R.layout.item_photoview, null);
            handlePage(position, imageLayout, true);
            viewGroup.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Fills one inflated page. URLs containing "http" load through a target that switches between
     * the progress bar, the error text and the image, and any other path is loaded straight into
     * the image view. It returns early when the progress bar is already visible.
     */
    private void handlePage(int position, View imageLayout, boolean loadFirst) {
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.img);
        final ProgressBar wait = (ProgressBar) imageLayout.findViewById(R.id.wait);
        final TextView readError = (TextView) imageLayout.findViewById(R.id.error);
        if (wait.getVisibility() == View.VISIBLE) {
            return;
        }
        String url = listPath.get(position);
        if (url.contains("http")) {
            GlideImageLoader.loadImageWithTarget(PhotoViewActivity.this,url, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    wait.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    readError.setVisibility(View.INVISIBLE);
                    wait.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    wait.setVisibility(View.INVISIBLE);
                    readError.setVisibility(View.VISIBLE);
                }
            });
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageDefault(PhotoViewActivity.this,url,imageView);
        }
        // A tap outside the photo closes the viewer through finishActivity, the same path as the
        // back key; a tap on the photo does nothing.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

            }

            public void onOutsidePhotoTap() {
                finishActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finishActivity so the result extra and the exit animation are
        // applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the launching intent, with fresh added, as RESULT_OK data. overridePendingTransition
     * is called right after finish so the zoom exit animation applies to this close.
     */
    public void finishActivity() {
        Intent intent = getIntent();
        intent.putExtra("fresh", fresh);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
