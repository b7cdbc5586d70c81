/*
 * Shows a searchable city list with hot cities, a current-location row and an alphabet side bar,
 * and returns the chosen city name under "city" with RESULT_OK. initView loads hot (type 1) and
 * regular (type 2) cities from CityDao and asks the server whether the list changed. It then
 * either rebuilds the local store through getCityList and saveCitys, or goes straight to initData.
 * initData adds the header views and the list adapter; the text watcher, letter bar and location
 * callback do nothing until those headers exist. Location is requested once permission is granted,
 * either at start or after returning from the permission request.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.HotCityGridAdapter;
import com.alpha.knight.bean.CityInfo;
import com.alpha.knight.bean.GetCityList;
import com.alpha.knight.bean.GetLastUpdate;
import com.alpha.knight.db.CityDao;
import com.alpha.knight.listener.GdLocationListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.LocationUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyLetterListView;
import com.alpha.knight.view.SuperEditText;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jetbrick.pinyin.ChinesePinyin;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCityActivity extends BaseActivity{

	private GridView localGridView = null;
	private HotCityGridAdapter hotCityGridAdapter;
	private ListAdapter listAdapterCity;
	private ArrayList<CityInfo> hotCityList;
	private ArrayList<CityInfo> cityList;
	private CityDao cityDao;
	private View cityhot_header_blank = null;
	private View city_locating_state;
	private TextView city_locate_state;
	private ProgressBar city_locating_progress;
	private ImageView city_locate_success_img;
	private View city_locate_failed;

	@BindView(R.id.input)
	SuperEditText input;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_overlay)
	TextView overlay;
	@BindView(R.id.public_allcity_list)
	ListView mCityLit;
	@BindView(R.id.cityLetterListView)
	MyLetterListView cityLetterListView;

	private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置,整个全拼的获取对应位置
	private String[] sections;//存放存在的汉语拼音首字母,首字母列表
	private String lastUpdateTime;
	private View hotcityall;
	private LoadingViewLayout mLoadingViewLayout;
	/**
	 * Location city with a trailing 市 removed. It stays empty if location never succeeds, and it
	 * is what the location row returns.
	 */
	String city="";
	private LayoutInflater localLayoutInflater;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from the location permission request, location is loaded only if coarse
		// location is now granted.
		if (requestCode == MPermissionUtils.REQ_LOCATION) {
			if (new RxPermissions(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {// 已经获取权限
				loadLocation();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载和应用布局文件压榨到一个视图中
		localLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = this.localLayoutInflater.inflate(R.layout.activity_hot_city, null);
		setContentView(view);
		ButterKnife.bind(this);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyUtils.hideKeyboard(ChooseCityActivity.this, input);
				finish();
			}
		});
		initView();
	}

	private void filterData(String filterStr) {
		if(cityList == null || cityList.size()<=0){
			return;
		}

		// Both the query and each city name are turned into full pinyin, so typing either pinyin
		// or characters can match.
		String filter = ChinesePinyin.getInstance().getFullPinyin(filterStr);

		filter = filter.trim();
		List<CityInfo> fillterList = new ArrayList<>();

		// The empty check uses the raw text, so an empty box restores the full unfiltered list.
		if (TextUtils.isEmpty(filterStr)) {
			fillterList = cityList;
		} else {
			fillterList.clear();
			for (CityInfo CityInfo : cityList) {
				String name = CityInfo.getCityName();
				if (MyUtils.Compare(filter.trim(),ChinesePinyin.getInstance().getFullPinyin(name))) {
					fillterList.add(CityInfo);
				}
			}
		}

		// Only the shown list changes; alphaIndexer and sections keep the positions built from the
		// list given to the adapter's constructor.
		listAdapterCity.updateListView(fillterList);
	}

	private void initView() {
		PreferenceOperateUtils preferenceOperateUtils = new PreferenceOperateUtils(this);
		// Stored time of the last city list download, or null if none was saved.
		lastUpdateTime  = preferenceOperateUtils.getString("city_update", null);
		cityDao = new CityDao(this);
		// May start loadLocation before any header exists; the location callbacks then return
		// early.
		checkPermisssion();

		//选中搜索框文字变化
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Both views are set only by initData, so typing before the list is shown does
				// nothing.
				if (localGridView == null || cityhot_header_blank == null) {
					return;
				}
				int hotcity_gridview_height = localGridView.getMeasuredHeight();
				int hotcity_header_height = cityhot_header_blank.getMeasuredHeight();
				if (TextUtils.isEmpty(editable)) {
					mCityLit.scrollTo(0, 0);
				} else {
					// Scrolls past the hot city area: a 300 px grid and a 60 px header give 300 +
					// 60 * 3 + 12 = 492. cityhot_header_blank holds the location header here
					// because initData reassigns it.
					mCityLit.scrollTo(0,	hotcity_gridview_height +  hotcity_header_height * 3
							+ 12);
				}
				filterData(editable.toString());
			}
		});

		// Type 1 rows are hot cities and type 2 rows are the full list, matching the types written
		// by getCitysByNameSort.
		hotCityList = cityDao.getCityList(1);
		cityList = cityDao.getCityList(2);
		cityLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<>();
		// The server answer decides whether initData runs on local data or the list is downloaded
		// first.
		checkCityVersion();

		mLoadingViewLayout = new LoadingViewLayout(this, mCityLit);
		mLoadingViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initData();
			}
		});
		// The loading view stays until initData shows content. Its error button retries initData,
		// which downloads again when no cities are stored.
		mLoadingViewLayout.showLoading();
	}

	private void initData() {
		// With no stored cities the list is downloaded, and saveCitys then calls back into
		// initData with filled lists.
		if (cityList == null || cityList.size() == 0) {
			getCityList(lastUpdateTime);
		}else {
			mLoadingViewLayout.showContentView();
			// Headers are added in this order: padding, location row, padding, hot city grid. The
			// two paddings are not selectable, and the letter bar offsets positions by this header
			// count.
			cityhot_header_blank = localLayoutInflater.inflate(
					R.layout.public_cityhot_header_padding_blank, mCityLit, false);
			mCityLit.addHeaderView(cityhot_header_blank, null, false);

			// The field is reassigned to the location header, which the text watcher then
			// measures.
			cityhot_header_blank=localLayoutInflater.inflate(R.layout.city_locate_layout, mCityLit, false);
			city_locating_state = cityhot_header_blank.findViewById(R.id.city_locating_state);
			city_locate_state = cityhot_header_blank.findViewById(R.id.city_locate_state);
			city_locating_progress=cityhot_header_blank.findViewById(R.id.city_locating_progress);
			city_locate_success_img=cityhot_header_blank.findViewById(R.id.city_locate_success_img);
			city_locate_failed = cityhot_header_blank.findViewById(R.id.city_locate_failed);
			mCityLit.addHeaderView(cityhot_header_blank);

			View localView = this.localLayoutInflater.inflate(R.layout.public_cityhot_header_padding, mCityLit, false);
			mCityLit.addHeaderView(localView,null,false);

			hotcityall= localLayoutInflater.inflate(R.layout.public_cityhot_allcity, mCityLit, false);
			localGridView = hotcityall.findViewById(R.id.public_hotcity_list);
			mCityLit.addHeaderView(hotcityall);
			hotCityGridAdapter = new HotCityGridAdapter(this, hotCityList);
			localGridView.setAdapter(hotCityGridAdapter);
			setAdapter(cityList);

			localGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = getIntent();
					// The grid index maps straight to hotCityList because the grid adapter was
					// built on that same list.
					intent.putExtra("city", hotCityList.get(i).getCityName());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

			city_locating_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = getIntent();
					// Returns the location city, or the empty string if location has not succeeded
					// yet.
					intent.putExtra("city",city);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		}
	}

	//检查权限
	public void checkPermisssion(){
		MPermissionUtils.checkLocationPermission(this, new MPermissionUtils.SucessListener() {
			@Override
			public void onSucess() {
				loadLocation();
			}
		});
	}

	public void loadLocation(){
		LocationUtils.getLocation(new GdLocationListener() {
			@Override
			public void onSuccess(AMapLocation amapLocation) {
				// Null until initData builds the location header, so a location fix arriving
				// earlier is dropped.
				if (city_locate_failed == null) {
					return;
				}
				city_locate_failed.setVisibility(View.GONE);
				city_locate_state.setVisibility(View.VISIBLE);
				city_locating_progress.setVisibility(View.GONE);
				city_locate_success_img.setVisibility(View.VISIBLE);
				city = amapLocation.getCity();
				// For example 北京市 becomes 北京 for the returned value, while the label below shows
				// the unmodified city name.
				if (city.endsWith("市")) {
					city = city.substring(0,city.length()-1);
				}
				city_locate_state.setText(amapLocation.getCity());
			}

			@Override
			public void onFailure(Object o) {
				if (city_locating_state == null) {
					return;
				}
				city_locating_state.setVisibility(View.GONE);
				city_locate_failed.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 设置所有城市数据的适配器
	 * @param paramList
	 */
	private void setAdapter(List<CityInfo> paramList) {
		// A null or empty list leaves any previous adapter in place.
		if (paramList == null || paramList.size() <= 0) {
		} else {
			listAdapterCity = new ListAdapter(this, paramList);
			mCityLit.setAdapter(listAdapterCity);
		}
	}

	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CityInfo> list;

		public ListAdapter(Context context, List<CityInfo> listitem) {
			inflater = LayoutInflater.from(context);
			this.list = listitem;
			alphaIndexer = new HashMap<>();
			// One slot per row; only the first row of each letter run gets a value, and the rest
			// stay null.
			sections = new String[listitem.size()];
			for (int i = 0; i < listitem.size(); i++) {
				// 得到拼音首字母
				String iconName = listitem.get(i).getNameSort();
				String previewIconName = (i - 1) >= 0 ? listitem.get(i - 1).getNameSort() : " ";
				// 相同的首字母只保存一个
				if (!previewIconName.equals(iconName)) {
					String name = listitem.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows are reused through the holder stored in the view tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.public_cityhot_item, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.public_cityhot_item_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position).getCityName());
			String currentIconName = list.get(position).getNameSort();
			String previewIconName = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
			// The letter heading shows only on the first row of each run of equal keys in the
			// current list.
			if (!previewIconName.equals(currentIconName)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentIconName);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// Only the name text is clickable; it returns that city under "city".
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = getIntent();
					data.putExtra("city", list.get(position).getCityName());
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}

		public void updateListView(List<CityInfo> list) {
			this.list = list;
			notifyDataSetChanged();

		}
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			if (mCityLit != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				// Header views count as list positions, so the first row of a letter sits after
				// them.
				mCityLit.setSelection(position + mCityLit.getHeaderViewsCount());
				// sections is filled at every index stored in alphaIndexer, so this shows the
				// touched letter.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onTouchingUp() {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key still reaches super, so back also closes the screen after hiding the
			// keyboard.
			MyUtils.hideKeyboard(this, input);
		}
		return super.onKeyDown(keyCode, event);
	}

	//如果检测版本更新则从服务器拿到最新的城市列表并保存到数据库，否则将本地数据加载出来
	private void checkCityVersion() {
		Observable<GetLastUpdate> observable = ApiRequest.checkCityVersion();
		addSubscription(observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetLastUpdate>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						// On request failure the locally stored list is used.
						initData();
					}

					@Override
					public void onNext(GetLastUpdate getLastUpdate) {
						if(getLastUpdate.status>0){
							if(!TextUtils.isEmpty(getLastUpdate.data.lastdate)){
								// The server time has its T separator replaced by a space before
								// it is compared with the stored time.
								String newUpdateTime = getLastUpdate.data.lastdate.replace("T"," ");
								if(!TextUtils.isEmpty(lastUpdateTime)) {
									// A false result from compare2Date keeps the local list; a
									// true result downloads a new one tagged with the new time.
									if (!DateUtil.compare2Date(newUpdateTime, lastUpdateTime)) {
										initData();
									}else{
										getCityList(newUpdateTime);
									}
								}else{
									// No stored time means the list was never saved, so it is
									// downloaded.
									getCityList(newUpdateTime);
								}
							}else{
								initData();
							}
						}else{
							initData();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}
				})
		);
	}

	private void saveCitys(List<String> hotCityNamesList,List<String> cityNameList,String update) {
		List<CityInfo> cityInfos = new ArrayList<>();
		// Hot cities are added before the full list, and each part is skipped if null or empty.
		if(hotCityNamesList!=null && hotCityNamesList.size()>0) {
			cityInfos.addAll(getCitysByNameSort(hotCityNamesList, 1));
		}

		if(cityNameList!=null && cityNameList.size()>0){
			cityInfos.addAll(getCitysByNameSort(cityNameList,2));
		}

		// The store is cleared and refilled, then both lists are read back from it, so they carry
		// the order the DAO returns.
		cityDao.clearCity();
		cityDao.initDatas(cityInfos,update);
		hotCityList = cityDao.getCityList(1);
		cityList = cityDao.getCityList(2);

		// lastUpdateTime is not changed here; the new time goes only to the DAO.
		initData();
	}

	private List<CityInfo> getCitysByNameSort(List<String> nameList,int cityType){
		ArrayList<CityInfo> cityInfos = new ArrayList<>();
		for (String name : nameList) {
			// Only the first character of the name builds the sort key, so an empty name throws
			// here.
			String firstChar = name.charAt(0) + "";
			String fullSpell = ChinesePinyin.getInstance().getFirstPinyin(firstChar);
			fullSpell = fullSpell.toUpperCase();
			CityInfo cityInfo = new CityInfo(name, fullSpell,cityType);
			cityInfos.add(cityInfo);
		}
		if(cityType==1) {
			// Hot lists get a leading 全国 entry with key #, which makes it grid index 0.
			cityInfos.add(0, new CityInfo("全国", "#",cityType));
		}
		return cityInfos;
	}

	public void getCityList(final String update){
		Observable<GetCityList> observable = ApiRequest.getCityList();
		addSubscription(observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetCityList>() {
							   @Override
							   public void onCompleted() {
							   }

							   @Override
							   public void onError(Throwable throwable) {
								   // Shows the error view, whose button retries through initData.
								   mLoadingViewLayout.showError();
								   handleError(throwable, false);
							   }

							   @Override
							   public void onNext(GetCityList getCityList) {
								   // A positive status counts as success, the same rule
								   // checkCityVersion uses.
								   if (getCityList.status > 0) {
									   saveCitys(getCityList.hotcity,getCityList.data,update);
								   }else{
									   mLoadingViewLayout.showError();
									   handleErrorStatus(getCityList.status,getCityList.message,false);
								   }
							   }

							   @Override
							   public void onStart() {
								   super.onStart();
							   }
						   }
				)
		);
	}
}
