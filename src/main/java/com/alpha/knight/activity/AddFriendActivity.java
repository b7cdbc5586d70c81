/*
 * Lets the user find other users by mobile number and follow them, and also offers a QR scan, a
 * share invite and a phone-book entry point. A search sends the trimmed input to `searchFriend`
 * and loads the returned users into `ResultAdapter`; `tv_result` appears whenever the list is
 * empty. Each row's button calls `addAttention` and closes the screen on success. Scanning first
 * goes through the camera-permission check, and `onActivityResult` checks the permission again
 * when the camera request code comes back.
 */
package com.alpha.knight.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.user.GetMyFriend;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.SuperEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFriendActivity extends BaseActivity{

  @BindView(R.id.et_search)  SuperEditText et_search;
  @BindView(R.id.lv_result)  ListView      lv_result;
  @BindView(R.id.tv_result)  TextView tv_result;
  @BindView(R.id.rl_tel_friend)  RelativeLayout mRlTelFriend;
  @BindView(R.id.rl_friende)  RelativeLayout mRlFriende;
  private ResultAdapter      adapter;
  /**
   * The logged-in user, read once in `init`, which both the click handler and the adapter compare
   * against to block acting on oneself.
   */
  private LoginBean.UserInfo userInfo;
  /**
   * A new `ShareUtils` is created on every tap of the share row.
   */
  private ShareUtils shareUtils;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_friend);
    setTitle(R.string.add_attention);
    ButterKnife.bind(this);
    init();
    initMenu();
  }

  private void initMenu(){
    // Every item in this menu opens the scanner, since the handler ignores which item was clicked.
    toolbar.inflateMenu(R.menu.menu_qrc);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        openScan();
        return true;
      }
    });
  }
  // 打开扫描
  public void openScan(){
    // The scanner starts right away only when the permission check reports success; otherwise the
    // result arrives later through `onActivityResult`.
    MPermissionUtils.checkCameraPermission(this, new MPermissionUtils.SucessListener() {
      @Override
      public void onSucess() {
        startActivity(CaptureActivity.class);
      }
    });
  }
      private void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        });
        userInfo = MyApplication.getInstance().getUserInfo();
        // A search runs only on the IME search action. Returning false leaves the editor's default
        // handling of the action in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              search();
            }
            return false;
          }
        });
        adapter = new ResultAdapter();
        lv_result.setAdapter(adapter);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping one's own row does nothing; any other row opens that user's detail screen by
            // id.
            if (userInfo.id == adapter.values.get(position).id) {
              return;
            }
            Intent intent = new Intent(AddFriendActivity.this, FriendDetailActivity.class);
            intent.putExtra("id", adapter.values.get(position).id);
            startActivity(intent);
          }
        });
    mRlFriende.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareUtils = new ShareUtils(AddFriendActivity.this);
        // Every argument is null except the last, which is 3.
        shareUtils.showShareDialog(null, null,null,3);
      }
    });
    mRlTelFriend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(PhoneBookActivity.class);
      }
    });
  }

  private void search() {
    String key = et_search.getText().toString();
    // Blank or whitespace-only input shows a toast and sends no request. Valid input is trimmed,
    // so " 123 " is sent as "123".
    if (StringUtils.isBlank(key)) {
      ToastUtils.showToast(this, getResources().getString(R.string.input_search_key_error));
      return;
    }
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("mobile", key.trim());
    Subscription subscribe = ApiRequest.searchFriend(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetMyFriend>() {
      @Override public void onCompleted() {
        // The progress dialog is removed on completion; the error path leaves closing it to
        // `handleError`.
        removeProgressDialog();
      }

      @Override public void onError(Throwable e) {
        handleError(e,true);
      }

      @Override public void onNext(GetMyFriend entry) {
        if (entry.status == 1) {
          adapter.refreshData(entry.data);
        } else {
          ToastUtils.showToast(AddFriendActivity.this, entry.message == null ? getResources().getString(R.string.wrong_default) : entry.message);
          // On a failed status, the list is cleared so results from an earlier search do not
          // linger, and the default error text is used when the server sends no message.
          adapter.refreshData(new ArrayList<>());
        }
        if (adapter.getCount() <= 0) {
          tv_result.setVisibility(View.VISIBLE);
        } else {
          // Hidden with INVISIBLE rather than GONE, so the empty-result text keeps its layout
          // space.
          tv_result.setVisibility(View.INVISIBLE);
        }
      }
    });
    addSubscription(subscribe);
  }


  // 摄像头权限申请返回
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the camera request code is handled here, and the scanner opens only if the permission
    // is now granted; every result is still passed on to `super`.
    if(requestCode == MPermissionUtils.REQ_CAMERA){
      RxPermissions rxPermissions = new RxPermissions(this);
      if (rxPermissions.isGranted(Manifest.permission.CAMERA)){// 获取到了权限
        startActivity(CaptureActivity.class);
      }

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Butter Knife fills these fields from a row view, and the holder is stored in the row's tag so
   * recycled rows skip the lookups.
   */
  class ViewHolder {
    @BindView(R.id.iv_head)  ImageView        iv_head;
    @BindView(R.id.tv_name)  TextView         tv_name;
    @BindView(R.id.btn_add)  AutoButtonView btn_add;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private class ResultAdapter extends BaseAdapter {

    /**
     * Backing list for the rows, replaced as a whole by `refreshData`.
     */
    List<LoginBean.UserInfo> values = new ArrayList<>();

    public void refreshData(List<LoginBean.UserInfo> userInfos) {
      // The list is cleared and refilled in place, so an empty argument empties the list and the
      // adapter keeps the same list object.
      values.clear();
      values.addAll(userInfos);
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return values.size();
    }

    @Override public Object getItem(int position) {
      return values.get(position);
    }

    @Override public long getItemId(int position) {
      // The row id is the user's id, not the position.
      return values.get(position).id;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final LoginBean.UserInfo data = values.get(position);
      ViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.item_friend_search, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Already-followed users are checked first, then the current user. For example, one's own
      // row with `isattention` false shows the cannot-follow-yourself text and a disabled button.
      if (values.get(position).isattention) {
        holder.btn_add.setBackgroundResource(R.drawable.bg_button_gray);
        holder.btn_add.setText(R.string.guanzhu_yes);
        holder.btn_add.setTextColor(ContextCompat.getColor(AddFriendActivity.this,R.color.tv_normal));
        holder.btn_add.setEnabled(false);
      } else if (userInfo.id == values.get(position).id) {
        holder.btn_add.setBackgroundResource(R.color.transparent);
        holder.btn_add.setTextColor(ContextCompat.getColor(AddFriendActivity.this,R.color.gray));
        holder.btn_add.setText(R.string.cant_attention_yourself);
        holder.btn_add.setEnabled(false);
      } else {
        holder.btn_add.setTextColor(getResources().getColor(R.color.tv_normal));
        holder.btn_add.setBackgroundResource(R.drawable.bg_login_whiteframe);
        holder.btn_add.setText(R.string.attention);
        holder.btn_add.setEnabled(true);
      }
      // The listener is reattached on every bind, so a recycled row's button acts on the `data`
      // captured for its current position.
      holder.btn_add.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Ids of zero or below are ignored, and no request is sent for them.
          if (data.id <= 0) {
            return;
          }
          Subscription subscribe = ApiRequest.addAttention(data.id, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {

            @Override public void onError(Throwable error) {
              handleError(error,true);
            }

            @Override public void onCompleted() {
            }

            @Override public void onNext(BaseBean baseBean) {
              // A successful follow shows the server's message and closes the whole screen rather
              // than refreshing the row.
              if (baseBean.status == 1) {
                ToastUtils.showToast(AddFriendActivity.this, baseBean.message);
                finish();
              } else {
                handleErrorStatus(baseBean.status, baseBean.message, true);
              }
            }
          });
          addSubscription(subscribe);
        }
      });
      // The row loads the thumbnail form of the head URL, falling back to the loader's default
      // image.
      GlideImageLoader.loadImageDefault(AddFriendActivity.this, MyUtils.getThumbUrl(data.headurl), holder.iv_head);
      holder.tv_name.setText(values.get(position).nickname);
      return convertView;
    }
  }
}
