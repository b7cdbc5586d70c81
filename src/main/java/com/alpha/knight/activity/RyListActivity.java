/*
 * Lists the seats for the raceid read from the "id" extra, in a list view wrapped by a loading
 * layout. getData calls ApiRequest.getSeatList and, on status 1, appends the seats to MyAdapter.
 * Any other status, or a failure, shows the error state, whose retry button calls getData again.
 * Tapping a row opens RyDetailActivity with that seat's id, and the top banner opens an
 * introduction web page.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.rengou.GetSeatList;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RyListActivity extends BaseActivity {
	@BindView(R.id.listView)
	MyListView listView;
	@BindView(R.id.ll_top)
	FrameLayout ll_top;
	private MyAdapter adapter;
	private LoadingViewLayout loadingView;
	private int raceid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ry_list);
		ButterKnife.bind(this);
		setTitle(R.string.xw);
		adapter=new MyAdapter();
		listView.setAdapter(adapter);
		ll_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转到服务说说
				Intent intent=new Intent(RyListActivity.this,WebViewActivity.class);
				intent.putExtra("page",7);
				intent.putExtra("url",KnightConstans.shareurl+KnightConstans.seatIntro_url);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//跳转到详情页面
				Intent intent=new Intent(RyListActivity.this,RyDetailActivity.class);
				// The row's seat id is sent under "id", the key that RyDetailActivity reads back.
				intent.putExtra("id",adapter.list.get(i).id);
				startActivity(intent);
			}
		});
		raceid=getIntent().getIntExtra("id",0);
		// The loading layout wraps the list view itself.
		loadingView=new LoadingViewLayout(this,listView);
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getData();
			}
		});
		getData();
	}

	private void getData() {
		// Of the two subscribeOn calls, the upstream io one decides where the request runs. The
		// later main-thread one makes doOnSubscribe show the spinner on the main thread at each
		// subscription, retries included.
		addSubscription(ApiRequest.getSeatList(raceid)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						loadingView.showLoading();
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetSeatList>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						handleError(e,false);
						loadingView.showError();
					}

					@Override
					public void onNext(GetSeatList getSeatList) {
						// Only status 1 counts as success, and its seats are then appended to the
						// adapter.
						if (getSeatList.status == 1) {
							loadingView.showContentView();
							adapter.add(getSeatList.seats);
						} else {
							loadingView.showError();
							handleErrorStatus(getSeatList.status, getSeatList.message,false);
						}
					}
				}));
	}

	class MyAdapter extends BaseAdapter{
		List<GetSeatList.SeatData> list=new ArrayList<>();

		public void add(List<GetSeatList.SeatData> seats) {
			// Appends instead of replacing. notifyDataSetChanged then redraws the list with the
			// new rows.
			list.addAll(seats);
			notifyDataSetChanged();
		}

		public void clear(){
			list.clear();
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
			// The row position is used as the item id.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ry_list, null);
				holder = new  ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GetSeatList.SeatData data=list.get(i);
			// The iv_top badge is shown only for seats whose taste flag is set. Both branches set
			// visibility, so a recycled row does not keep a stale badge.
			if (data.taste) {
				holder.iv_top.setVisibility(View.VISIBLE);
			} else {
				holder.iv_top.setVisibility(View.GONE);
			}
			// cover can hold several names joined by pipes, and only the first one, prefixed with
			// picUrl, is shown. For example, "x.jpg|y.jpg" loads picUrl+"x.jpg".
			if(!TextUtils.isEmpty(data.cover)){
				String[]images=data.cover.split("[|]");
				String image=KnightConstans.picUrl+images[0];
				GlideImageLoader.loadImageDefault(getApplicationContext(),image,holder.iv);
			} else {
				// When there is no cover, Glide's pending load for this recycled image view is
				// cancelled and the image is cleared, so the row cannot show another row's
				// picture.
				Glide.clear(holder.iv);
				holder.iv.setImageDrawable(null);
			}
			return convertView;
		}

		class ViewHolder{
			@BindView(R.id.iv)
			ImageView iv;
			@BindView(R.id.iv_top)
			ImageView iv_top;


			ViewHolder(View view) {
				// Binds iv and iv_top through RyListActivity$MyAdapter$ViewHolder_ViewBinding.
				ButterKnife.bind(this, view);
			}
		}
	}
}
