/*
 * Shows one coach's profile: it loads the coach through ApiRequest.getCoachDetail and fills the
 * header, a grid of rating tags, a course list and a review list, and it lets the user follow or
 * unfollow the coach. onCreate reads the intent extras, wraps the scroll view in a loading layout,
 * sets up the review list and calls getData. getData's success callback stores the response in
 * info and runs initData, which builds mNums and the course adapter before the callback adds
 * courses and reviews. addAttention and the click listeners all read the shared info, so they are
 * only useful after a successful load.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MyCourseAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.bean.user.GetCoachInfoById;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyNotifyingScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教练详情
 *
 */

public class CoachDetailActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_ownrace)
    TextView tv_ownrace;
    @BindView(R.id.tv_chargestandard)
    TextView tv_chargestandard;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.rlv_class)
    RecyclerView rlv_class;
    @BindView(R.id.btn_add_attention)
    AutoButtonView btn_add_attention;

    /**
     * Intent extras. id defaults to 0 when it is missing. getData sends id when code is empty, and
     * sends code with raceid otherwise.
     */
    private int id;
    private MyAdapter adapter;
    private String raceid;
    private String code;
    @BindView(R.id.tv_descr)
    TextView tv_descr;
    @BindView(R.id.sv)
    MyNotifyingScrollView sv;


    /**
     * Null until getData gets a successful response; replaced on each retry. initData, the
     * listeners and addAttention read it.
     */
    private CoachInfo info;


    /**
     * Wraps the scroll view sv and switches it between the loading, error and content states for
     * the main request.
     */
    private LoadingViewLayout loadingView;
    /**
     * Added as a footer of the review list in onCreate. Nothing else in this class drives it.
     */
    private LoadingFooter mLoadingFooter;

    @BindView(R.id.ll_bt)
    LinearLayout ll_bt;
    @BindView(R.id.ll_coach_introduce)
    LinearLayout ll_coach_introduce;

    @BindView(R.id.tv_user_dongtai)
    TextView tv_user_dongtai;
    @BindView(R.id.tv_user_guanzhu)
    TextView tv_user_guanzhu;
    @BindView(R.id.tv_user_fans)
    TextView tv_user_fans;
    @BindView(R.id.ll_dongtai)
    LinearLayout ll_dongtai;
    @BindView(R.id.ll_guanzhu)
    LinearLayout ll_guanzhu;
    @BindView(R.id.ll_fensi)
    LinearLayout ll_fensi;

    @BindView(R.id.ll_coach)
    LinearLayout ll_coach;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;

    /**
     * Created only inside initData. getData's success path must call initData before
     * myCourseAdapter.addAll, or the adapter would still be null.
     */
    private MyCourseAdapter myCourseAdapter;

    /**
     * One entry per non-zero rating counter, in tag order 0 to 5. CommentAdapter sizes the grid
     * from it and reads the tag at each position.
     */
    private List<CommentBean> mNums;
    /**
     * Scratch reference that initData reuses while filling mNums. Each CommentBean only carries
     * its tag.
     */
    CommentBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);
        setTitle(R.string.coach_detail);
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("id", 0);
        raceid = getIntent().getStringExtra("raceid");
        code = getIntent().getStringExtra("code");


        // The error state's button switches back to loading and repeats the whole request. The new
        // result passes through initData again.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter. On older Android versions ListView accepts
        // footers only until an adapter is set.
        listView.addFooterView(mLoadingFooter.getView());
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // The request starts before the menu is inflated. initMenu hides the edit menu until
        // initData or a follow result shows it.
        getData();
        initMenu();
    }


    /**
     * 初始化toolbar菜单
     */
    private void initMenu() {
        // The menu listener ignores which item was tapped. Any item opens a confirmation dialog,
        // and confirming it calls addAttention(2) to unfollow.
        toolbar.inflateMenu(R.menu.menu_coach_detail);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_cancelattention), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addAttention(2);
                    }
                });
                return true;
            }
        });
        hiddenEditMenu();

    }

    /**
     * Does nothing when info is null. Otherwise it wires the intro link, builds the tag grid and
     * the course list, and then fills the header. Which header branch runs depends on whether
     * info.userid is non-zero.
     */
    private void initData() {

        if (info != null) {
            ll_coach_introduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty sign opens nothing, so the intro screen is never started with an
                    // empty text.
                    if (TextUtils.isEmpty(info.sign)) {
                        return;
                    }

                    Intent intent = new Intent(CoachDetailActivity.this, CoachIntroduceActivity.class);
                    intent.putExtra("coach", info.sign);
                    startActivity(intent);
                }
            });

            // Example: teachcount 5 and unteachcount 2 with all other counters 0 gives mNums tags
            // [0, 3], so the grid shows two cells.
            mNums = new ArrayList<CommentBean>();
            if (info.teachcount != 0) {
                bean = new CommentBean();
                bean.tag = 0;
                mNums.add(bean);
            }
            if (info.controlcount != 0) {
                bean = new CommentBean();
                bean.tag = 1;
                mNums.add(bean);
            }
            if (info.explainedcount != 0) {
                bean = new CommentBean();
                bean.tag = 2;
                mNums.add(bean);
            }
            if (info.unteachcount != 0) {
                bean = new CommentBean();
                bean.tag = 3;
                mNums.add(bean);
            }
            if (info.uncontrolcount != 0) {
                bean = new CommentBean();
                bean.tag = 4;
                mNums.add(bean);
            }
            if (info.unexplainedcount != 0) {
                bean = new CommentBean();
                bean.tag = 5;
                mNums.add(bean);
            }
            if (mNums.size() != 0) {
                // Three columns, so six tags fill at most two rows. With no tags the grid is
                // hidden instead of left empty.
                rlv.setLayoutManager(new GridLayoutManager(this, 3));
                CommentAdapter commentAdapter = new CommentAdapter(info);
                rlv.setAdapter(commentAdapter);
            } else {
                rlv.setVisibility(View.GONE);
            }

            // The course list gets a fresh adapter tied to the coach id on every initData call.
            // Courses are added by getData afterwards.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rlv_class.setLayoutManager(linearLayoutManager);
            rlv_class.setHasFixedSize(true);
            myCourseAdapter = new MyCourseAdapter(this);
            myCourseAdapter.setCoachId(id);
            rlv_class.setAdapter(myCourseAdapter);


            // A non-zero userid enables following and the links on the dynamic, follow and fan
            // counters. With userid 0 the else branch hides the coach block and the follow button,
            // fills the same header, and adds no counter links.
            if (info.userid != 0) {
                // A followed coach gets the unfollow menu. Otherwise the menu stays hidden and the
                // follow button appears.
                if (info.isattention) {
                    showEditMenu();
                } else {
                    hiddenEditMenu();
                    btn_add_attention.setVisibility(View.VISIBLE);
                }

                tv_name.setText(info.nickname);
                tv_descr.setText(info.sign);
                tv_level.setText(info.grade);

                // Male is chosen only when sex turns into the string "1". Any other value,
                // including 0, gives female.
                String sex = "1".equals("" + info.sex) ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female);
                tv_age.setText(sex + " " + info.age + getString(R.string.sui));
                tv_ownrace.setText(info.ownrace);
                // A price of 0 shows the daiding text. Any other price is passed through
                // MyUtils.subZeroAndDot as a string into the coach_money format.
                if (info.appointmentPrice == 0) {
                    tv_chargestandard.setText(R.string.daiding);
                } else {
                    tv_chargestandard.setText(getString(R.string.coach_money, MyUtils.subZeroAndDot("" + info.appointmentPrice)));
                }
                // The header loads the thumbnail URL. The click below opens the full image, built
                // from KnightConstans.picUrl plus headurl, and does nothing when headurl is empty.
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(info.headurl), iv_head);
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(info.headurl)) {
                            ArrayList<String> datas = new ArrayList<String>();
                            datas.add(KnightConstans.picUrl + info.headurl);

                            Intent intent = new Intent(CoachDetailActivity.this, PhotoViewActivity.class);
                            intent.putExtra("page", 7);
                            intent.putStringArrayListExtra("urls", datas);
                            // The new screen grows from the avatar's centre, starting at zero
                            // width and height.
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(iv_head, iv_head.getWidth() / 2, iv_head.getHeight() / 2, 0, 0);
                            ActivityCompat.startActivity(CoachDetailActivity.this, intent, options.toBundle());
                        }
                    }
                });
                // The same score is shown as text and as the rating bar value.
                tv_score.setText(getString(R.string.coach_score, String.valueOf(info.score)));
                ratingBar.setRating(info.score);

                tv_user_dongtai.setText(String.valueOf(info.dynamiccount));
                tv_user_fans.setText(String.valueOf(info.fanscount));
                tv_user_guanzhu.setText(String.valueOf(info.attentioncount));

                ll_dongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The personal dynamics screen opens only when isLoginAndJumpTologin
                        // returns true. Otherwise the click has no effect here.
                        if (MyApplication.getInstance().isLoginAndJumpTologin(CoachDetailActivity.this)) {
                            Intent intent = new Intent(CoachDetailActivity.this, DynamicPersonalActivity.class);
                            intent.putExtra("id", info.userid);
                            startActivity(intent);
                        }

                    }
                });

                ll_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApplication.getInstance().isLoginAndJumpTologin(CoachDetailActivity.this)) {
                            Intent intent = new Intent(CoachDetailActivity.this, DynamicAttentionActivity.class);
                            intent.putExtra("id", info.userid);
                            intent.putExtra("isFrom", true);
                            startActivity(intent);
                        }
                    }
                });

                // Fans open the same screen as follows, for the same user; the only difference is
                // the extra type 1.
                ll_fensi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApplication.getInstance().isLoginAndJumpTologin(CoachDetailActivity.this)) {
                            Intent intent = new Intent(CoachDetailActivity.this, DynamicAttentionActivity.class);
                            intent.putExtra("id", info.userid);
                            intent.putExtra("isFrom", true);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }
                });

                // A user who is not logged in is sent to LoginChoiceActivity and no request is
                // made. Otherwise addAttention(1) follows the coach.
                btn_add_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getInstance().isLogin()) {
                            startActivity(new Intent(CoachDetailActivity.this, LoginChoiceActivity.class));
                            return;
                        }
                        addAttention(1);
                    }
                });
            } else {
                // Same header filling as the branch above, minus the follow controls and the
                // counter click listeners.
                ll_coach.setVisibility(View.GONE);
                btn_add_attention.setVisibility(View.GONE);
                hiddenEditMenu();

                tv_name.setText(info.nickname);
                tv_descr.setText(info.sign);
                tv_level.setText(info.grade);

                // Compares sex as an int, while the other branch compares it as a string; both
                // choose male only when it is 1.
                String sex = info.sex == 1 ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female);
                tv_age.setText(sex + " " + info.age + getString(R.string.sui));
                tv_ownrace.setText(info.ownrace);
                if (info.appointmentPrice == 0) {
                    tv_chargestandard.setText(R.string.daiding);
                } else {
                    tv_chargestandard.setText(getString(R.string.coach_money, MyUtils.subZeroAndDot("" + info.appointmentPrice)));
                }
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(info.headurl), iv_head);
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(info.headurl)) {
                            ArrayList<String> datas = new ArrayList<String>();
                            datas.add(KnightConstans.picUrl + info.headurl);

                            Intent intent = new Intent(CoachDetailActivity.this, PhotoViewActivity.class);
                            intent.putExtra("page", 7);
                            intent.putStringArrayListExtra("urls", datas);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(iv_head, iv_head.getWidth() / 2, iv_head.getHeight() / 2, 0, 0);
                            ActivityCompat.startActivity(CoachDetailActivity.this, intent, options.toBundle());
                        }
                    }
                });
                tv_score.setText(getString(R.string.coach_score, String.valueOf(info.score)));
                ratingBar.setRating(info.score);

                tv_user_dongtai.setText(String.valueOf(info.dynamiccount));
                tv_user_fans.setText(String.valueOf(info.fanscount));
                tv_user_guanzhu.setText(String.valueOf(info.attentioncount));


            }


        }
    }


    /**
     * type 1 follows the coach; any other value, here only 2 from the menu, is treated as
     * unfollow. On status 1 it sets result 3 or 2 for the caller, adjusts the shared
     * attentioncount by one, swaps the follow button and the menu, and shows the server message.
     * Other statuses go to handleErrorStatus.
     */
    private void addAttention(final int type) {
        // The request runs on the io scheduler and the result arrives on the main thread, which
        // onNext needs because it changes views. The subscription is passed to addSubscription.
        addSubscription(ApiRequest.addAttention(info.userid, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (baseBean.status == 1) {

                            if (type == 1) {
                                setResult(3);
                                MyApplication.getInstance().attentioncount++;
                                btn_add_attention.setVisibility(View.GONE);
                                showEditMenu();
                            } else {
                                setResult(2);
                                MyApplication.getInstance().attentioncount--;
                                btn_add_attention.setVisibility(View.VISIBLE);
                                hiddenEditMenu();
                            }

                            Snackbar.make(btn_add_attention, baseBean.message, Snackbar.LENGTH_SHORT).show();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    /**
     * With no code, it queries by coachid plus the stored longitude and latitude. With a code, it
     * sends coachcode and raceid instead. For example, id 12 with a null code sends coachid 12 and
     * the coordinates.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isEmpty(code)) {
            map.put("coachid", id);
            map.put("longitude", MyApplication.getInstance().longitude);
            map.put("latitude", MyApplication.getInstance().latitude);
        } else {
            map.put("coachcode", code);
            map.put("raceid", raceid);

        }
        Subscription s = ApiRequest.getCoachDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCoachInfoById>() {
                    // onStart runs on the thread that calls subscribe, here the main thread,
                    // before the io work begins. That makes showing the loading state safe.
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetCoachInfoById getCoachInfoById) {
                        // Any status above 0 counts as success. The order matters: info is set,
                        // initData creates myCourseAdapter, and only then are courses added to it.
                        if (getCoachInfoById.status > 0) {
                            loadingView.showContentView();
                            ll_bt.setVisibility(View.VISIBLE);
                            info = getCoachInfoById.data;
                            initData();
                            if (getCoachInfoById.courseinfo != null && getCoachInfoById.courseinfo.size() > 0) {
                                myCourseAdapter.addAll(getCoachInfoById.courseinfo);
                            } else {
                                // With no courses the whole course section is hidden rather than
                                // shown empty.
                                ll_class.setVisibility(View.GONE);
                            }
                            if (getCoachInfoById.courseassess != null && getCoachInfoById.courseassess.size() > 0) {
                                adapter.addAll(getCoachInfoById.courseassess);
                            } else {
                                // With no reviews, a separate LoadingViewLayout around listView
                                // shows the empty state in place of the list.
                                new LoadingViewLayout(CoachDetailActivity.this, listView).showEmptyNoImage();
                            }

                        } else {
                            loadingView.showError();
                            handleErrorStatus(getCoachInfoById.status, getCoachInfoById.message);
                        }
                    }
                });
        if (!s.isUnsubscribed()) {

        }
        addSubscription(s);
    }

    /**
     * Review list adapter. getItem and getItemId return 0 for every position, so getView reads
     * rows straight from values.
     */
    private class MyAdapter extends BaseAdapter {
        List<GetCoachInfoById.CommentData> values;

        public MyAdapter() {
            values = new ArrayList<GetCoachInfoById.CommentData>();
        }

        /**
         * Appends to the existing rows without clearing them, then refreshes the list.
         */
        public void addAll(List<GetCoachInfoById.CommentData> list) {
            values.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAll() {
            values.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row's ViewHolder from its tag, so the views are bound only when a row
         * is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(CoachDetailActivity.this).inflate(R.layout.item_coach_score, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GetCoachInfoById.CommentData data = values.get(position);

            viewHolder.tv_name.setText(data.nickname);
            // Replaces the T separator, turning yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm:ss
            // before DateUtil.friendly_time formats it.
            viewHolder.tv_time.setText(DateUtil.friendly_time(data.createon.replace("T", " ")));
            viewHolder.ratingBar.setRating(data.score);
            viewHolder.tv_content.setText(data.content);

            return convertView;
        }
    }

    /**
     * Holds the four views of one review row. ButterKnife.bind(this, view) fills them from the
     * inflated item_coach_score layout.
     */
    class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid adapter for the rating tags. Each cell shows a label followed by the counter that
     * matches the tag at its position in mNums.
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
        CoachInfo mInfo;

        public CommentAdapter(CoachInfo info) {
            mInfo = info;
        }

        @Override
        public CommentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(CoachDetailActivity.this).inflate(R.layout.item_coach_comment, parent, false));
        }

        /**
         * Example: with mNums tags [0, 3], position 1 shows the teach_nogood text followed by
         * unteachcount.
         */
        @Override
        public void onBindViewHolder(CommentAdapter.MyViewHolder holder, int position) {
            for (int i = 0; i < mNums.size(); i++) {
                if (mNums.get(position).tag == 0) {
                    holder.mTextView.setText(getString(R.string.teach_good) + mInfo.teachcount);
                } else if (mNums.get(position).tag == 1) {
                    holder.mTextView.setText(getString(R.string.control_good) + mInfo.controlcount);
                } else if (mNums.get(position).tag == 2) {
                    holder.mTextView.setText(getString(R.string.speak_good) + mInfo.explainedcount);
                } else if (mNums.get(position).tag == 3) {
                    holder.mTextView.setText(getString(R.string.teach_nogood) + mInfo.unteachcount);
                } else if (mNums.get(position).tag == 4) {
                    holder.mTextView.setText(getString(R.string.control_nogood) + mInfo.uncontrolcount);
                } else if (mNums.get(position).tag == 5) {
                    holder.mTextView.setText(getString(R.string.speak_nogood) + mInfo.unexplainedcount);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Reads the activity's mNums on each call, so the count follows the list that the
            // latest initData built.
            return mNums.size();
        }

        /**
         * Caches the tv_comment view of one grid cell.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;

            public MyViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tv_comment);
            }
        }
    }

}
