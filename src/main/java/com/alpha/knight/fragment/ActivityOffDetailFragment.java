/*
 * Shows an activity's detail page built from the `ActivityData` object passed in the fragment
 * arguments under "data". The page has a picture carousel, an HTML description in a WebView, race
 * and location rows, the top joiner, joined users, coupon rows and a replies section. Bookable
 * items are grouped by date: the horizontal `DateAdapter` picks a date, and `ProjectAdapter` lists
 * that date's projects, whose checkboxes fill `listSelectProject`. `currentDateSelected` and
 * `listSelectProject` are shared by both adapters, `initButton` and `onClick`, and changing the
 * date clears the selection. The join button passes the selection to `ApplyOffActivityActivity`.
 * Results for request codes 1 to 3 update the reply count, the date's state or the membership
 * state.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ApplyOffActivityActivity;
import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.activity.CouponsChooseActivity;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.ReplyHelper;
import com.alpha.knight.adapter.ActivityJoinUserAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.bean.activity.ActivityProject;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyWebView;
import com.alpha.knight.view.VerticalScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the click listener for the join button only; `initButton` wires the button to this
 * fragment and `onClick` switches on its id.
 */
public class ActivityOffDetailFragment extends BaseFragment implements OnClickListener {
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_vote)
    TextView tv_vote;
    @BindView(R.id.tv_race)
    TextView tv_race;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.layout_horse_race)
    LinearLayout layout_horse_race;

    @BindView(R.id.layout_highter)
    LinearLayout layout_highter;

    @BindView(R.id.view_higher)
    View view_higher;

    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.iv_high_head)
    ImageView iv_high_head;
    @BindView(R.id.tv_high_name)
    TextView tv_high_name;
    @BindView(R.id.tv_high_level)
    TextView tv_high_level;

    @BindView(R.id.layout_joined)
    LinearLayout layout_joined;

    @BindView(R.id.view_joined)
    View view_joined;

    @BindView(R.id.webView)
    MyWebView mWebView;

    @BindView(R.id.gridView)
    RecyclerView gv_join_people;

    @BindView(R.id.list_activity_project)
    MyListView list_activity_project;

    @BindView(R.id.btn_join)
    AutoButtonView btn_join;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    LinearLayout ll_high;

    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;

    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    @BindView(R.id.tv_coupons2)
    TextView tv_coupons2;
    @BindView(R.id.layout_coupons)
    LinearLayout layout_coupons;

    @BindView(R.id.layout_coupons2)
    LinearLayout layout_coupons2;
    @BindView(R.id.divide_coupons)
    View divide_coupons;
    @BindView(R.id.divide_coupons2)
    View divide_coupons2;

    @BindView(R.id.tv_project_introduce)
    TextView tv_project_introduce;
    @BindView(R.id.ll_buy_member)
    LinearLayout ll_buy_member;

    /**
     * Pixel width of each date cell, computed in `initProject` before the date adapter is filled
     * and applied in `DateAdapter.onBindViewHolder`.
     */
    private int itemWidth;
    @BindView(R.id.recyclerView_project)
    RecyclerView recyclerView_project;
    private DateAdapter projectDateAdatper;
    private ProjectAdapter projectAdapter;

    private ActivityJoinUserAdapter gvJoindAdapter;

    @BindView(R.id.layout_scroll)
    LinearLayout layout_scroll;

    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;
    /**
     * Created in `initReply`; callbacks that may run earlier check it for null.
     */
    private ReplyHelper replyHelper;

    /**
     * Carousel thumbnail URLs, filled in `initView` and cleared in `onDestroy`.
     */
    private List<String> picUrls = new ArrayList<String>();

    private ActivityDetailBean.ActivityData activityData;
    /**
     * Zero when no activity data came in the arguments; it is part of the share URL and the reply
     * and apply requests.
     */
    private int activityId;

    /**
     * Projects ticked for the current date. It is an `ArrayList` because
     * `putParcelableArrayListExtra` in `onClick` requires that type.
     */
    private ArrayList<ActivityProject> listSelectProject = new ArrayList<ActivityProject>();

    /**
     * Index into `activityitem` of the shown date; starts at the first date and is changed only by
     * a tap in `DateAdapter`.
     */
    private int currentDateSelected = 0;
    private ShareUtils shareUtils;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled result, or one without an intent, is ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1://刷新回复评论的数量
                    int num = data.getIntExtra("num", 0);
                    if (replyHelper != null) {
                        // The returned count is added to the original message count, e.g. `num` 2
                        // with `messagecount` 10 shows 12.
                        replyHelper.update(num + activityData.activityinfo.messagecount);
                    }
                    break;

                case 2://报名与否
                    if (data.getBooleanExtra("pay", false)) {
                        // After a paid sign-up, the current date's item gets `styleid` 3 and the
                        // join button is redrawn for that date.
                        activityData.activityitem.get(currentDateSelected).styleid = 3;
                        initButton();
                    }

                    break;
                case 3://买会籍
                    boolean isPay = data.getBooleanExtra("pay", false);
                    if (isPay) {
                        // Both flags are set so the page now treats the user as a member: the
                        // member tip replaces the buy-membership row, and that row loses its click
                        // handler so it cannot reopen the purchase.
                        activityData.activityinfo.hasvip = true;
                        activityData.activityinfo.ismembership = true;
                        tv_project_introduce.setText(R.string.member_use_tip);
                        tv_project_introduce.setVisibility(View.VISIBLE);
                        ll_buy_member.setVisibility(View.GONE);
                        ll_buy_member.setOnClickListener(null);
                    }
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in `mView`, so binding and all setup run only on the first
        // call; later calls return the same view.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_activityoff_detail, null);
            ButterKnife.bind(this, mView);
            // The arguments must hold the serialized activity under "data"; `initView`,
            // `initProject` and `initReply` read it without a null check.
            activityData = (ActivityDetailBean.ActivityData) getArguments().getSerializable("data");

            activityId = activityData != null ? activityData.activityinfo.activityid : 0;
            setTitle(getString(R.string.activity_detail));

            btn_addmessage.setColorNormal(ContextCompat.getColor(getActivity(), R.color.blue_index));
            btn_addmessage.setColorPressed(ContextCompat.getColor(getActivity(), R.color.blue_index80));
            btn_addmessage.attachToScrollView(sv);
            btn_addmessage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != replyHelper) {
                        replyHelper.showInputDialog(null);
                    }
                }
            });

            // Joined users are laid out six per row.
            GridLayoutManager manager = new GridLayoutManager(act, 6);
            gv_join_people.setLayoutManager(manager);
            gvJoindAdapter = new ActivityJoinUserAdapter(act, null);
            gv_join_people.setAdapter(gvJoindAdapter);

            gv_join_people.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the friend or coach detail for the tapped user, passing that entry's
                    // `coachid` and `id`.
                    com.alpha.knight.utils.MyUtils.jumpToFriedDetailOrCoachDetail(act,
                            gvJoindAdapter.getData().get(position).coachid,
                            gvJoindAdapter.getData().get(position).id);
                }
            });

            initView();
            initReply();
        }
        return mView;
    }

    public void share() {
        // Sharing does nothing until activity data is present.
        if (null == activityData) {
            return;
        }

        shareUtils = new ShareUtils(act);
        // The first photo's thumbnail becomes the share image; with no photos the image URL is
        // null.
        String url = activityData.activityphoto != null && !activityData.activityphoto.isEmpty() ? com.alpha.knight.utils.MyUtils.getThumbUrl(activityData.activityphoto.get(0).imgurl) : null;

        String userId;
        if (MyApplication.getInstance().isLogin()) {
            // A logged-in user's id is appended to the share link as a query parameter; otherwise
            // the suffix is empty.
            userId = "&userid=" + MyApplication.getInstance().getUserInfo().id;
        } else {
            userId = "";
        }

        String content = null;
        if (!StringUtils.isEmpty(activityData.activityinfo.activitytext)) {
            // The HTML description is flattened to plain text for the share content; an empty
            // description leaves the content null.
            content = Html.fromHtml(activityData.activityinfo.activitytext).toString();
        }

        String offTip = "";
        // Uses the same test as the coupon row in `initView`, so the extra share text appears only
        // when that discount is shown.
        if (activityData.activityinfo.saletype && activityData.activityinfo.fillpersoncount > 0
                && activityData.activityinfo.reducepersoncount > 0) {
            offTip = getString(R.string.share_off_activity);
        }

        // The link is the share base URL, the activity path, the activity id and the optional user
        // suffix, concatenated in that order.
        shareUtils.showShareDialog(activityData.activityinfo.activitytitle, content, url, null,
                KnightConstans.shareurl + KnightConstans.share_activityoff_url + activityId + userId, 1, offTip);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scrolling of the carousel follows the fragment's resume and pause, so it does not
        // run while the page is hidden.
        picturePlayer.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        picturePlayer.stopAutoScroll();
    }

    public int getActivityId() {
        return activityId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed and the WebView is destroyed and nulled; the later `mWebView`
        // null checks rely on this.
        sv.removeAllViews();
        picUrls.clear();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void initView() {
        // Each photo URL is converted to a thumbnail URL with size argument 3 before it goes to
        // the carousel.
        if (activityData.activityphoto != null) {
            for (PhotoInfo address : activityData.activityphoto) {
                picUrls.add(com.alpha.knight.utils.MyUtils.getThumbUrl(address.imgurl, 3));
            }
        }

        PicturePlayAdapter adapter = new PicturePlayAdapter(act, picUrls);
        picturePlayer.setAdapter(adapter);

        // The dot indicator is attached only when there is more than one picture.
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }

        // Slides advance every 2000 ms.
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();

        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDefaultFontSize(15);
            //缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);

            // The description HTML is wrapped in a styled div so text is justified and images are
            // centred and stretched to the full content width.
            String html = "<html><style>" +
                    ".divtest1 { line-height:1.5;letter-spacing:1.0px;text-align:justify;color:#333333} " +
                    ".divtest1 img {  margin:auto;max-width:100%;min-width:100%;vertical-align:middle;}}" +
                    "</style>" +
                    "<div class=\"divtest1\">" + activityData.activityinfo.activitytext + "</div></html>";

            // The content is loaded as-is with a UTF-8 encoding and no base URL.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        // The score is formatted into the `vote_all` string resource.
        tv_vote.setText(getString(R.string.vote_all, activityData.activityinfo.score));
        tv_race.setText(activityData.activityinfo.racename);
        tv_location.setText(activityData.activityinfo.raceaddress);
        tv_content.setText(activityData.activityinfo.activitycontent);
        tv_time.setText(activityData.activityinfo.activitydate);

        GlideImageLoader.loadImageDefault(act.getApplicationContext(),
                com.alpha.knight.utils.MyUtils.getThumbUrl(activityData.activityinfo.iconurl, 2),
                iv_head);

        // Opens the race detail with the race id and name.
        layout_horse_race.setOnClickListener(new OnClickListener() {//赛事详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, RaceDetailCoverActivity.class);
                intent.putExtra("id", activityData.activityinfo.raceid);
                intent.putExtra("name", activityData.activityinfo.racename);
                startActivity(intent);
            }
        });

        tv_title.setText(activityData.activityinfo.activitytitle);

        // The top-joiner block and its divider are shown only when `highjoin` is present.
        if (activityData.highjoin != null) {
            layout_highter.setVisibility(View.VISIBLE);
            view_higher.setVisibility(View.VISIBLE);

            GlideImageLoader.loadImageDefault(act.getApplicationContext(),
                    com.alpha.knight.utils.MyUtils.getLevleRes(activityData.highjoin.grade),
                    iv_level);
            iv_level.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // `isMe` is true when the top joiner's id equals the logged-in user's id; it
                    // reads the user info without checking login.
                    boolean isMe = activityData.highjoin.id == MyApplication.getInstance().getUserInfo().id;

                    Intent intent = new Intent(act, NewLevelDetailActivity.class);
                    intent.putExtra("isMe", isMe);
                    startActivity(intent);
                }
            });

            GlideImageLoader.loadHeadDefault(act.getApplicationContext(),
                    com.alpha.knight.utils.MyUtils.getThumbUrl(activityData.highjoin.headurl),
                    iv_high_head);

            tv_high_name.setText(activityData.highjoin.nickname);
            tv_high_level.setText(activityData.highjoin.gradeName);

            iv_high_head.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile opens only when the login check returns true.
                    if (MyApplication.getInstance().isLoginAndJumpTologin(act))
                        com.alpha.knight.utils.MyUtils.jumpToFriedDetailOrCoachDetail(act, activityData.highjoin.coachid, activityData.highjoin.id);
                }
            });
        } else {
            layout_highter.setVisibility(View.GONE);
            view_higher.setVisibility(View.GONE);
        }

        // The joined-users grid and its divider are hidden when the list is null or empty.
        if (activityData.join != null && activityData.join.size() > 0) {
            layout_joined.setVisibility(View.VISIBLE);
            view_joined.setVisibility(View.VISIBLE);

            gvJoindAdapter.setNewData(activityData.join);
        } else {
            layout_joined.setVisibility(View.GONE);
            view_joined.setVisibility(View.GONE);
        }

        tv_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the location using the race address and its latitude and longitude.
                com.alpha.knight.utils.MyUtils.locationPosition(act, activityData.activityinfo.raceaddress, activityData.activityinfo.latitude, activityData.activityinfo.longitude);
            }
        });

        //固定满多少减多少
        if (activityData.activityinfo.saletype && activityData.activityinfo.fillpersoncount > 0
                && activityData.activityinfo.reducepersoncount > 0) {
            // The fill count and reduce count are formatted into the `travel_coupons_introduce`
            // string.
            tv_coupons.setText(getString(R.string.travel_coupons_introduce, activityData.activityinfo.fillpersoncount,
                    activityData.activityinfo.reducepersoncount));
        } else {
            layout_coupons.setVisibility(View.GONE);
            divide_coupons.setVisibility(View.GONE);
        }

        // The coupon list row is hidden when there are no coupons; otherwise tapping it opens
        // coupon selection for the race after the login check.
        if (activityData.couponslist == null || activityData.couponslist.size() == 0) {
            layout_coupons2.setVisibility(View.GONE);
            divide_coupons2.setVisibility(View.GONE);
        } else {
            layout_coupons2.setVisibility(View.VISIBLE);
            layout_coupons2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                        Intent intent = new Intent(act, CouponsChooseActivity.class);
                        intent.putExtra("id", activityData.activityinfo.raceid);
                        startActivity(intent);
                    }
                }
            });

            // `cash` counts every coupon, but only the first three names are appended. With five
            // coupons A to E the text becomes "A、B、C", since the last character, the trailing
            // separator, is dropped at the end.
            int cash = 0;
            StringBuilder str = new StringBuilder();
            for (CouponsInfo info : activityData.couponslist) {
                if (cash < 3) {
                    str.append(info.couponsname).append("、");
                }
                cash++;
            }
            tv_coupons2.setText(str.subSequence(0, str.length() - 1));
        }

        initProject();
    }

    /**
     * With no dated items, the date strip and bottom bar are hidden and the join button is grey
     * with no listener. `initButton` and the membership rows are then skipped.
     */
    private void initProject() {
        if (activityData.activityitem == null || activityData.activityitem.size() == 0) {
            recyclerView_project.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);

            btn_join.setBackgroundResource(R.drawable.bg_rectangle_gray);
            btn_join.setOnClickListener(null);
            return;
        }

        int size = activityData.activityitem.size();

        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerView_project.setLayoutManager(manager);
        projectDateAdatper = new DateAdapter();

        // At most four cells share the width, with 40 dp held back once there are more than four.
        // For example, six dates give (`displayWidth` − `dip2px`(40)) / 4 each, and three dates
        // give `displayWidth` / 3.
        int oth = size > 4 ? 4 : size;
        int left = size <= 4 ? 0 : 40;
        itemWidth = (displayWidth - com.alpha.knight.utils.MyUtils.dip2px(act, left)) / oth;
        recyclerView_project.setAdapter(projectDateAdatper);
        projectDateAdatper.addAll(activityData.activityitem);

        projectAdapter = new ProjectAdapter();
        list_activity_project.setAdapter(projectAdapter);
        // Only the projects of the currently selected date, initially the first, go into the list.
        projectAdapter.addAll(activityData.activityitem.get(currentDateSelected).lstitem);

        initButton();

        // A non-member with `hasvip` set sees the buy-membership row, which starts the purchase
        // with request code 3. A non-member without it has neither row changed. A member sees the
        // member tip instead.
        if (!activityData.activityinfo.ismembership) {
            if (activityData.activityinfo.hasvip) {
                tv_project_introduce.setVisibility(View.GONE);
                ll_buy_member.setVisibility(View.VISIBLE);
                ll_buy_member.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), BuyVipWithRaceActivity.class);
                        intent.putExtra("raceId", activityData.activityinfo.raceid);
                        startActivityForResult(intent, 3);
                    }
                });
            }
        } else {
            tv_project_introduce.setText(R.string.member_use_tip);
        }


    }

    private void initButton() {
        // The list is the project list of the date at `currentDateSelected`, so the caller must
        // have set that index to a valid date first.
        List<ActivityProject> list = activityData.activityitem.get(currentDateSelected).lstitem;

        boolean hasOption = false;
        // The button is blue when any project of the current date has style 1, the selectable case
        // in `ProjectAdapter`, and grey otherwise.
        if (list != null && list.size() > 0) {//判断有没有可以选择的项目
            for (ActivityProject project : list) {
                if (project.style == 1) {
                    hasOption = true;
                    break;
                }
            }
        }

        if (hasOption) {
            btn_join.setBackgroundResource(R.drawable.bg_rectangle_blue2);
        } else {
            btn_join.setBackgroundResource(R.drawable.bg_rectangle_gray);
        }

        // The bar is shown and the listener attached in both cases, so a tap on the grey button
        // still reaches `onClick`, which checks the selection.
        ll_bottom.setVisibility(View.VISIBLE);
        btn_join.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
                    // With nothing ticked, a toast asks the user to choose an option. The scroll
                    // view then scrolls to a y offset equal to the measured height of
                    // `layout_scroll`.
                    if (listSelectProject.size() < 1) {
                        ToastUtils.showToast(act, "请选择活动选项");
                        sv.scrollTo(0, layout_scroll.getMeasuredHeight());
                        return;
                    }

                    Intent intent = new Intent(act, ApplyOffActivityActivity.class);
                    intent.putExtra("isMember", activityData.activityinfo.ismembership);

                    intent.putExtra("activityId", activityId);
                    intent.putExtra("raceId", activityData.activityinfo.raceid);

                    intent.putExtra("ticket_price", activityData.activityinfo.ticket);
                    // Only the text before the first "T" of the selected date's string is sent.
                    intent.putExtra("date", activityData.activityitem.get(currentDateSelected).date.split("[T]")[0]);

                    // The fill count is sent only when `saletype` is true and is zero otherwise;
                    // the reduce count is sent as is.
                    intent.putExtra("fillpersoncount", activityData.activityinfo.saletype ?
                            activityData.activityinfo.fillpersoncount : 0);
                    intent.putExtra("reducepersoncount", activityData.activityinfo.reducepersoncount);

                    intent.putParcelableArrayListExtra("project", listSelectProject);
                    // Request code 2 returns to `onActivityResult`, which marks the date on a
                    // successful payment.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    private void initReply() {
        // The helper starts from the activity's message count, which the reply result code 1 adds
        // to.
        replyHelper = new ReplyHelper(this, activityData.activityinfo.messagecount);
        replyHelper.addReply(activityId, 0, layout_reply, replyHelper);

        // Reaching the bottom of the scroll view loads further comments through
        // `getComment(false)`.
        sv.setOnScrollListener(new OnScrollToBottomListener() {//底部下拉监听,处理加载更多
            @Override
            public void onBottom() {
                replyHelper.getComment(false);
            }
        });
    }

    /**
     * Lists the projects of the selected date; `getView` also keeps `listSelectProject` in step
     * with the checkboxes.
     */
    class ProjectAdapter extends BaseAdapter {
        List<ActivityProject> list = new ArrayList<ActivityProject>();

        public void addAll(List<ActivityProject> data) {
            // A null list is ignored, so the rows of the previous date stay.
            if (data != null) {
                list.clear();
                list.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                // Row views are recycled through the tag, so a holder is created only when a new
                // row is inflated.
                convertView = mInflater.inflate(R.layout.item_activity_project, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ActivityProject project = list.get(i);
            // The price is shown with a yen sign after `subZeroAndDot` formats it.
            holder.tv_money.setText("￥" + com.alpha.knight.utils.MyUtils.subZeroAndDot(project.price));
            // The member price line appears only when `membership_amount` is non-empty.
            if (TextUtils.isEmpty(project.membership_amount)) {
                holder.tv_money_member.setVisibility(View.GONE);
            } else {
                holder.tv_money_member.setVisibility(View.VISIBLE);
                holder.tv_money_member.setText("会籍价￥" + com.alpha.knight.utils.MyUtils.subZeroAndDot(project.membership_amount));
            }

            // The title is split on "$". Only a result of exactly two parts fills the time and
            // name views; any other result leaves both texts as they were.
            String text[] = project.title.split("[$]");
            if (text.length == 2) {
                holder.tv_time.setText(text[0]);
                holder.tv_name.setText(text[1]);
            }

            // The checkbox is ticked when the project's ischoice flag is set or it is already
            // selected.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(false);
            if (project.ischoice || listSelectProject.contains(project)) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }

            // Style 1 rows get a live checkbox. Every other style hides and disables it and leaves
            // the listener removed above.
            switch (project.style) {
                case 1://可选
                    holder.cb.setEnabled(true);
                    holder.cb.setVisibility(View.VISIBLE);
                    holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                listSelectProject.add(project);
                                // Ticking a project also moves the bottom bar back to its resting
                                // position.
                                ll_bottom.setTranslationY(0);
                            } else {
                                listSelectProject.remove(project);
                            }
                        }
                    });
                    // A row shown ticked because of `ischoice` is added to the selection without a
                    // tap; the `contains` check stops the same project being added twice.
                    if (holder.cb.isChecked() && !listSelectProject.contains(project)) {
                        listSelectProject.add(project);
                    }
                    break;

                default:
                    holder.cb.setVisibility(View.GONE);
                    holder.cb.setEnabled(false);
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_money)
            TextView tv_money;
            @BindView(R.id.cb)
            AppCompatCheckBox cb;

            @BindView(R.id.tv_money_member)
            TextView tv_money_member;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows one cell per date in a horizontal strip and switches the project list when a different
     * cell is tapped.
     */
    private class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
        private List<ActivityDetailBean.ActivityDate> list = new ArrayList<>();

        public void addAll(List<ActivityDetailBean.ActivityDate> data) {
            // `initProject` calls this only with a non-empty list.
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView tv_date, tv_week;
            ImageView img_arrow;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, then the four views are looked up by
            // id once per holder.
            View view = mInflater.inflate(R.layout.item_offactivity_date, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout);
            holder.img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_week = (TextView) view.findViewById(R.id.tv_week);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ActivityDetailBean.ActivityDate item = list.get(position);
            // Cells use the computed `itemWidth` and a height of 75 dp.
            holder.itemView.setLayoutParams(new LayoutParams(itemWidth, MyUtils.dip2px(act, 75)));

            // The selected cell is highlighted only when there is more than one date; a single
            // date is drawn like an unselected cell.
            if (position == currentDateSelected && list.size() > 1) {
                holder.layout.setBackgroundResource(R.color.blue_index);
                holder.tv_date.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                holder.tv_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                holder.img_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_frame_white);

                holder.tv_date.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_normal));
                holder.tv_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_normal));
                holder.img_arrow.setVisibility(View.GONE);
            }

            // Only the text before the first "T" is used; other dates show the month and day from
            // `DateUtil.getMD`.
            String date = item.date.split("[T]")[0];
            if (DateUtil.degreeNowDay(date, 0)) {//今天
                holder.tv_date.setText(R.string.today);
            } else if (DateUtil.degreeNowDay(date, 1)) {//明天
                holder.tv_date.setText(R.string.tomorrow);
            } else {
                holder.tv_date.setText(DateUtil.getMD(date));
            }

            holder.tv_week.setText(item.week);

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a new date clears the selection, redraws the button, reloads that
                    // date's projects and redraws every cell so the highlight moves. A tap on the
                    // current date does nothing.
                    if (currentDateSelected != position) {
                        currentDateSelected = position;
                        listSelectProject.clear();
                        initButton();

                        projectAdapter.addAll(activityData.activityitem.get(currentDateSelected).lstitem);
                        projectDateAdatper.notifyDataSetChanged();
                    }
                }
            });

        }

    }
}
