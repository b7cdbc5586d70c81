/*
 * Lists mails fetched from the server, either as notifications or as official announcements
 * depending on flag. onCreateView inflates and wires the layout once, then reuses it. initView
 * sets up the toolbar, a local read-state receiver, the loading overlay, list clicks and
 * pull-to-refresh, and then either loads data or asks the user to log in. refreshData runs
 * ApiRequest.getMessage off the main thread and replaces the adapter rows on the main thread.
 * Tapping a row opens the detail screen, and an OK result reloads the list. Long-pressing a
 * notification deletes it through delete(). Each row's unread marker is looked up in MessageDao on
 * every redraw. A push listener, live only between onResume and onPause, reloads when a type-0
 * push arrives.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MessageDetailActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.GetMailsBean;
import com.alpha.knight.bean.NotifyCustomBean;
import com.alpha.knight.db.MessageDao;
import com.alpha.knight.listener.PushEventHandlerListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView and stays 0 if none are set. Any value other than 1
     * is titled and shown as notifications.
     */
    private int flag;//flag=0 通知 flag=1 公告
    /**
     * Created in initView around swipeLayout. It switches that area between the loading, error,
     * empty and content states.
     */
    private LoadingViewLayout loadingView;
    @BindView(R.id.listView)
    ListView mListView;
    private MessagesAdapter mAda;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * The flag travels in the argument Bundle, which the framework keeps and restores with the
     * fragment.
     */
    public static MessageFragment newInstance(int flag) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle(1);
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance, so the receiver and the listeners in
        // initView are also set up once.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_message, null);
            ButterKnife.bind(this, mView);
            initToolbar();
            toolbar.setNavigationIcon(R.drawable.icon_back);
            Bundle args = getArguments();
            if (args != null) {
                // Must be read before initView(), which branches on flag for the title, the delete
                // rule and the login check.
                flag = args.getInt("flag");
            }
            initView();
        } else {
            // A View can have only one parent. Detaching the cached view from its old container
            // lets the framework add it again without an exception.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mView);
        }
        return mView;
    }

    private void initView() {
        if (flag == 1) {
            setTitle("官方");
        } else {
            setTitle("通知");
        }
        // Back navigation puts EaseConversationListFragment into R.id.container. It then pops
        // every back-stack entry, one at a time, until the count reaches 0.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                EaseConversationListFragment fragment = new EaseConversationListFragment();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commitAllowingStateLoss();
                while (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(KnightConstans.ACTION_NOTIFY_MESSAGE_READ);
        // Paired with unregisterReceiver in onDestroy. Because initView runs once per view, the
        // receiver is registered only once.
        LocalBroadcastManager.getInstance(act).registerReceiver(receiver, filter);

        loadingView = new LoadingViewLayout(act, swipeLayout);
        // This retry handler is replaced at the login branch below when a logged-out user opens
        // notifications.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                refreshData();
            }
        });
        mAda = new MessagesAdapter();
        mListView.setAdapter(mAda);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(act, MessageDetailActivity.class);
                // Passes the row's Mail object itself. Request code 1 is what onActivityResult
                // checks for.
                intent.putExtra("message", mAda.values.get(position));
                startActivityForResult(intent, 1);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int pos, long id) {
                // Returning true consumes the long press and shows the confirm dialog.
                // Announcements return false and leave the press unconsumed.
                if (flag == 0) {//公告不能删除
                    act.showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_deleteMessage),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // pos is the index at the time of the long press. delete()
                                    // reads the mail id right away, before the request starts.
                                    delete(pos);
                                }
                            });
                    return true;
                } else {
                    return false;
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Announcements load whether or not the user is logged in. Only flag 0 for a logged-out
        // user gets the login prompt.
        if (MyApplication.getInstance().isLogin() || flag != 0)//通知消息需要登录查看
        {
            loadingView.showLoading();
            refreshData();
        } else {
            loadingView.showError(R.string.loadingView_no_login);
            // Replaces the retry listener set earlier, so the error button now opens
            // LoginChoiceActivity instead of reloading.
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), LoginChoiceActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(act).unregisterReceiver(receiver);
    }

    /**
     * Used for the first load, retry, pull-to-refresh, the detail result and push events. Each
     * call adds a new subscription to the host activity.
     */
    private void refreshData() {
        Subscription subscription = ApiRequest.getMessage(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMailsBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, not both, so each of them
                        // stops the refresh spinner.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(GetMailsBean bean) {
                        // Status 1 means success. Anything else goes to the activity's status
                        // handler and shows the error state.
                        if (bean.status == 1) {
                            if (bean.data != null && bean.data.size() > 0) {
                                loadingView.showContentView();
                                // add() clears values itself before adding, so the rows are
                                // replaced rather than appended.
                                mAda.clear();
                                mAda.add(bean.data);
                            } else {
                                // On an empty result, the empty message depends on flag. In this
                                // branch the adapter's values are not touched.
                                loadingView.showEmpty(flag == 0 ? R.string.loadingView_empty_email : R.string.loadingView_empty_gonggao);
                            }
                        } else {
                            act.handleErrorStatus(bean.status, bean.message, true);
                            loadingView.showError();
                        }
                    }
                });
        act.addSubscription(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the list. getView asks MessageDao again for each row, so unread markers
            // change without a network reload.
            if (intent.getAction().equals(KnightConstans.ACTION_NOTIFY_MESSAGE_READ)) {
                mAda.notifyDataSetChanged();
            }
        }
    };
    private PushEventHandlerListener pushEventHandlerListener = new PushEventHandlerListener() {
        public void onMessage(final NotifyCustomBean bean) {
            // Reacts only in notification mode and only to push type 0. It then reloads with the
            // spinner shown and cancels every notification held by the application's manager.
            if (flag == 0 && bean.type == 0)
            {
                swipeLayout.setRefreshing(true);
                refreshData();
                MyApplication.getInstance().getNotificationManager().cancelAll();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The static listener list holds this listener only while the fragment is resumed. onPause
        // removes it, so pushes are ignored while paused.
        MyApplication.ehList.add(pushEventHandlerListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.ehList.remove(pushEventHandlerListener);
    }

    /**
     * The fragment reads values directly for taps and deletes, so a list position maps straight to
     * an index in values.
     */
    private class MessagesAdapter extends BaseAdapter {

        public MessagesAdapter() {
        }

        List<GetMailsBean.Mail> values = new ArrayList<GetMailsBean.Mail>();
        /**
         * Built with act when the adapter is created in initView, so act must already be set by
         * then.
         */
        private MessageDao md = new MessageDao(act);

        /**
         * Replaces the contents with a copy of the list's elements and then redraws.
         */
        public void add(List<GetMailsBean.Mail> list) {
            values.clear();
            values.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {

        }

        /**
         * Removes by index and redraws. delete() finds that index by the mail id first.
         */
        public void remove(int position) {
            values.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the server mail id.
            return values.get(position).id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GetMailsBean.Mail mail = values.get(position);
            MessageHolder holder;
            // A recycled row reuses its holder, so every field below must be set again on each
            // call, including visibility.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_message, null);
                holder = new MessageHolder();
                holder.txtTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.imgImage = (ImageView) view.findViewById(R.id.iv_image);
                holder.iv_new = (ImageView) view.findViewById(R.id.iv_new);
                holder.txtContent = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (MessageHolder) view.getTag();
            }
            // A read lookup runs for each row every time the list redraws.
            if (md.isMessageRead(mail.id)) {
                holder.iv_new.setVisibility(View.GONE);
            } else {
                holder.iv_new.setVisibility(View.VISIBLE);
            }
            holder.txtTitle.setText(mail.title);
            // Rows whose img field is empty hide the image slot. Otherwise a thumbnail URL is
            // built from mail.img and loaded through Glide, bound to this fragment.
            if (StringUtils.isEmpty(mail.img)) {
                holder.imgImage.setVisibility(View.GONE);
            } else {
                holder.imgImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageDefault(MessageFragment.this, MyUtils.getThumbUrl(mail.img, 3),
                        holder.imgImage);
            }
            // Announcements show the suject field, and notifications show text.
            if (flag == 1) {
                holder.txtContent.setText(mail.suject);
            } else {
                holder.txtContent.setText(mail.text);
            }
            return view;
        }
    }

    /**
     * Sends the mail id at position to the server and, only when status is 1, removes the row
     * that still holds that id.
     */
    private void delete(final int position) {
        final Map<String, Object> params = new HashMap<>();
        // The id is captured before the request, because position may point to a different row
        // once a reload finishes.
        final int id = mAda.values.get(position).id;
        params.put("id", "" + id);
        Subscription subscription = ApiRequest.deleteMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            // The row is found again by id rather than by the old position. If no
                            // row holds that id any longer, nothing is removed.
                            for (int i = 0; i < mAda.values.size(); i++) {
                                if (mAda.values.get(i).id == id) {
                                    mAda.remove(i);
                                    break;
                                }
                            }
                        } else {
                            act.handleErrorStatus(bean.status, bean.message);
                        }
                    }
                });
        act.addSubscription(subscription);
    }

    /**
     * Holds one row's child views, so getView avoids repeated findViewById calls on recycled rows.
     */
    private static class MessageHolder {
        public TextView txtTitle;
        public TextView txtContent;
        public ImageView imgImage;
        public ImageView iv_new;
    }
}
