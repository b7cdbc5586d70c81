/*
 * Shows the detail of one seat, chosen by the "id" extra. A loading view covers the page until
 * ApiRequest.getSeatDetail answers. initView then fills in the title, the rule, either a price or
 * a feed-money range, an auto-scrolling picture pager and a grid with the heads of users who have
 * already paid. The response is kept in detailInfo and read later by click listeners, and those
 * listeners are only attached after a successful load. A footer bar holding the two action buttons
 * hides and comes back as the scroll view moves, and the pager stops scrolling while the activity
 * is paused.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.rengou.GetSeatDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnScrollViewOnScrollChangedListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RyDetailActivity extends BaseActivity {
	@BindView(R.id.viewPlayer)
	AutoScrollViewPager picturePlayer;
	@BindView(R.id.indicator)
	CircleIndicator indicator;
	@BindView(R.id.tv_feed_money)
	TextView tv_feed_money;
	@BindView(R.id.gv_person)
	MyGridView gv_person;
	@BindView(R.id.tv_rule)
	TextView tv_rule;
	@BindView(R.id.tv_ty)
	TextView tv_ty;
	@BindView(R.id.tv_ty_content)
	TextView tv_ty_content;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_see_rule)
	TextView tv_see_rule;
	@BindView(R.id.sv)
	MyNotifyingScrollView sv;
	@BindView(R.id.btn_become)
	AutoButtonView btn_become;
	@BindView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@BindView(R.id.fl_all)
	FrameLayout fl_all;
	@BindView(R.id.fl_share)
	FrameLayout fl_share;
	@BindView(R.id.tv_mapai1)
	TextView tv_mapai1;
	@BindView(R.id.btn_reserve)
	AutoButtonView btn_reserve;
	/**
	 * Wraps fl_all and switches it between the loading, error and content states. Its error button
	 * repeats the request.
	 */
	private LoadingViewLayout loadingView;
	private GvAdapter gvAdapter;
	private ShareUtils shareUtils;
	/**
	 * Seat id from the "id" intent extra, or 0 when the extra is missing. It is used for the
	 * detail request, the reserve screen and the share link.
	 */
	private int id;
	/**
	 * Stays null until a response with status 1 arrives. initView and the share click read it
	 * after that.
	 */
	private GetSeatDetail detailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ry_detail);
		ButterKnife.bind(this);
		id=getIntent().getIntExtra("id",0);
		init();
	}

	private void init() {
		// ll_bottom has not been laid out yet during onCreate, so it is measured by hand to get a
		// height for the quick-return listener.
		ViewUtil.measure(ll_bottom);
		int height = ll_bottom.getMeasuredHeight();
		// While the scroll view scrolls, the footer can be moved by up to its own measured height,
		// which is enough to hide it completely.
		QuickReturnScrollViewOnScrollChangedListener listener = new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER)
				.footer(ll_bottom)
				.minFooterTranslation(height)
				.build();
		sv.setOnScrollChangedListener(listener);
		sv.setOverScrollEnabled(false);
		loadingView =new  LoadingViewLayout(this, fl_all);
		// The retry button shows the spinner before fetching again, because getData does not
		// change the loading state itself.
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadingView.showLoading();
				getData();
			}
		});
		gvAdapter =new  GvAdapter();
		gv_person.setAdapter(gvAdapter);
		gv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The jump happens only when isLoginAndJumpTologin returns true. It then passes
				// the coach id and user id of the tapped payer, found by position in
				// gvAdapter.list, which is the same order getView uses.
				if(MyApplication.getInstance().isLoginAndJumpTologin(RyDetailActivity.this)){
					MyUtils.jumpToFriedDetailOrCoachDetail(RyDetailActivity.this,gvAdapter.list.get(i).coachid,gvAdapter.list.get(i).userid);
				}
			}
		});
		loadingView.showLoading();
		getData();
	}

	private void getData() {
		// The request runs on an io thread and its result arrives on the main thread, so the
		// callbacks can touch views. The subscription is handed to BaseActivity's addSubscription.
		addSubscription(ApiRequest.getSeatDetail(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetSeatDetail>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						loadingView.showError();
						handleError(e,false);
					}

					@Override
					public void onNext(GetSeatDetail getSeatDetail) {
						// Status 1 is the only success code. Any other status shows the error
						// state and passes the status and message to handleErrorStatus.
						if (getSeatDetail.status == 1) {
							//获取信息成功
							loadingView.showContentView();
							detailInfo = getSeatDetail;
							initView();
						} else {
							loadingView.showError();
							handleErrorStatus(getSeatDetail.status, getSeatDetail.message,false);
						}
					}
				}));
	}

	private void initView() {
		// When the response has no seat, only the rule link and the payer grid are set up below.
		// The buttons, title, pictures and share area then get no listeners.
		if(detailInfo.seat!=null){
			tv_mapai1.setText(getString(R.string.mp)+detailInfo.seat.horse_brand_a);
			btn_reserve.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(RyDetailActivity.this,MasterReserveActivity.class);
					intent.putExtra("seatuserid",id);
					intent.putExtra("canReserve",false);
					intent.putExtra("type",25);
					startActivity(intent);
				}
			});
			tv_title.setText(detailInfo.seat.title);
			tv_rule.setText(detailInfo.seat_rule);
			// The places left are count minus buyedcount. For example, count 10 and buyedcount 10
			// give 0, so the button turns gray, shows the sold-out text and loses its listener.
			if(detailInfo.seat.count-detailInfo.seat.buyedcount==0){
				btn_become.setText(R.string.has_sale_finish);
				btn_become.setBackgroundResource(R.color.gray_little);
				btn_become.setOnClickListener(null);
			}else{
				btn_become.setText(getString(R.string.qxm));
				btn_become.setBackgroundResource(R.color.blue_index);
				btn_become.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(RyDetailActivity.this,SelectHorseRyActivity.class);
						// The whole seat object is passed to SelectHorseRyActivity as an intent
						// extra.
						intent.putExtra("seat",detailInfo.seat);
						startActivity(intent);
					}
				});
			}
			if(!TextUtils.isEmpty(detailInfo.seat.imgs)){
				List<String>list=new ArrayList<>();
				// The pattern [|] matches a literal pipe; a bare "|" would be a regex alternation
				// of two empty patterns and would split between every character. For example,
				// "a.jpg|b.mp4" gives picUrl+"a.jpg" and picUrl+"b.mp4".
				String[] pics=detailInfo.seat.imgs.split("[|]");
				for(String pic:pics){
					list.add(KnightConstans.picUrl+pic);
				}
				initViewpager(list);
			}
			fl_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(detailInfo!=null){
						// A new ShareUtils is created on each tap, and the shared link ends with
						// this seat's id.
						shareUtils = new ShareUtils(RyDetailActivity.this);
						shareUtils.showShareDialog(getString(R.string.share_xiwei_title),
								getString(R.string.share_xiwei_content), null, null,
								KnightConstans.shareurl + KnightConstans.share_xiwei_url + id,1);
					}
				}
			});
		}
		// This is set outside the seat check, so the rules page opens even when the response has
		// no seat.
		tv_see_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(RyDetailActivity.this,WebViewActivity.class);
				intent.putExtra("page",1);
				intent.putExtra("url",KnightConstans.shareurl+KnightConstans.pay_notify_url);
				startActivity(intent);
			}
		});
		if(detailInfo.seat!=null){
			tv_ty_content.setText(detailInfo.seat.description);
			// The taste flag picks one of two displays. The first is a feed-money range written as
			// min-max, for example 100 and 500 give "100-500", together with the ty text and the
			// ry_ty title. The second is a single price with the yh text and the xw title.
			if(detailInfo.seat.taste){
				tv_feed_money.setText(getString(R.string.feed_money,detailInfo.seat.minFeedamount+"-"+detailInfo.seat.maxFeedamount));
				tv_ty.setText(getString(R.string.ty));
				setTitle(R.string.ry_ty);
			}else{
				tv_feed_money.setText(getString(R.string.ry_money,detailInfo.seat.price+""));
				tv_ty.setText(getString(R.string.yh));
				setTitle(R.string.xw);
			}
		}
		// addAll replaces the grid's list, so calling it again does not add the same payers twice.
		if(detailInfo.payedUsers!=null&&detailInfo.payedUsers.size()>0){
			gvAdapter.addAll(detailInfo.payedUsers);
		}
	}
	private void initViewpager(final List<String> picUrls) {
		// An empty or null list returns early and leaves the pager without an adapter.
		if (picUrls == null || picUrls.size() == 0) {
			return;
		}
		PicturePlayAdapter picPlayAdapter =new  PicturePlayAdapter(RyDetailActivity.this, picUrls);
		picturePlayer.setAdapter(picPlayAdapter);
		// The dot indicator is attached only when there is more than one picture to page through.
		if (picUrls.size() > 1) {
			indicator.setViewPager(picturePlayer);
		}
		picPlayAdapter.notifyDataSetChanged();
		picturePlayer.setInterval(2000);
		picturePlayer.startAutoScroll();
		picPlayAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = picUrls.get(position);
				// Only entries ending in mp4 react to a tap, opening VedioActivity with that URL.
				// Tapping a picture does nothing.
				if (url.endsWith("mp4")) {
					Intent intent = new Intent(RyDetailActivity.this, VedioActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto scroll stops while the activity is paused and starts again in onResume.
		picturePlayer.stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		picturePlayer.startAutoScroll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&data!=null){
			switch (requestCode){
				case 1:
					data.getBooleanExtra("pay",false);
					break;
			}
		}
	}



	private class GvAdapter extends BaseAdapter {
		/**
		 * Users who have already paid, in grid order. getView and the grid click both index into
		 * this list by position.
		 */
		List<LoginBean.UserInfo>list=new ArrayList<>();

		public void addAll(List<LoginBean.UserInfo> list) {
			// Clearing first makes addAll replace the contents instead of appending to them.
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return 0;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder2 holder;
			// A cell is inflated, and its holder stored as the view tag, only when the grid has no
			// view to reuse. A recycled cell gets its holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_head, null);
				holder = new  ViewHolder2(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			LoginBean.UserInfo userInfo=list.get(i);
			// The owner badge is hidden on every cell, including recycled ones.
			holder.iv_owner.setVisibility(View.GONE);
			GlideImageLoader.loadHeadDefault(RyDetailActivity.this, MyUtils.getThumbUrl(userInfo.headurl),holder.iv_head);
			return convertView;
		}


	}
	class ViewHolder2{
		@BindView(R.id.iv_head)
		ImageView iv_head;
		@BindView(R.id.iv_owner)
		ImageView iv_owner;


		ViewHolder2(View view) {
			// ButterKnife.bind fills iv_head and iv_owner through
			// RyDetailActivity$ViewHolder2_ViewBinding.
			ButterKnife.bind(this, view);
		}
	}
}
