package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.PhotoViewActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.ReplyHelper;
import com.alpha.knight.adapter.ActivityJoinUserAdapter;
import com.alpha.knight.adapter.RaceAcitivityAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail of a members' activity inside ActivityDetailActivity (argument "data"): organiser,
 * text, pictures, club, who joined, other activities of the club and comments. Joining sends
 * the number of people; quitting (deletePeople) is asked for by the host.
 */
public class ActivityNormalDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;
    @BindView(R.id.btn_join)
    AutoButtonView btn_join;
    @BindView(R.id.layout_highter)
    LinearLayout layout_highter;
    @BindView(R.id.layout_joined)
    LinearLayout layout_joined;
    @BindView(R.id.view_higher)
    View view_higher;
    @BindView(R.id.view_joined)
    View view_joined;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.layout_activity)
    LinearLayout layout_activity;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.gridView)
    RecyclerView gv_join_people;
    @BindView(R.id.gv_activity)
    MyGridView gv_activity;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    @BindView(R.id.iv_high_head)
    ImageView iv_high_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_high)
    LinearLayout ll_high;
    @BindView(R.id.tv_high_name)
    TextView tv_high_name;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_high_level)
    TextView tv_high_level;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_race)
    TextView tv_race;
    @BindView(R.id.tv_map)
    TextView tv_map;
    @BindView(R.id.tv_race_date)
    TextView tv_race_date;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.img_big1)
    ImageView img_big1;
    @BindView(R.id.layout_images)
    LinearLayout layout_images;
    @BindView(R.id.listImages)
    MyListView mListImages;
    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;

    private ActivityDetailBean.ActivityData activityData;
    private ActivityDetailBean.ActivityInfo info;
    private ActivityJoinUserAdapter gvJoindAdapter;
    private ReplyHelper replyHelper;
    /** People signed up, counting each user's joincount. */
    private int joinedCount;
    private final ArrayList<String> photoUrls = new ArrayList<>();
    private final ArrayList<Integer> photoIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_activity_normal_detail, null);
            ButterKnife.bind(this, mView);
            activityData = (ActivityDetailBean.ActivityData) getArguments().getSerializable("data");
            info = activityData.activityinfo;
            initView();
            initReply();
        }
        return mView;
    }

    private void initView() {
        GlideImageLoader.loadCircleHeadDefault(act, MyUtils.getThumbUrl(info.headurl), iv_head);
        tv_name.setText(info.nickname);
        tv_time.setText(DateUtil.friendly_time(info.create_time));
        tv_title.setText(info.activitytitle);
        tv_content.setText(info.activitycontent);
        tv_race.setText(info.racename);
        tv_map.setText(info.raceaddress);
        tv_race_date.setText(getString(R.string.activity_time2, DateUtil.getStringByFormat(info.activitydate, DateUtil.dateFormatYMD)));
        layout_head.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_race.setOnClickListener(this);
        tv_map.setOnClickListener(this);
        btn_join.setOnClickListener(this);

        btn_addmessage.setColorNormal(ContextCompat.getColor(act, R.color.blue_index));
        btn_addmessage.setColorPressed(ContextCompat.getColor(act, R.color.blue_index80));
        btn_addmessage.attachToScrollView(sv);
        btn_addmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyHelper != null) {
                    replyHelper.showInputDialog(null);
                }
            }
        });

        initImages();
        initHigh();

        gv_join_people.setLayoutManager(new GridLayoutManager(act, 6));
        gvJoindAdapter = new ActivityJoinUserAdapter(act, activityData.join != null ? activityData.join : new ArrayList<LoginBean.UserInfo>());
        gv_join_people.setAdapter(gvJoindAdapter);
        gv_join_people.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoginBean.UserInfo user = gvJoindAdapter.getData().get(position);
                MyUtils.jumpToFriedDetailOrCoachDetail(act, user.coachid, user.id);
            }
        });
        gvJoindAdapter.setDeleteListener(new ActivityJoinUserAdapter.DeleteListener() {
            @Override
            public void delete(int count) {
                joinedCount -= count;
                updateJoined();
            }
        });
        for (LoginBean.UserInfo user : gvJoindAdapter.getData()) {
            joinedCount += Math.max(user.joincount, 1);
        }
        updateJoined();

        if (activityData.activitylist != null && !activityData.activitylist.isEmpty()) {
            final RaceAcitivityAdapter activityAdapter = new RaceAcitivityAdapter(act);
            gv_activity.setAdapter(activityAdapter);
            activityAdapter.addAll(activityData.activitylist);
            gv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityListBean.ActivityInfo item = activityAdapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(act, ActivityDetailActivity.class);
                        intent.putExtra("activityId", item.activityid);
                        startActivity(intent);
                    }
                }
            });
        } else {
            layout_activity.setVisibility(View.GONE);
        }
    }

    private void initImages() {
        if (activityData.activityphoto == null || activityData.activityphoto.isEmpty()) {
            layout_images.setVisibility(View.GONE);
            return;
        }
        for (PhotoInfo photo : activityData.activityphoto) {
            photoUrls.add(MyUtils.getThumbUrl(photo.imgurl, 3));
            photoIds.add(photo.id);
        }
        GlideImageLoader.loadImageDefault(act, photoUrls.get(0), img_big1);
        img_big1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(0);
            }
        });
        mListImages.setAdapter(new ArrayAdapter<String>(act, 0, photoUrls.subList(1, photoUrls.size())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                iv.setAdjustViewBounds(true);
                iv.setPadding(0, MyUtils.dip2px(getContext(), 6), 0, 0);
                GlideImageLoader.loadImageDefault(getContext(), getItem(position), iv);
                return iv;
            }
        });
        mListImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPhoto(position + 1);
            }
        });
    }

    private void showPhoto(int position) {
        Intent intent = new Intent(act, PhotoViewActivity.class);
        intent.putExtra("page", PhotoViewActivity.PAGE_ACTIVITY_USER);
        intent.putStringArrayListExtra("urls", photoUrls);
        intent.putIntegerArrayListExtra("ids", photoIds);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /** The rider of the highest level who joined. */
    private void initHigh() {
        final LoginBean.UserInfo high = activityData.highjoin;
        if (high == null) {
            layout_highter.setVisibility(View.GONE);
            view_higher.setVisibility(View.GONE);
            return;
        }
        GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(high.headurl), iv_high_head);
        GlideImageLoader.loadImageDefault(act, MyUtils.getLevleRes(high.grade), iv_level);
        tv_high_name.setText(high.nickname);
        tv_high_level.setText(high.gradeName);
        ll_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.jumpToFriedDetailOrCoachDetail(act, high.coachid, high.id);
            }
        });
        iv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, NewLevelDetailActivity.class);
                intent.putExtra("isMe", MyApplication.getInstance().isLogin()
                        && high.id == MyApplication.getInstance().getUserInfo().id);
                startActivity(intent);
            }
        });
    }

    /** Count text, the joined list and the join bar (hidden for the organiser and for joiners). */
    private void updateJoined() {
        tv_people.setText(info.persontotal > 0 ? getString(R.string.normal_activity_people, joinedCount, info.persontotal)
                : getString(R.string.some_in, joinedCount));
        boolean hasJoined = !gvJoindAdapter.getData().isEmpty();
        layout_joined.setVisibility(hasJoined ? View.VISIBLE : View.GONE);
        view_joined.setVisibility(hasJoined ? View.VISIBLE : View.GONE);

        boolean joined = false;
        if (MyApplication.getInstance().isLogin()) {
            int me = MyApplication.getInstance().getUserInfo().id;
            joined = me == info.userid;
            for (LoginBean.UserInfo user : gvJoindAdapter.getData()) {
                joined |= user.id == me;
            }
        }
        ll_bottom.setVisibility(joined ? View.GONE : View.VISIBLE);
        boolean full = info.persontotal > 0 && joinedCount >= info.persontotal;
        btn_join.setEnabled(!full);
        btn_join.setText(full ? R.string.tv_crowfouding_people_full : R.string.normal_activity_join);
        btn_join.setBackgroundResource(full ? R.drawable.bg_rectangle_gray : R.drawable.bg_rectangle_blue2);
    }

    private void initReply() {
        replyHelper = new ReplyHelper(this, info.messagecount);
        replyHelper.addReply(info.activityid, 0, layout_reply, replyHelper);
        sv.setOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                replyHelper.getComment(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
            case R.id.tv_contact:
                MyUtils.jumpToFriedDetailOrCoachDetail(act, info.coachid, info.userid);
                break;
            case R.id.tv_race:
                Intent intent = new Intent(act, RaceDetailCoverActivity.class);
                intent.putExtra("id", info.raceid);
                intent.putExtra("name", info.racename);
                startActivity(intent);
                break;
            case R.id.tv_map:
                MyUtils.locationPosition(act, info.raceaddress, info.latitude, info.longitude);
                break;
            case R.id.btn_join:
                if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    showJoinPicker();
                }
                break;
        }
    }

    /** Asks how many people come (up to the places left), then joins. */
    private void showJoinPicker() {
        int max = info.persontotal > 0 ? Math.min(info.persontotal - joinedCount, 99) : 99;
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            items.add("" + i);
        }
        if (items.isEmpty()) {
            return;
        }
        OptionPicker picker = new OptionPicker(act, items);
        picker.setLabel(getString(R.string.ren));
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(true);
        picker.setTitleText(R.string.order_people_title);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                join(i + 1);
            }
        });
        picker.show();
    }

    private void join(final int count) {
        act.addSubscription(ApiRequest.joinNormalActivity(info.activityid, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            ToastUtils.showToast(act, R.string.normal_activity_join_success);
                            joinedCount += count;
                            gvJoindAdapter.addJoin(count);
                            updateJoined();
                            ((ActivityDetailActivity) act).updateMenuStatus();
                        } else {
                            act.handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    /** The user quit: takes them out of the joined list (the host already told the server). */
    public void deletePeople() {
        if (gvJoindAdapter != null && MyApplication.getInstance().isLogin()) {
            gvJoindAdapter.deleteJoin();
        }
    }

    public void share() {
        if (info == null) {
            return;
        }
        String userId = MyApplication.getInstance().isLogin() ? "&userid=" + MyApplication.getInstance().getUserInfo().id : "";
        new ShareUtils(act).showShareDialog(info.activitytitle, info.activitycontent,
                photoUrls.isEmpty() ? null : photoUrls.get(0), null,
                KnightConstans.shareurl + KnightConstans.share_activityoff_url + info.activityid + userId, ShareUtils.TYPE_LINK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the reply detail of a comment: the comments are reloaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && replyHelper != null) {
            replyHelper.getComment(true);
        }
    }
}
