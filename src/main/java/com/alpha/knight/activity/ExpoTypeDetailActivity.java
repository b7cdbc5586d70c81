/*
 * Shows one trade category: a single API request returns the category details and its trade list,
 * which fill a description text, an image carousel, a favourite icon and a two-column grid. The id
 * and name from the launching intent go into every request. The checked state of the radio buttons
 * becomes the filter flags. A filter change, an error retry or an "update" result from a child
 * screen all reload through getHorseDetail. The detail field is set only by a successful load and
 * must exist before collection() runs. collection() toggles the favourite on the server and then
 * flips the local flag and icon.
 */
package com.alpha.knight.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ExpoTradeAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.expotrade.ExpoDetailBean;
import com.alpha.knight.bean.expotrade.ExpoTradeInfo;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyGridLayoutManager;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.StickyScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpoTypeDetailActivity extends BaseActivity{

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.sv)
    StickyScrollView sv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;
    @BindView(R.id.layout_more)
    LinearLayout layout_more;

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;

    /**
     * Wraps sv and switches it between loading, error and content states; it is created in
     * initView before the first request.
     */
    private LoadingViewLayout loadingView;

    /**
     * True while the description is collapsed to 5 lines, meaning the next click on layout_more
     * expands it.
     */
    private boolean isNeedMore = true;
    private ExpoTradeAdapter mAdapter;
    private LoadingFooter mLoadingFooter;
    private String name;
    private int id;
    /**
     * Null until the first successful load; collection() reads it without a check, so the like
     * button only calls collection() once this is set.
     */
    private ExpoDetailBean.ExpoTypeDetail detail;

    private ImageView likeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo_horsedetail);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the extra is missing; it is sent as variId in list requests and used
        // by the favourite request.
        id = getIntent().getIntExtra("id", 0);
        setTitle(name);

        // The login check may send the user to the login screen instead. Request code 1 is shared
        // with the trade detail screen, so either screen returning "update" reloads this list.
        toolbar.addRightView(R.drawable.bg_corners_blue, R.string.expo_sell_horse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLoginAndJumpTologin(ExpoTypeDetailActivity.this)) {
                    Intent intent = new Intent(ExpoTypeDetailActivity.this, ExpoPublishTradeActivity.class);
                    intent.putExtra("typeid",id);
                    intent.putExtra("typename",name);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Kept so the icon can be swapped after each load and after each favourite toggle.
        likeView = toolbar.addRightView(R.drawable.icon_like);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLoginAndJumpTologin(ExpoTypeDetailActivity.this)) {
                    if (detail != null){
                        collection();
                    }
                }
            }
        });

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {// 接收从页面返回的返回值，判断是否相等
            // Only request code 1 with an "update" extra of true triggers a reload; other OK
            // results just reach the superclass.
            if (requestCode == 1 && data.getBooleanExtra("update", false)) {
                getHorseDetail();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        try {
            // Measuring here in onCreate, before layout, gives getMeasuredHeight real values for
            // the height calculation below.
            ViewUtil.measureView(toolbar);
            ViewUtil.measureView(rg);
            // Reads the status bar height through reflection: the field holds a resource id, and
            // getDimensionPixelSize turns it into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            int barHeight = getResources().getDimensionPixelSize(x);
            // For example, a 1920 screen minus a 168 toolbar, a 120 radio group and a 72 status
            // bar gives 1560, so the grid can fill the area below them. If one of the caught
            // reflection exceptions occurs, no minimum height is set.
            int mWindowHeight = MyUtils.getScreenHeight(this) - toolbar.getMeasuredHeight() - rg.getMeasuredHeight() - barHeight;
            recyclerView.setMinimumHeight(mWindowHeight);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tv_type.setText(getString(R.string.expo_trade,name));

        loadingView = new LoadingViewLayout(this,sv);
        // Retry after an error shows the spinner again and repeats the same request with the
        // current filters.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getHorseDetail();
            }
        });
        // Each of the four buttons reloads the list; the flags sent are read from rb2, rb3 and
        // rb4, so checking rb1 sends all three as false.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                    case R.id.rb2:
                    case R.id.rb3:
                    case R.id.rb4:
                    getHorseDetail();
                    break;
                }
            }
        });

        // Two columns; the Fully variant is used because the list sits inside the scroll view.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Opening a trade uses request code 1, so an edit there can ask this screen to reload.
        mAdapter = new ExpoTradeAdapter(ExpoTypeDetailActivity.this, new OnRecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                ExpoTradeInfo info = mAdapter.getValue(position);
                Intent intent = new Intent(ExpoTypeDetailActivity.this, ExpoTradeDetailActivity.class);
                intent.putExtra("id", info.id);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        // The wrapper puts the loading footer below the adapter's items and takes the grid
        // manager.
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper<>(mAdapter, manager);
        mLoadingFooter = new LoadingFooter(this);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(wrapper);

        // The first load runs only after the adapter, footer and retry listener are ready, because
        // the callbacks use them.
        loadingView.showLoading();
        getHorseDetail();

        // Toggles the description between 5 lines and effectively unlimited lines (1000), and
        // flips the arrow 0 to 180 degrees on expand and back on collapse.
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedMore) {
                    isNeedMore = false;
                    tv_content.setMaxLines(1000);
                    tv_more.setText(R.string.see_little);
                    ObjectAnimator.ofFloat(img_arrow, "rotationX", new float[]{0f, 180f}).start();
                } else {
                    isNeedMore = true;
                    tv_content.setMaxLines(5);
                    tv_more.setText(R.string.see_more);
                    ObjectAnimator.ofFloat(img_arrow, "rotationX", new float[]{180f, 0f}).start();
                }
            }
        });
    }

    private void initViewpager(List<PhotoInfo> bean) {
        // The carousel is built only once: it is skipped when the player already has children or
        // when there are no images, so later reloads keep the first images.
        if (picturePlayer.getChildCount()>0 || bean == null || bean.size() == 0 || picturePlayer == null){
            return;
        }
        List<String> pics = new ArrayList<>();
        for (PhotoInfo url:bean) {
            // Each stored file_path is made into a full URL by putting the picUrl base in front of
            // it.
            pics.add(KnightConstans.picUrl+url.file_path);
        }
        PicturePlayAdapter carouselAdapter = new PicturePlayAdapter(this, pics);
        picturePlayer.setAdapter(carouselAdapter);
        // The dot indicator is attached only when there are at least two pictures.
        if (pics.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        carouselAdapter.notifyDataSetChanged();
        // Auto-scrolls every 3000 ms.
        picturePlayer.setInterval(3000);
        picturePlayer.startAutoScroll();

        carouselAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    //收藏
    private void collection(){
        if (!MyApplication.getInstance().isLoginAndJumpTologin(ExpoTypeDetailActivity.this)){
            return;
        }
        // The response holds only a status, so on success the local flag is simply inverted rather
        // than read back from the server.
        addSubscription(ApiRequest.setCollectionByVarieties(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Status 1 means success: a favourited item becomes unfavourited and the
                        // reverse, with the matching icon.
                        if (baseBean.status == 1) {
                            if (detail.isCollection){
                                detail.isCollection = false;
                                likeView.setImageResource(R.drawable.icon_like);
                            }else {
                                detail.isCollection = true;
                                likeView.setImageResource(R.drawable.icon_like_on);
                            }
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    private void getHorseDetail() {
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        // Always asks for page 1 with up to 1000 items, so the whole list arrives in one response
        // and there is no paging.
        map.put("pageindex", "1");
        map.put("pageSize", "1000");
        map.put("variId", "" + id);
        // The flags go as the strings "true" or "false"; for example, with rb3 checked hasVideo is
        // "true" and the other two are "false".
        map.put("hasVideo", "" + rb3.isChecked());
        map.put("hasCardId", "" + rb2.isChecked());
        map.put("hasOfficial", "" + rb4.isChecked());
        addSubscription(ApiRequest.getTradeListByAll(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExpoDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(ExpoDetailBean response) {
                        if (response.status == 1) {
                            // Status 1 shows the content even when data is null; in that case the
                            // text, icon, carousel and grid stay as they were.
                            loadingView.showContentView();
                            if (response.data != null) {
                                detail = response.details;
                                tv_content.setText(detail.remark);
                                if (detail.isCollection){
                                    likeView.setImageResource(R.drawable.icon_like_on);
                                }else {
                                    likeView.setImageResource(R.drawable.icon_like);
                                }
                                initViewpager(detail.imglist);
                                // Clearing before adding means a reload replaces the grid instead
                                // of appending duplicates.
                                mAdapter.clearAll();
                                mAdapter.addAll(response.data);
                            }
                        } else {
                            // Any status other than 1 shows the error view, whose retry button
                            // repeats this request.
                            loadingView.showError();
                            handleErrorStatus(response.status, response.message, false);
                        }
                    }
                }));

    }

}
