/*
 * Shows the home screen's race list in a RecyclerView: addRace appends a
 * MainIndexBean.MainRaceInfo and refreshes. onBindViewHolder fills each row with images, name,
 * location, phone, notice, a strip of personal modules and a scrollable strip of extra services.
 * Every clickable view carries its race as a tag and routes to the adapter's single onClick, which
 * picks a target activity by the view's id. The add-race button instead calls addRaces, which
 * sends an API request and, on success, asks RaceUpdateListener to update. Module and service
 * views are rebuilt on every bind, reusing the shared childview and lp fields.
 */
package com.alpha.knight.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.AnnounceActivity;
import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.activity.CourseKkListActivity;
import com.alpha.knight.activity.CourseListActivity;
import com.alpha.knight.activity.CourseMineActivity;
import com.alpha.knight.activity.MyHorseActivity;
import com.alpha.knight.activity.RaceBillActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.ReserveProjectActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.MainIndexBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.AutoButtonView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页赛事
 * 
 */
public class IndexRaceAdapter extends RecyclerView.Adapter<IndexRaceAdapter.RaceViewHolder> implements View.OnClickListener{
	private BaseActivity activity;
	/**
	 * Layout params for the last module or service view added; recreated on each addModelView and
	 * addMoreService call.
	 */
	private LinearLayout.LayoutParams lp;
	private List<MainIndexBean.MainRaceInfo> listRace = new ArrayList<>();
	private RaceUpdateListener updateListener;
	/**
	 * 4 dp converted to pixels, used as side margins of module tiles and as the gap between
	 * service cards.
	 */
	private int padding;
	/**
	 * Service card width is three fifths of the screen width, e.g. 648 px on a 1080 px screen; it
	 * also drives card height and the auto-scroll offset.
	 */
	private final int imgSeiviceWidth;
	/**
	 * Stored timestamp_function preference, appended after each module image URL's trailing "?",
	 * so the URL changes whenever the stored value does; defaults to empty.
	 */
	private String updateTime;
	/**
	 * Last inflated module or service view; overwritten on every addModelView and addMoreService
	 * call.
	 */
	private View childview;

	public IndexRaceAdapter(BaseActivity context,RaceUpdateListener updateListener) {
		this.activity = context;
		this.updateListener = updateListener;
		PreferenceOperateUtils preferenceOperateUtils = new PreferenceOperateUtils(context);
		updateTime = preferenceOperateUtils.getString("timestamp_function", "");
		padding = MyUtils.dip2px(context, 4);
		imgSeiviceWidth = activity.getWindowManager().getDefaultDisplay().getWidth()*3/5;
	}
	
	/**
	 * Empties the list without notifying; the next addRace call's notifyDataSetChanged redraws it.
	 */
	public void clearAll(){
		listRace.clear();
	}
	
	/**
	 * Null is ignored; each accepted race triggers a full refresh, so adding n races redraws n
	 * times.
	 */
	public void addRace(MainIndexBean.MainRaceInfo raceInfo){
		if(raceInfo != null){
			listRace.add(raceInfo);
			notifyDataSetChanged();
		}
	}

	@Override
	public RaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_race, parent, false);
		return new RaceViewHolder(convertView);
	}

	@Override
	public int getItemCount() {
		return listRace.size();
	}

	@Override
	public void onBindViewHolder(RaceViewHolder holder, int position) {
		final MainIndexBean.MainRaceInfo raceInfo = listRace.get(position);
		GlideImageLoader.loadHeadDefault(activity, MyUtils.getThumbUrl(raceInfo.iconurl,2), holder.img_race);
		GlideImageLoader.loadImageDefault(activity, MyUtils.getThumbUrl(raceInfo.coverimg,2), holder.img);
		holder.tv_race_name.setText(raceInfo.name);
		// City and area are joined with no separator, and the distance is rounded with Math.rint
		// and cast to int, e.g. 7.5 becomes 8.
		holder.tv_race_info.setText(activity.getString(R.string.area_and_distance, raceInfo.city+raceInfo.area, String.valueOf((int) Math.rint(raceInfo.distance))));
		holder.layout_loc.setOnClickListener(new View.OnClickListener() { // 连接地图
			@Override
			public void onClick(View v) {
				MyUtils.locationPosition(activity, raceInfo.name, raceInfo.latitude, raceInfo.longitude);
			}
		});
		MPermissionUtils.checkPhonePermission(activity, holder.layout_tel, raceInfo.mobile);
		// The notice is hidden when announcement is null or empty; otherwise it is trimmed and its
		// line breaks are removed before formatting.
		if (TextUtils.isEmpty(raceInfo.announcement)) {
			holder.tv_notice.setVisibility(View.GONE);
		} else {
			holder.tv_notice.setVisibility(View.VISIBLE);
			holder.tv_notice.requestFocus();
			holder.tv_notice.setText(activity.getString(R.string.announcement, raceInfo.announcement.trim().replace("\n", "")));
		}
		// The race is stored as the tag of each clickable view so onClick can read it back.
		holder.fr_user.setOnClickListener(this);
		holder.fr_user.setTag(raceInfo);
		// A race with myProjects shows its module strip; one without shows only the add-race
		// button.
		if(raceInfo.myProjects != null){
			int[] resInfos = new int[]{R.string.horse_reserve,R.string.my_ride_coupons,R.string.my_course,R.string.my_horse2};
			int[] resTip = new int[]{R.string.main_index_tip_reserve,R.string.main_index_tip_ridecard,R.string.main_index_tip_course,R.string.main_index_tip_horse};
			String[] resUrl = new String[]{MODEL_RESERVE,MODEL_RIDECARD,MODEL_MYCOURSE,MODEL_MYHORSE};
			
			// Module count: reserve is always shown, plus one each for ride cards, courses, and
			// seats-or-crowdfundings, giving 1 to 4. addModelView uses it to pick the layout, e.g.
			// rideCards alone gives 2 horizontal tiles.
			int size = 1;
			if(raceInfo.myProjects.rideCards)
				size++;
			if(raceInfo.myProjects.courses)
				size++;
			if(raceInfo.myProjects.seats||raceInfo.myProjects.crowdfundings)
				size++;
			// Holders are recycled, so the previous race's module views must be removed before the
			// current race's are added.
			holder.layout_model.removeAllViews();
			// The three arrays are indexed in parallel as label, tip and image URL of one module.
			// The label string id also becomes the view id that onClick switches on.
			addModelView(size, raceInfo, holder.layout_model, resInfos[0], resTip[0], resUrl[0]);
			if(raceInfo.myProjects.rideCards){
				addModelView(size, raceInfo, holder.layout_model, resInfos[1], resTip[1], resUrl[1]);
			}
			if(raceInfo.myProjects.courses){
				addModelView(size, raceInfo, holder.layout_model, resInfos[2], resTip[2], resUrl[2]);
			}
			if(raceInfo.myProjects.seats||raceInfo.myProjects.crowdfundings){
				addModelView(size, raceInfo, holder.layout_model, resInfos[3], resTip[3], resUrl[3]);
			}
			holder.layout_model.setVisibility(View.VISIBLE);
			holder.btn_add_race.setVisibility(View.GONE);
		}else{
			holder.btn_add_race.setVisibility(View.VISIBLE);
			holder.layout_model.setVisibility(View.GONE);
			holder.btn_add_race.setTag(raceInfo);
			holder.btn_add_race.setOnClickListener(this);
		}
		// The service strip shows only when at least one of raceVip, buyCourse or course is set;
		// otherwise the title and strip are both hidden.
		if(raceInfo.extentionService != null){
			if(raceInfo.extentionService.buyCourse||raceInfo.extentionService.course||raceInfo.extentionService.raceVip){
				holder.tv_more_service.setVisibility(View.VISIBLE);
				holder.layout_more_service.setVisibility(View.VISIBLE);
				holder.layout_more_service.removeAllViews();
				// Counts the enabled services (1 to 3 here) so addMoreService knows which card is
				// last.
				int size = 0;
				if(raceInfo.extentionService.buyCourse){
					size++;
				}
				if(raceInfo.extentionService.course){
					size++;
				}
				if(raceInfo.extentionService.raceVip){
					size++;
				}
				KLog.d("serviceSize", "serviceSize=="+size);
				// Cards are added in the order vip, buyCourse, course, which differs from the
				// counting order above.
				if(raceInfo.extentionService.raceVip){
					addMoreService(raceInfo, size, holder.layout_more_service, R.id.index_vip);
				}
				if(raceInfo.extentionService.buyCourse){
					addMoreService(raceInfo, size, holder.layout_more_service, R.id.index_course_kk);
				}
				if(raceInfo.extentionService.course){
					addMoreService(raceInfo, size, holder.layout_more_service, R.id.index_course);
				}
				// With three cards, the strip is scrolled after 600 ms to imgSeiviceWidth*2/3 plus
				// 8 dp, e.g. 432 px plus 8 dp on a 1080 px screen.
				if(size == 3){
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							holder.hsv.scrollTo(imgSeiviceWidth*2/3 + MyUtils.dip2px(activity, 8), 0);
						}
					}, 600);
				}
			}else{
				holder.tv_more_service.setVisibility(View.GONE);
				holder.layout_more_service.setVisibility(View.GONE);
			}
		}else {
			holder.tv_more_service.setVisibility(View.GONE);
			holder.layout_more_service.setVisibility(View.GONE);
		}
		// These tags and listeners are set on every bind, so a recycled holder always points at
		// its current race.
		holder.tv_notice.setTag(raceInfo);
		holder.layout_race.setTag(raceInfo);
		holder.tv_notice.setOnClickListener(this); // 进入公告页
		holder.layout_race.setOnClickListener(this);// 进入赛事详情
	}
	
	/**
	 * Builds one module tile. Fewer than 3 modules use the horizontal layout, which shows the tip
	 * text only when the race has a single module; 3 or 4 modules use the vertical layout. Each
	 * tile gets equal weight and padding on both sides.
	 */
	private void addModelView(int size,MainIndexBean.MainRaceInfo raceInfo,LinearLayout layout,int modelId,int modelTipId,String imgUrl){
		if(size < 3){
			childview = LinearLayout.inflate(activity, R.layout.item_main_index_model_horizontal, null);
			TextView textTitle = (TextView) childview.findViewById(R.id.tv_func_info);
			if(size == 2){
				textTitle.setVisibility(View.GONE);
			}else{
				textTitle.setVisibility(View.VISIBLE);
				textTitle.setText(modelTipId);
			}
		}else{
			childview = LinearLayout.inflate(activity, R.layout.item_main_index_model_vertical, null);
		}
		
		TextView text = (TextView) childview.findViewById(R.id.tv_func);
		ImageView img = (ImageView) childview.findViewById(R.id.iv_func);
		
		// imgUrl ends in "?", so updateTime becomes its query string.
		GlideImageLoader.loadImageDefault(activity, imgUrl + updateTime, img);
		text.setText(modelId);
		// The view id is the module's string resource id, which onClick matches against R.string
		// constants.
		childview.setId(modelId);
		childview.setTag(raceInfo);
		childview.setOnClickListener(this);
		lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		lp.leftMargin = padding;
		lp.rightMargin = padding;
		lp.gravity = Gravity.CENTER;
		layout.addView(childview,lp);
	}
	
	
	/**
	 * Builds one fixed-size service card whose texts and image are chosen by moreServiceId; an
	 * unknown id leaves the inflated defaults.
	 */
	private void addMoreService(MainIndexBean.MainRaceInfo raceInfo,int size,LinearLayout layout,int moreServiceId){
		childview = LinearLayout.inflate(activity, R.layout.item_main_index_service, null);
		ImageView img = (ImageView) childview.findViewById(R.id.iv_func);
		TextView title1 = (TextView) childview.findViewById(R.id.tv_title1);
		TextView title2 = (TextView) childview.findViewById(R.id.tv_title2);
		TextView type = (TextView) childview.findViewById(R.id.tv_type);
		switch (moreServiceId) {
		case R.id.index_course:
			title1.setText(R.string.main_course_title1);
			title2.setText(R.string.main_course_title2);
			type.setText(R.string.main_course_type);
			img.setImageResource(R.drawable.main_index_course);
			break;
		case R.id.index_course_kk:
			title1.setText(R.string.main_course_kk_title1);
			title2.setText(R.string.main_course_kk_title2);
			type.setText(R.string.main_course_kk_type);
			img.setImageResource(R.drawable.main_index_course_kk);
			break;
		case R.id.index_vip:
			title1.setText(R.string.main_vip_title1);
			title2.setText(R.string.main_vip_title2);
			type.setText(R.string.main_vip_type);
			img.setImageResource(R.drawable.main_index_vip);
			break;
		default:
			break;
		}
		// Height keeps a 446:207 ratio to the width using integer division, so a 648 px card is
		// 300 px high.
		lp = new LinearLayout.LayoutParams(imgSeiviceWidth,imgSeiviceWidth*207/446);
		// Every card but the last gets a right margin: with size 3, the first two (child counts 0
		// and 1) get one and the third (count 2) does not.
		if(layout.getChildCount() < size-1){
			lp.rightMargin = padding;
		}
		// The id set here is what onClick switches on.
		childview.setId(moreServiceId);
		childview.setTag(raceInfo);
		childview.setOnClickListener(this);
		layout.addView(childview,lp);
	
	}
	
	class RaceViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img)
		public ImageView img;
		@BindView(R.id.img_race)
		public ImageView img_race;
		@BindView(R.id.tv_race_name)
		public TextView tv_race_name;
		@BindView(R.id.tv_race_info)
		public TextView tv_race_info;
		@BindView(R.id.tv_notice)
		public TextView tv_notice;
		@BindView(R.id.fr_user)
		public FrameLayout fr_user;
		@BindView(R.id.layout_tel)
		public FrameLayout layout_tel;
		@BindView(R.id.layout_loc)
		public FrameLayout layout_loc;
		@BindView(R.id.layout_race)
		public RelativeLayout layout_race;
		@BindView(R.id.tv_more_service)
		public TextView tv_more_service;
		@BindView(R.id.layout_model)
		public LinearLayout layout_model;
		@BindView(R.id.hsv)
		public HorizontalScrollView hsv;
		@BindView(R.id.layout_more_service)
		public LinearLayout layout_more_service;
		@BindView(R.id.btn_add_race)
		public AutoButtonView btn_add_race;

		public RaceViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
 
	}
	
	abstract static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
		}

	}

	/**
	 * Reads the race from the clicked view's tag, or null when no tag is set, then picks the
	 * target by view id: layout ids for row parts, R.string ids for module tiles, and R.id.index_*
	 * for service cards. btn_add_race starts no activity and calls addRaces instead, and my_horse2
	 * is the one case that passes no race data.
	 */
	@Override
	public void onClick(View v) {
		Object objTag = v.getTag();
		final MainIndexBean.MainRaceInfo obj;
		if(objTag != null){
			obj = (MainIndexBean.MainRaceInfo) v.getTag();
		}else{
			obj = null;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.layout_race:
			intent = new Intent(activity, RaceDetailCoverActivity.class);
			intent.putExtra("id", obj.id);
			break;
		case R.id.tv_notice: // 进入公告页
			intent = new Intent(activity, AnnounceActivity.class);
			intent.putExtra("id", obj.id);
			break;
		case R.id.fr_user: // 进入账单页
			intent = new Intent(activity, RaceBillActivity.class);
			intent.putExtra("raceId", obj.id);
			intent.putExtra("raceName", obj.name);
			break;
		case R.string.horse_reserve: // 我的预约页面
			intent = new Intent(activity, ReserveProjectActivity.class);
			intent.putExtra("racename", obj.name);
			intent.putExtra("id", obj.id);
			break;
		case R.string.my_ride_coupons: // 我的跑卡
			intent = new Intent(activity, RideCardsMineActivity.class);
			intent.putExtra("raceid", obj.id);
			break;
		case R.string.my_course: // 我的教学
			intent = new Intent(activity, CourseMineActivity.class);
			intent.putExtra("raceid", obj.id);
			break;
		case R.string.my_horse2:
			intent = new Intent(activity, MyHorseActivity.class);// 包含我的马
			break;
		case R.id.index_vip:// 我的vip
			intent = new Intent(activity, BuyVipWithRaceActivity.class);
			intent.putExtra("raceId", obj.id);
			break;
		case R.id.index_course_kk:
			intent = new Intent(activity, CourseKkListActivity.class);
			intent.putExtra("raceid", obj.id);
			intent.putExtra("racename", obj.name);
			break;
		case R.id.index_course:
			intent = new Intent(activity, CourseListActivity.class); // 教学列表
			intent.putExtra("raceid", obj.id);
			intent.putExtra("racename", obj.name);
			break;
		case R.id.btn_add_race: //添加赛事
			addRaces(obj.id);
			break;
		default:
			break;
		}
		if(intent != null)
		activity.startActivity(intent);
	}
	
	/**
	 * Shows the progress dialog, sends addRaces on the io scheduler and handles the response on
	 * the main thread. The dialog is removed on completion or error. onNext calls
	 * updateListener.update only when status is positive and result is true; otherwise it passes
	 * status and message to handleErrorStatus. The subscription is handed to the activity.
	 */
	private void addRaces(final int raceId){
		activity.showProgressDialog();
		Subscription mSubscription = ApiRequest.addRaces(raceId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override
					public void onCompleted() {
						activity.removeProgressDialog();
					}

					@Override
					public void onError(Throwable e) {
						activity.handleError(e);
						activity.removeProgressDialog();
					}

					@Override
					public void onNext(BaseBean bean) {
						if (bean.status > 0 && bean.result) {
							if(updateListener != null){
								updateListener.update();
							}
						}else{
							activity.handleErrorStatus(bean.status, bean.message);
						}
					}
				});
		activity.addSubscription(mSubscription);
	}
	
	/**
	 * Callback supplied by the host; update is called after a race is added successfully.
	 */
	public interface RaceUpdateListener{
		public void update();
		public void tel(String tel);
	}
	
	/**
	 * Module image URLs end with "?" so that updateTime can be appended as the query string.
	 */
	public static final String MODEL_RESERVE = KnightConstans.url + "KnightModel/0.png?";
	public static final String MODEL_MYHORSE = KnightConstans.url + "KnightModel/14.png?";
	public static final String MODEL_MYCOURSE = KnightConstans.url + "KnightModel/18.png?";
	public static final String MODEL_RIDECARD = KnightConstans.url + "KnightModel/20.png?";
			
	/**
	 * Created when the adapter is constructed, so it posts to that thread's looper; used for the
	 * delayed scroll in onBindViewHolder.
	 */
	Handler handler = new Handler();
}
