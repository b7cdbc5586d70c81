package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.MessageCommonActivity;
import com.alpha.knight.bean.MsgNumBean;
import com.alpha.knight.bean.NotifyCustomBean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * conversation list
 */
public class EaseConversationListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_comment) RelativeLayout rl_comment;
    @BindView(R.id.rl_zan) RelativeLayout rl_zan;
    @BindView(R.id.rl_newfans) RelativeLayout rl_newfans;
    @BindView(R.id.rl_sysInfo) RelativeLayout rl_sysInfo;
    @BindView(R.id.rl_notice) RelativeLayout rl_notice;
    @BindView(R.id.tv_official_tip) TextView tv_official_tip;
    @BindView(R.id.tv_newcomment_tip) TextView tv_newcomment_tip;
    @BindView(R.id.tv_newzan_tip) TextView tv_newzan_tip;
    @BindView(R.id.tv_notice_tip) TextView tv_notice_tip;
    @BindView(R.id.tv_newfans_tip) TextView tv_newfans_tip;

    protected boolean hidden;
    private MsgNumBean mMsgNumBean;
    private FragmentTransaction mTransaction;
    protected boolean isConflict;
    private Intent mIntent;
    private static final int MSG_REFRESH = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other fragments, a fresh view is inflated on every call, so click listeners
        // and counts are set again each time.
        mView = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        ButterKnife.bind(this, mView);
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finish();
            }
        });
        setTitle(R.string.titile_msg);
        mIntent = new Intent(getContext(), MessageCommonActivity.class);
        initView();
        return mView;
    }

    /**
     * A restore flagged as a conflict returns before any further activity-created handling. The
     * flag is written in onSaveInstanceState.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * init view
     */
    protected void initView() {
        getData();
        // One transaction is created per view and shared by every fragment-switching case in
        // onClick. It is added to the back stack so Back returns to this list.
        mTransaction = getFragmentManager().beginTransaction();
        mTransaction.addToBackStack(null);
        rl_comment.setOnClickListener(this);
        rl_zan.setOnClickListener(this);
        rl_newfans.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
        rl_sysInfo.setOnClickListener(this);
    }

    /**
     * Failures are ignored and leave the badges unchanged. Only status 1 updates them, and a zero
     * count hides its badge instead of showing "0".
     */
    public void getData() {
        Subscription subscription = ApiRequest.getMsgNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgNumBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgNumBean msgNumBean) {
                        // The response is stored even when its status is not 1, and setMsgStatus
                        // reads it when the fragment is destroyed.
                        mMsgNumBean = msgNumBean;
                        if (mMsgNumBean.status == 1) {
                            tv_official_tip.setText(msgNumBean.offnotice);
                            tv_notice_tip.setText(msgNumBean.comnotice);
                            if (msgNumBean.fanscount == 0) {
                                tv_newfans_tip.setVisibility(View.GONE);
                            } else {
                                tv_newfans_tip.setText("" + msgNumBean.fanscount);
                                tv_newfans_tip.setVisibility(View.VISIBLE);
                            }
                            if (msgNumBean.parisecount == 0) {
                                tv_newzan_tip.setVisibility(View.GONE);
                            } else {
                                tv_newzan_tip.setVisibility(View.VISIBLE);
                                tv_newzan_tip.setText("" + msgNumBean.parisecount);
                            }

                            if (msgNumBean.commentcount == 0) {
                                tv_newcomment_tip.setVisibility(View.GONE);
                            } else {
                                tv_newcomment_tip.setVisibility(View.VISIBLE);
                                tv_newcomment_tip.setText("" + msgNumBean.commentcount);
                            }
                        }
                    }
                });
        act.addSubscription(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, the last fetched counts are pushed to the application-wide unread state.
        setMsgStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 根据未读数更新消息提示状态.
     */
    private void setMsgStatus() {
        // With no response fetched, the application-wide message state is left untouched.
        if (mMsgNumBean == null)
            return;
        // Only the comment, fans and praise counts decide the flag. The official and common notice
        // texts play no part.
        if ((mMsgNumBean.commentcount == 0 && mMsgNumBean.fanscount == 0 && mMsgNumBean.parisecount == 0)) {
            MyApplication.getInstance().setMessageable(false);
            MyApplication.getInstance().parseMessage(null);
        } else {
            MyApplication.getInstance().setMessageable(true);
            MyApplication.getInstance().parseMessage(new NotifyCustomBean());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //评论
            case R.id.rl_comment:
                // The same Intent is reused, so "type" is overwritten on each click: 2 opens
                // comments and 1 opens new fans. Request code 1 triggers a recount on return.
                mIntent.putExtra("type", 2);
                startActivityForResult(mIntent, 1);
                break;
            //新粉丝
            case R.id.rl_newfans:
                mIntent.putExtra("type", 1);
                startActivityForResult(mIntent, 1);
                break;
            //公告
            case R.id.rl_notice:
                mTransaction.replace(R.id.container, new MessageFragment());
                mTransaction.commit();
                break;
            //系统消息
            case R.id.rl_sysInfo:
                mTransaction.replace(R.id.container, MessageFragment.newInstance(1));
                mTransaction.commit();
                break;
            //新赞
            case R.id.rl_zan:
                mTransaction.replace(R.id.container, new MessageZanFragment());
                mTransaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Counts are refetched after MessageCommonActivity returns, whatever its result code.
        if (requestCode == 1) {
            getData();
        }
    }
}
