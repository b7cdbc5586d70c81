/*
 * Shows notification rows of one kind chosen by tag: new followers, new replies or new likes.
 * onBindViewHolder fills the text and sets up taps. For followers a button calls addAttention, for
 * replies a tap opens a detail screen chosen by the item's type, and for every kind a long press
 * asks for confirmation before delete. Both network calls run on the io scheduler, report on the
 * main thread and are passed to the activity with addSubscription. delete then removes the row by
 * message id, not by position.
 */
package com.alpha.knight.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.DynamicDetailActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.MsgLsitBean;
import com.alpha.knight.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageCommonAdapter extends RecyclerView.Adapter<MessageCommonAdapter.MyViewHolder> {
	BaseActivity act;
	private List<MsgLsitBean.UserData> mList;
	/**
	 * Shared by all rows and reset at the start of each reply tap, so it only holds the intent of
	 * the current click.
	 */
	private Intent mIntent;

	/**
	 * Compared with tag in onBindViewHolder; NEW_ZAN matches neither branch, so like rows get only
	 * the avatar, long-press and button handling.
	 */
	public static int NEW_FANS = 1;
	public static int NEW_COMMENT = 2;
	public static int NEW_ZAN = 3;

	int tag;

	public MessageCommonAdapter(BaseActivity act, int tag) {
		this.act = act;
		this.tag = tag;
		mList = new ArrayList<>();
	}

	/**
	 * A null or empty list returns without redrawing.
	 */
	public void addAll(List<MsgLsitBean.UserData> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void remove(int pos) {
		mList.remove(pos);
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(act)
				.inflate(R.layout.item_common, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final MsgLsitBean.UserData info = mList.get(position);
		// Follower rows hide the button when isattention is true and show it otherwise, so a
		// recycled row never keeps the old state.
		if (tag == NEW_FANS) {
			holder.tv_info1.setText(mList.get(position).nickname + "关注了你");
			if (mList.get(position).isattention) {
				holder.bt_guanzhu.setVisibility(View.GONE);
			}else {
				holder.bt_guanzhu.setVisibility(View.VISIBLE);
			}
		} else if (tag == NEW_COMMENT) {
			holder.tv_info1.setText(mList.get(position).nickname + "回复了你");
			holder.tv_info2.setVisibility(View.VISIBLE);
			holder.tv_info2.setText(mList.get(position).content);
			// Any type not listed below leaves mIntent null, and the tap does nothing.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIntent = null;
					if (info.type == 23) {
						mIntent = new Intent(act, DynamicDetailActivity.class); // 1.动态详情activity
						mIntent.putExtra("broadid", info.activityid);
					} else if (info.type == 16 || info.type == 17) {
						mIntent = new Intent(act, RaceDetailCoverActivity.class); // 2.赛事详情activity
						mIntent.putExtra("id", info.activityid);
					} else if (info.type == 2) {
						mIntent = new Intent(v.getContext(), ActivityDetailActivity.class); // 3.活动详情activity
						mIntent.putExtra("activityId", info.activityid);
					} else if (info.type == 24) {
						mIntent = new Intent(v.getContext(), NewsDetailActivity.class);   // 4.资讯
						mIntent.putExtra("commentcount", info.commentcount);
						mIntent.putExtra("id", info.activityid);
					} else if (info.type == 22) {
						mIntent = new Intent(act, HorseDetailActivity.class); // 5.相马
						mIntent.putExtra("id", info.activityid );
					}
					if (mIntent != null) {
						act.startActivity(mIntent);
					}
				}
			});
		}
		// delete runs only from the dialog's click callback; returning true keeps a click from
		// following the long press.
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				act.showDialog(act.getResources().getString(R.string.tip),
						act.getResources().getString(R.string.tip_deleteMessage),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row holding this message id is removed on success.
								delete(info.id);
							}
						});
				return true;
			}
		});

		GlideImageLoader.loadHeadDefault(act, MyUtils.getThumbUrl(mList.get(position).headurl), holder.iv_user_img);
		holder.iv_user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile opens only when isLoginAndJumpTologin returns true.
				if (MyApplication.getInstance().isLoginAndJumpTologin(act)) {
					MyUtils.jumpToFriedDetailOrCoachDetail(act,mList.get(position).coachid,
							Integer.valueOf(mList.get(position).userid));
				}
			}
		});

		// This listener is set for every tag, though only follower rows set the button's
		// visibility.
		holder.bt_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAttention(position, holder.bt_guanzhu);
			}
		});

	}

	/**
	 * 删除消息
	 */
	private void delete(final int messageid) {
		Subscription subscription = ApiRequest.deleteMyMsg(messageid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override public void onError(Throwable e) {
						act.handleError(e);
					}

					@Override public void onCompleted() {}

					@Override public void onNext(BaseBean data1) {
						if (data1.status == 1) {
							// The search is by id because the list may change while the request
							// runs, so the old position could point at another row. Only the first
							// match is removed; if none matches, nothing changes.
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).id == messageid) {
									remove(i);
									break;
								}
							}
						} else {
							act.handleErrorStatus(data1.status, data1.message);
						}
					}
				});
		act.addSubscription(subscription);
	}

	/**
	 * 新的粉丝 加关注
	 */
	private void addAttention(final int position, final TextView bt_guanzhu) {
		// The follow request uses status 1 with the userid of the row at position.
		int status = 1;
		Subscription subscription = ApiRequest.addAttention(mList.get(position).userid, status)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override public void onCompleted() {}

					// On error the button stays visible and the activity reports the error.
					@Override public void onError(Throwable e) {
						act.handleError(e);
					}

					@Override public void onNext(BaseBean data) {
						if (data.status == 1) {
							// On success the button is hidden and the application-wide
							// attentioncount goes up by one.
							bt_guanzhu.setVisibility(View.GONE);
							MyApplication.getInstance().attentioncount++;
						} else {
							// -1 is Snackbar.LENGTH_SHORT, so the server message shows briefly on
							// the button.
							Snackbar.make(bt_guanzhu, data.message, -1).show();
						}
					}
				});
		act.addSubscription(subscription);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * The fields are filled by MessageCommonAdapter$MyViewHolder_ViewBinding when ButterKnife.bind
	 * runs in the constructor.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_user_img) ImageView iv_user_img;
		@BindView(R.id.tv_info1) TextView tv_info1;
		@BindView(R.id.tv_info2) TextView tv_info2;
		@BindView(R.id.bt_guanzhu) TextView bt_guanzhu;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
