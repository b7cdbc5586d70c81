package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.expotrade.ExpoTradeDetailBean;
import com.alpha.knight.bean.expotrade.ExpoTradeInfo;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A horse for sale ("id"): seller, pictures, details and comments; the viewer can collect it, the
 * seller can delete it (the caller then gets "update" = true).
 */
public class ExpoTradeDetailActivity extends BaseActivity {

    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    @BindView(R.id.listImages)
    MyListView mListImages;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_zone)
    TextView tv_zone;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_high)
    TextView tv_high;
    @BindView(R.id.tv_passport)
    TextView tv_passport;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_tel_value)
    TextView tv_tel_value;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.tv_skill_value)
    TextView tv_skill_value;
    @BindView(R.id.tv_win)
    TextView tv_win;
    @BindView(R.id.tv_win_value)
    TextView tv_win_value;
    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;

    private int id;
    private ExpoTradeInfo info;
    private LoadingViewLayout loadingView;
    private ReplyHelper replyHelper;
    private ImageView iv_collect;
    private boolean update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo_trade_detail);
        ButterKnife.bind(this);
        setTitle(R.string.horse_detail);
        id = getIntent().getIntExtra("id", 0);

        btn_addmessage.setColorNormal(ContextCompat.getColor(this, R.color.blue_index));
        btn_addmessage.setColorPressed(ContextCompat.getColor(this, R.color.blue_index80));
        btn_addmessage.attachToScrollView(sv);
        btn_addmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyHelper != null) {
                    replyHelper.showInputDialog(null);
                }
            }
        });
        loadingView = new LoadingViewLayout(this, fl_all);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        loadingView.showLoading();
        addSubscription(ApiRequest.getTradeDetailsById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExpoTradeDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(ExpoTradeDetailBean bean) {
                        if (bean.status == 1 && bean.data != null && bean.data.details != null) {
                            loadingView.showContentView();
                            info = bean.data.details;
                            showDetail(bean.data.files);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void showDetail(ArrayList<PhotoInfo> files) {
        GlideImageLoader.loadCircleHeadDefault(this, MyUtils.getThumbUrl(info.head_url), iv_head);
        tv_name.setText(info.user_name);
        tv_time.setText(DateUtil.friendly_time(info.publishDate));
        layout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.jumpToFriedDetailOrCoachDetail(ExpoTradeDetailActivity.this, info.coachid, info.user_id);
            }
        });
        tv_title.setText(info.title);
        tv_content.setText(info.content);
        tv_type.setText(getString(R.string.expo_trade, info.varieties));
        tv_price.setText(TextUtils.isEmpty(info.price) ? getString(R.string.daiding)
                : getString(R.string.money_with, MyUtils.subZeroAndDot(info.price)));
        tv_zone.setText(info.address);
        tv_sex.setText(info.sex == 1 ? R.string.horse_male : info.sex == 2 ? R.string.horse_female
                : info.sex == 3 ? R.string.horse_middle_male : R.string.daiding);
        tv_birthday.setText(DateUtil.getStringByFormat(info.birthDay, DateUtil.dateFormatYMD));
        tv_high.setText(info.height);
        tv_passport.setText(info.cardId);
        showValue(tv_tel, tv_tel_value, info.contact);
        showValue(tv_skill, tv_skill_value, info.specialty);
        showValue(tv_win, tv_win_value, info.winLog);
        tv_tel_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.callPhone(ExpoTradeDetailActivity.this, info.contact);
            }
        });

        final ArrayList<String> urls = new ArrayList<>();
        if (files != null) {
            for (PhotoInfo photo : files) {
                urls.add(MyUtils.getThumbUrl(photo.file_path != null ? photo.file_path : photo.imgurl));
            }
        }
        mListImages.setAdapter(new ArrayAdapter<String>(this, 0, urls) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                iv.setAdjustViewBounds(true);
                iv.setPadding(0, 0, 0, MyUtils.dip2px(getContext(), 6));
                GlideImageLoader.loadImageDefault(getContext(), getItem(position), iv);
                return iv;
            }
        });
        mListImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(ExpoTradeDetailActivity.this, PhotoViewActivity.class);
                intent.putExtra("page", PhotoViewActivity.PAGE_OTHER);
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        initMenu();
        if (replyHelper == null) {
            replyHelper = new ReplyHelper(this, info.commentCount);
            replyHelper.addReply(id, 2, layout_reply, replyHelper);
            sv.setOnScrollListener(new OnScrollToBottomListener() {
                @Override
                public void onBottom() {
                    replyHelper.getComment(false);
                }
            });
        }
    }

    private static void showValue(TextView label, TextView value, String text) {
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        label.setVisibility(visibility);
        value.setVisibility(visibility);
        value.setText(text);
    }

    /** The seller gets a delete button, everyone else the collect heart. */
    private void initMenu() {
        if (iv_collect != null) {
            return;
        }
        boolean mine = MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().id == info.user_id;
        if (mine) {
            toolbar.addRightView(R.drawable.bg_corners_blue, R.string.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getString(R.string.tip), getString(R.string.expo_delete_tip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(false);
                        }
                    });
                }
            });
        }
        iv_collect = toolbar.addRightView(info.isCollections ? R.drawable.icon_like_on : R.drawable.icon_like);
        iv_collect.setVisibility(mine ? View.GONE : View.VISIBLE);
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLoginAndJumpTologin(ExpoTradeDetailActivity.this)) {
                    request(true);
                }
            }
        });
    }

    /** Collects or uncollects (collect = true) or deletes the trade. */
    private void request(final boolean collect) {
        addSubscription((collect ? ApiRequest.setCollectionByTrade(id) : ApiRequest.delTradeById(id))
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
                    public void onNext(BaseBean bean) {
                        if (bean.status != 1) {
                            handleErrorStatus(bean.status, bean.message);
                            return;
                        }
                        update = true;
                        if (collect) {
                            info.isCollections = !info.isCollections;
                            iv_collect.setImageResource(info.isCollections ? R.drawable.icon_like_on : R.drawable.icon_like);
                            ToastUtils.showToast(ExpoTradeDetailActivity.this,
                                    info.isCollections ? R.string.success_collect : R.string.cancle_collect);
                        } else {
                            ToastUtils.showToast(ExpoTradeDetailActivity.this, R.string.tip_delete);
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the reply detail opened from a comment row.
        if (requestCode == 2 && resultCode == RESULT_OK && replyHelper != null) {
            replyHelper.getComment(true);
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("update", update);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
