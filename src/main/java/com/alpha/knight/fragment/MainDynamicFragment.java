package com.alpha.knight.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.AddFriendActivity;
import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.activity.DynamicAttentionActivity;
import com.alpha.knight.activity.DynamicInitiateActivity;
import com.alpha.knight.activity.DynamicPersonalActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MessageActivity;
import com.alpha.knight.adapter.TabFragmentAdapter;
import com.alpha.knight.bean.NotifyCustomBean;
import com.alpha.knight.bean.dynamic.DynamicBean;
import com.alpha.knight.listener.PushEventHandlerListener;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.DynamicUserView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab for dynamic posts: a top summary of the user's counts, up to five nearby users, and two
 * list pages (square and friend) under pull-to-refresh.
 */
public class MainDynamicFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rl_find)
    RelativeLayout rl_find;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.dv1)
    DynamicUserView dv1;
    @BindView(R.id.dv2)
    DynamicUserView dv2;
    @BindView(R.id.dv3)
    DynamicUserView dv3;
    @BindView(R.id.dv4)
    DynamicUserView dv4;
    @BindView(R.id.dv5)
    DynamicUserView dv5;
    @BindView(R.id.tv_user_dongtai)
    TextView tv_user_dongtai;//动态
    @BindView(R.id.tv_user_guanzhu)
    TextView tv_user_guanzhu;//关注
    @BindView(R.id.tv_user_fans)
    TextView tv_user_fans;//粉丝

    @BindView(R.id.fab)
    FloatingActionButton fab;//添加动态
    @BindView(R.id.ll_dongtai)
    LinearLayout ll_dongtai;
    @BindView(R.id.ll_guanzhu)
    LinearLayout ll_guanzhu;
    @BindView(R.id.ll_fensi)
    LinearLayout ll_fensi;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewpager;
    private DynamicListFragment fragment1, fragment2;

    public static final int ADDDYNAIC = 1;
    public static final int UPDATEDANAMIC = 2;


    private DynamicBean dynamicBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, bound and wired only on the first call. Later calls return the cached
        // view, so listeners, tabs and the push handler are not added twice.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_5, null);
            ButterKnife.bind(this, mView);

            // Registered in the application-wide list, and only on first creation.
            MyApplication.ehList.add(eventHandler);

            initView();
        }
        return mView;
    }

    /**
     * Push callbacks are posted to the activity's UI thread before touching views. A non-null
     * message means unread mail: the highlighted icon is shown and the broadcast carries true.
     */
    private PushEventHandlerListener eventHandler = new PushEventHandlerListener() {

        @Override
        public void onMessage(final NotifyCustomBean message) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    if (message != null) {
                        img_msg.setImageResource(R.drawable.icon_msg2);
                        updateMessage(true);
                    } else {
                        img_msg.setImageResource(R.drawable.icon_msg_white);
                        updateMessage(false);
                    }
                }
            });
        }
    };

    public void setRefresh(boolean isrefresh) {
        swipeLayout.setRefreshing(isrefresh);
    }

    private int mId;

    private void initView() {
        int mColorDefault = Color.parseColor("#5c75a0");


        // The user id is read once here and reused by every click handler below.
        mId = MyApplication.getInstance().getUserInfo().id;
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tab 0 maps to fragment1 (square) and any other tab to fragment2. This holds only
                // while the tab order matches the fragments list.
                if (tabLayout.getSelectedTabPosition() == 0)
                    fragment1.getData(true);
                else
                    fragment2.getData(true);
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative once it scrolls
                // up. Refresh is enabled only at 0, so a downward pull in the collapsed state
                // scrolls the bar instead of refreshing.
                if (i >= 0) {
                    swipeLayout.setEnabled(true);//设置下拉刷新可用
                } else {
                    swipeLayout.setEnabled(false);//设置下拉刷新不可用

                }
            }
        });
        img_msg.setOnClickListener(this);
        fab.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_dongtai.setOnClickListener(this);
        rl_find.setOnClickListener(this);
        /*******************初始化顶部**************************************************/
        mDvList = new ArrayList<>();
        // The order here is the slot order: entry i of the user list in setTopUserData fills
        // dv(i+1).
        mDvList.add(dv1);
        mDvList.add(dv2);
        mDvList.add(dv3);
        mDvList.add(dv4);
        mDvList.add(dv5);
        // Titles must be in the same order as the fragments list. setupWithViewPager rebuilds the
        // tabs from the adapter's page titles.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.square));
        list.add(getString(R.string.friend));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.square)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.friend)));
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragment1 = DynamicListFragment.newInstance(0);
        fragment2 = DynamicListFragment.newInstance(1);
        fragments.add(fragment1);
        fragments.add(fragment2);
        TabFragmentAdapter adapter = new TabFragmentAdapter(
                getChildFragmentManager(), fragments, list);
        viewpager.setAdapter(adapter);//给ViewPager设置适配器
        viewpager.setCurrentItem(0);//设置当前显示标签页为第一页
        tabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。

    }


    private ArrayList<DynamicUserView> mDvList;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_guanzhu:
                // Following list: same screen as fans, told apart only by the "type" extra of 1.
                // The fans intent sends no "type".
                Intent intent2 = new Intent(act, DynamicAttentionActivity.class);
                intent2.putExtra("id", mId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.ll_fensi:
                Intent intent3 = new Intent(act, DynamicAttentionActivity.class);
                intent3.putExtra("id", mId);
                startActivity(intent3);
                break;
            case R.id.rl_find:
                startActivity(AddFriendActivity.class);
                break;
            case R.id.img_msg:
                startActivity(MessageActivity.class);
                break;
            case R.id.fab:
                // ADDDYNAIC lets onActivityResult bump the post count when a post is added.
                startActivityForResult(new Intent(act, DynamicInitiateActivity.class), ADDDYNAIC);
                break;
            case R.id.ll_dongtai:
                Intent intent1 = new Intent(act, DynamicPersonalActivity.class);
                intent1.putExtra("id", mId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the shared attention count, which other screens may change.
     */
    public void updateCount() {
        tv_user_guanzhu.setText(String.valueOf(MyApplication.getInstance().attentioncount));
    }

    /**
     * 设置顶部用户数据
     *
     * @param dynamicBean
     */
    public void setTopUserData(DynamicBean dynamicBean, List<DynamicBean.UserBean> objList1) {
        // Requires dynamicBean.userinfo to be non-null. objList1 may hold at most five users, or
        // mDvList.get throws. With three users, dv1 to dv3 are filled and dv4, dv5 keep their
        // earlier content. indexOf returns the first equal element, so equal duplicates overwrite
        // that earlier slot.
        this.dynamicBean = dynamicBean;
        // Stored on the application so onResume and updateCount show the same value later.
        MyApplication.getInstance().attentioncount = this.dynamicBean.userinfo.attentioncount;
        tv_user_dongtai.setText(this.dynamicBean.userinfo.dynamiccount + "");
        tv_user_guanzhu.setText(this.dynamicBean.userinfo.attentioncount + "");
        tv_user_fans.setText(this.dynamicBean.userinfo.fanscount + "");
        if (objList1 != null)
            for (final DynamicBean.UserBean user : objList1) {
                int index = objList1.indexOf(user);
                mDvList.get(index).setIvUserImg(user.headurl);
                mDvList.get(index).setIvUserSex(user.sex);
                mDvList.get(index).setTvUserDistance(user.length + "KM");
                mDvList.get(index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 as position: this user does not come from a list row.
                        toFriendForResult(MainDynamicFragment.this, user.coachid, user.id, -1);
                    }
                });

            }
    }

    public void setSwipeRefresh(boolean rf) {
        swipeLayout.setRefreshing(rf);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is updated, even on RESULT_OK.
        if (data == null)
            return;
        if (resultCode == act.RESULT_OK) {
            if (requestCode == ADDDYNAIC) {
                boolean isopen = data.getBooleanExtra("add", false);
                if (isopen) {

                    // The pre-increment updates the model and the label together. This assumes
                    // setTopUserData has already set dynamicBean.
                    tv_user_dongtai.setText(String.valueOf(++dynamicBean.userinfo.dynamiccount));
                    if (fragment1 != null)
                        fragment1.getData(true);
                }


            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left running while the screen is away.
        setRefresh(false);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Re-read on every resume because following or unfollowing elsewhere changes the shared
        // count.
        tv_user_guanzhu.setText(MyApplication.getInstance().attentioncount + "");

        if (MyApplication.getInstance().messageable) {
            img_msg.setImageResource(R.drawable.icon_msg2);
            updateMessage(true);
        } else {
            img_msg.setImageResource(R.drawable.icon_msg_white);
            updateMessage(false);
        }

    }

    /**
     * Tells in-process receivers of ACTION_NOTIFY_MAIN_UPDATE whether unread messages exist. Type
     * MainActivity.UPDATE_MESSAGE tags this kind of update.
     */
    private void updateMessage(boolean m) {
        Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        Bundle bundle = new Bundle();
        //通过Bundle携带数据
        bundle.putBoolean("message", m);
        bundle.putInt("type", MainActivity.UPDATE_MESSAGE);
        //bundle发送广播
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(act).sendBroadcast(intent);
    }

    /**
     * A non-zero coachId opens the coach page with no result expected. Otherwise the friend page
     * opens for request code FriendDetailActivity.ACTIVITYRESULT on the given fragment, so that
     * fragment receives the result.
     * Tapping yourself only shows a toast.
     */
    public void toFriendForResult(Fragment fragment, int coachId, int id, int position) {
        if (coachId != 0) {
            Intent intent_coach = new Intent(act, CoachDetailActivity.class);
            intent_coach.putExtra("id", coachId);
            startActivity(intent_coach);
        } else {
            if (MyApplication.getInstance().getUserInfo().id == id) {
                ToastUtils.showToast(act, "亲，这是你自己啊");
                return;
            }
            Intent intent = new Intent(act, FriendDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("position", position);
            fragment.startActivityForResult(intent, FriendDetailActivity.ACTIVITYRESULT);

        }
    }
}
