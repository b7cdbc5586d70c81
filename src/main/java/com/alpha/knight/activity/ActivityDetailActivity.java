/*
 * Loads one activity's details from the server, using the id passed in the launching intent, and
 * shows them in one of two fragments. When `isoff` is 2, it shows `ActivityOffDetailFragment` with
 * photo and share toolbar items. Otherwise it shows `ActivityNormalDetailFragment` with share and
 * an optional cancel or quit item. The toolbar handler, the confirmation dialog and
 * `cancelActivity` all read the shared `type`, `data` and `fragment` state that the load callback
 * fills in. `finish` always returns the launching intent to the caller, carrying the `delete`
 * flag, so the previous screen can drop a cancelled activity.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.fragment.ActivityNormalDetailFragment;
import com.alpha.knight.fragment.ActivityOffDetailFragment;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ActivityDetailActivity extends BaseActivity{

  @BindView(R.id.container)  FrameLayout container;
  /**
   * Holds whichever detail fragment was last created by the load callback; the toolbar handler
   * casts it to the type that matches `isoff`, so it must not be read before a successful load.
   */
  private Fragment           fragment;
  private LoadingViewLayout  loadingView;
  /**
   * Stays -1 when the launching intent has no `activityId` extra.
   */
  private int                activityId;
  /**
   * Created in the load callback: holds photos in the `isoff` 2 case, otherwise cancel or quit;
   * visible only when `type` is non-zero there.
   */
  private MenuItem           moreItem;
  private MenuItem           moreItem2;
  /**
   * Stays null until the first successful response, so the menu handler checks it before reading
   * `isoff`.
   */
  private ActivityDetailBean data;
  int type = 0; //1:cancel,2:quit
  /**
   * Set only when a cancel (`type` 1) succeeds, and read by `finish` to build the result intent.
   */
  boolean isDeleteActivity = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activity_detail);
    ButterKnife.bind(this);
    setTitle(getString(R.string.activity_detail));
    activityId = getIntent().getIntExtra("activityId", -1);
    // The loading view wraps `container`, switching between its spinner, error and content states.
    loadingView = new LoadingViewLayout(this, container);
    // Retry after an error repeats the whole fetch.
    loadingView.setErrorButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadingView.showLoading();
        getData();
      }
    });
    loadingView.showLoading();
    getData();

    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        // The branch must match the fragment chosen in the load callback, because each branch
        // casts `fragment` to a different type before calling `share`.
        if (data != null && data.data.activityinfo.isoff == 2) {
          switch (item.getItemId()) {
            case R.id.action_1:
              Intent intent = new Intent(ActivityDetailActivity.this, ActivityPhotoActivity.class);
              intent.putExtra("activityId", activityId);
              intent.putExtra("isupload", data.data.activityinfo.isupload);
              startActivity(intent);
              break;
            case R.id.action_2:
              ((ActivityOffDetailFragment) (fragment)).share();
              break;
          }
        } else {
          switch (item.getItemId()) {
            case R.id.action_1:
              showQuitDialog();
              break;
            case R.id.action_2:
              ((ActivityNormalDetailFragment) (fragment)).share();
              break;
            default:
              // Any other item id also opens the cancel or quit confirmation.
              showQuitDialog();
              break;
          }
        }
        // Returning true marks every click as handled.
        return true;
      }
    });
  }

  private void getData() {
    // The request runs on the io scheduler, and results are delivered on the main thread so views
    // can be touched.
    Subscription subscription = ApiRequest.getActivitiMessage(activityId)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(new Action0() {
        @Override public void call() {
          loadingView.showLoading();
        }
      })
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<ActivityDetailBean>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          loadingView.showError();
          handleError(e, false);
        }

        @Override public void onNext(ActivityDetailBean test) {
          // The response is kept even when its status is not 1, so the menu handler and
          // `cancelActivity` read this latest copy.
          data = test;
          if (data.status == 1) {
            loadingView.showContentView();
            // Both items are added hidden and then shown per branch, which keeps their ids fixed
            // at `action_1` and `action_2` for the click handler.
            moreItem = toolbar.getMenu().add(0, R.id.action_1, 1, null);
            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            moreItem.setVisible(false);
            moreItem2 = toolbar.getMenu().add(0, R.id.action_2, 1, null);
            moreItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            moreItem2.setVisible(false);
            Bundle bundle = new Bundle();
            // The detail payload reaches the fragment only through its arguments bundle under the
            // key `data`.
            bundle.putSerializable("data", data.data);
            if (data.data.activityinfo.isoff == 2) {
              fragment = new ActivityOffDetailFragment();
              moreItem.setVisible(true);
              moreItem.setIcon(R.drawable.icon_see_photo);
              moreItem.setTitle(R.string.activity_photo);
              moreItem2.setVisible(true);
              moreItem2.setIcon(R.drawable.icon_share);
              moreItem2.setTitle(R.string.share);
              changeToFragment(fragment, bundle);
            } else {
              fragment = new ActivityNormalDetailFragment();
              moreItem2.setVisible(true);
              moreItem2.setIcon(R.drawable.icon_share);
              moreItem2.setTitle(R.string.share);
              // `type` stays 0 for a guest, so the cancel or quit item remains hidden. For a
              // logged-in user, `iscancel` wins over `isout`: with both true, `type` is 1 and the
              // title reads as cancel.
              if (MyApplication.getInstance().isLogin()) {
                if (data.data.activityinfo.iscancel) {
                  type = 1;
                  moreItem.setTitle(R.string.cancle_activity);
                } else {
                  if (data.data.activityinfo.isout) {
                    type = 2;
                    moreItem.setTitle(R.string.quit_activity);
                  }
                }
              }
              moreItem.setVisible(type != 0);
              changeToFragment(fragment, bundle);
            }
          } else {
            // Any status other than 1 goes to the shared error handler and leaves the retry view
            // shown.
            handleErrorStatus(data.status, data.message, false);
            loadingView.showError();
          }
        }
      });
    addSubscription(subscription);
  }

  public int getActivityId() {
    return activityId;
  }

  public void changeToFragment(Fragment fragment, Bundle bundle) {
    // Skipped while the activity is finishing. `commitAllowingStateLoss` lets a commit from this
    // async callback go through even after state has been saved, at the cost of possibly losing it
    // on restore.
    if (!isFinishing()) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      fragment.setArguments(bundle);
      FragmentTransaction transition = fragmentManager.beginTransaction();
      transition.replace(R.id.container, fragment);
      transition.commitAllowingStateLoss();
    }
  }

  private void showQuitDialog() {
    // The message depends on `type`: 1 uses the cancel wording, and any other value uses the quit
    // wording.
    showDialog(getResources().getString(R.string.tip), getResources().getString(type == 1 ? R.string.tip_cancle_activity : R.string.tip_quit_activity), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        cancelActivity();
      }
    });
  }

  private void cancelActivity() {
    // Sends the current `type` to the server, so it must already be 1 or 2 when the user confirms.
    Subscription subscription = ApiRequest.quitOrCancelActivity(activityId, type).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<BaseBean>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          handleError(e);
        }

        @Override public void onNext(BaseBean entry) {
          if (entry.status == 1) {
            // A successful cancel closes the screen with `delete` set to true. A successful quit
            // keeps the screen open and hides the item so it cannot be sent twice.
            if (type == 1) {
              isDeleteActivity = true;
              finish();
            } else {
              // Calls `deletePeople` on the normal fragment only when `isoff` is 1.
              if(data.data.activityinfo.isoff==1){
                ((ActivityNormalDetailFragment) (fragment)).deletePeople();
              }
              moreItem.setVisible(false);
            }
            ToastUtils.showToast(ActivityDetailActivity.this, entry.message);
          } else {
            handleErrorStatus(entry.status, entry.message);
          }
        }
      });
    addSubscription(subscription);
  }

  /**
   * Switches the menu to quit mode. It requires `moreItem`, which exists only after a successful
   * load has added the menu items.
   */
  public void updateMenuStatus() {
    type = 2;
    moreItem.setTitle(R.string.quit_activity);
    moreItem.setVisible(true);
  }

  @Override
  public void finish() {
    // Reuses the launching intent as the result, so the caller gets back its own extras plus
    // `delete`, always with `RESULT_OK`.
    Intent data = getIntent();
    data.putExtra("delete",isDeleteActivity);
    setResult(RESULT_OK, data);
    super.finish();
  }
}
