/*
 * Shows the payment success screen from one semicolon-separated "extra" string: fields 0 to 3 give
 * the crowdfunding id, amount, picture and title, and field 5 gives the order id. initView fills
 * the texts, the images and a QR code of the share link. The share menu item turns the rl layout
 * into a bitmap and passes it to ShareUtils. On finish the screen recycles that bitmap, returns
 * pay=true and opens the order detail for the order id.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.utils.BitmapUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.google.zxing.WriterException;

public class CrowdfoudingPayOkActivity extends BaseActivity {

    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Raw "extra" intent string; it must hold at least six fields, and field 4 is not read.
     */
    String extra;
    @BindView(R.id.iv_xcode)
    ImageView ivXcode;
    private String id;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private Bitmap bitmap;
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfouding_pay_ok);
        ButterKnife.bind(this);
        setTitle(getString(R.string.pay_success));
        extra = getIntent().getStringExtra("extra");

        initView();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ShareUtils shareUtils = new ShareUtils(CrowdfoudingPayOkActivity.this);
                // A new snapshot is taken on each share tap and kept in the field so finish can
                // recycle it.
                bitmap = BitmapUtils.getBitmapByView(rl, CrowdfoudingPayOkActivity.this);
                shareUtils.showShareDialog(null, bitmap, null, 4);
                return true;
            }
        });
    }

    private void initView() {
        // For example, "12;30;a.jpg;Trip;x;345" gives id "12", money "30", title "Trip" and
        // orderid "345".
        String[] extras = extra.split(";");
        id = extras[0];
        String money = extras[1];
        String picture = extras[2];
        String title = extras[3];
        orderid = extras[5];
        tvSuccess.setText(getString(R.string.order_success1, String.valueOf(money)));
        GlideImageLoader.loadImageWithAll(this, MyUtils.getThumbUrl(picture, 2), ivBg, R.drawable.trip_empty_top, R.drawable.trip_empty_top);
        GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl), ivHead);
        tvName.setText(getString(R.string.tv_joinzc, MyApplication.getInstance().getUserInfo().nickname));
        tvTitle.setText("「" + title + "」");
        if (id != null) {
            try {
                // The QR code encodes the share URL prefix, the crowdfunding path and the id. If
                // encoding fails, the error is only printed and the image stays empty. This bitmap
                // is local, so finish does not recycle it.
                Bitmap bitmap = MyUtils.Create2DCode(KnightConstans.shareurl + KnightConstans.share_crowdfunding + id);
                ivXcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // Only the shared snapshot is recycled, and only if the share menu was used.
        if (bitmap != null)
            bitmap.recycle();
        getIntent().putExtra("pay", true);
        setResult(RESULT_OK, getIntent());

        Intent intent = new Intent(this, CrowdfundingOrderdetailActivity.class);
        intent.putExtra("id",0);
        // orderid must be decimal integer text, because it is parsed before the detail screen
        // starts.
        intent.putExtra("orderid",Integer.parseInt(orderid));
        startActivity(intent);

        super.finish();
    }
}
