/*
 * Shows BuyVipFragment for a single race whose id comes from the launching intent, with two header
 * images that open help pages in WebViewActivity. When a child activity started with request code
 * 1 reports a payment, this screen passes that result back to its caller and closes.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.fragment.BuyVipFragment;

public class BuyVipWithRaceActivity extends BaseActivity {

  @BindView(R.id.iv_top1)
  ImageView iv_top1;
  @BindView(R.id.iv_top2)
  ImageView iv_top2;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_vip);
    ButterKnife.bind(this);
    setTitle(getString(R.string.tv_buy_vip));
    // A missing raceId extra gives 0, which is passed to the fragment unchanged.
    int raceId = getIntent().getIntExtra("raceId", 0);
    // Looked up right after setContentView, so the fragment must already be present in this
    // layout.
    BuyVipFragment  mFragment =
        (BuyVipFragment) getSupportFragmentManager().findFragmentById(R.id.fm);
    mFragment.setData(raceId,true,1);

    iv_top1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BuyVipWithRaceActivity.this, WebViewActivity.class);
        intent.putExtra("page", 13);
        intent.putExtra("url", KnightConstans.shareurl + KnightConstans.vip_problem);
        startActivity(intent);
      }
    });
    iv_top2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(BuyVipWithRaceActivity.this, WebViewActivity.class);
        intent.putExtra("page", 12);
        intent.putExtra("url", KnightConstans.shareurl + KnightConstans.ride_card_problem);
        startActivity(intent);
      }
    });
  }
  /**
   * Closes only for RESULT_OK with request code 1 and a true pay extra; the same intent is
   * returned to the caller with RESULT_OK, and any other result leaves this screen open.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (resultCode) {
      case RESULT_OK:
        if(data!=null&&requestCode==1){
          boolean pay = data.getBooleanExtra("pay", false);
          if (pay) {
            data.putExtra("pay", pay);
            setResult(RESULT_OK, data);
            finish();
          }
        }
        break;
    }
  }
}
