/*
 * Collects a receiver's name, phone, area and street, plus a WeChat account in order mode, checks
 * them and sends them to the server to add or update a shipping address. onCreate reads the mode
 * and the prefilled values from the launching intent, and initView copies them into the fields
 * when editing. The toolbar save item runs saveAds, which builds the request map and subscribes to
 * ApiRequest.addOrUpdateReceiveAddress. A reply with status 1 marks the data as changed and
 * finishes, and the overridden finish then returns the saved values to the caller with RESULT_OK.
 */
package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.AddressBean;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SuperEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrowdfoudingAddAdsActivity extends BaseActivity {


    @BindView(R.id.et_receiver)
    SuperEditText etReceiver;
    @BindView(R.id.et_tel)
    SuperEditText etTel;
    @BindView(R.id.et_province)
    SuperEditText etProvince;
    @BindView(R.id.et_street)
    SuperEditText etStreet;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.et_wx)
    SuperEditText etWx;
    @BindView(R.id.last)
    View last;
    /**
     * Set from the intent flag isEdit. It picks the edit title, prefills the fields and, when page
     * is 0, sends the existing address id.
     */
    private boolean isEdit;
    private String receiver;
    private String tel;
    private String provice;
    private String street;
    private String weixin;
    /**
     * Address id from the intent, sent only when editing with page 0.
     */
    private int id;
    /**
     * Mode from the intent extra page, default 0. A value equal to page_order means order mode,
     * where the WeChat row is shown and required.
     */
    private int page;
    /**
     * Set only after the server reports success, so finish() attaches the result extras only for a
     * completed save.
     */
    private boolean isChange = false;
    /**
     * Public and static, so any class can change which page value counts as order mode for every
     * instance.
     */
    public static int page_order = 1;
    /**
     * Read only in order mode, and sent together with the WeChat account in place of the isDefault
     * flag.
     */
    private int crowdfundOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfouding_add_ads);
        ButterKnife.bind(this);
        page=getIntent().getIntExtra("page",0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Order mode shows the WeChat row and the view named last, and uses its own title whatever
        // isEdit says.
        if(page_order==page){
            ll_wx.setVisibility(View.VISIBLE);
            last.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.edit_add_and_weixin));
            crowdfundOrderId=getIntent().getIntExtra("crowdfundOrderId", 0);
        }else{
            setTitle(getString(isEdit ? R.string.tv_edit_ads : R.string.tv_add_ads));
        }
        receiver = getIntent().getStringExtra("name");
        tel = getIntent().getStringExtra("tel");
        provice = getIntent().getStringExtra("provice");
        street = getIntent().getStringExtra("street");
        weixin = getIntent().getStringExtra("weixinAccount");
        id = getIntent().getIntExtra("id", 0);
        // initView runs after all extras are read, since it copies them into the fields.
        initView();
        initMenu();
    }

    private void initMenu() {
        // toolbar comes from BaseActivity; every item of the save menu triggers saveAds.
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveAds();
                return true;
            }
        });
    }

    private void initView() {
        if (isEdit) {
            etTel.setText(tel);
            etReceiver.setText(receiver);
            etProvince.setText(provice);
            etStreet.setText(street);
            etWx.setText(weixin);
            // Each setSelection puts the cursor after the prefilled text; the WeChat field keeps
            // its default cursor.
            etTel.setSelection(tel.length());
            etReceiver.setSelection(receiver.length());
            etProvince.setSelection(provice.length());
            etStreet.setSelection(street.length());
        }
    }

    private void saveAds() {
        // Fields are re-read and trimmed on each save. This overwrites the intent values, so
        // finish() returns what was actually sent.
        provice = etProvince.getText().toString().trim();
        receiver = etReceiver.getText().toString().trim();
        street = etStreet.getText().toString().trim();
        weixin = etWx.getText().toString().trim();
        tel = etTel.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast. The phone
        // must be exactly 11 characters after trimming, so a 10-digit entry such as 1380013800 is
        // rejected.
        if (TextUtils.isEmpty(receiver)) {
            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, getString(R.string.tv_cf_tip1));
            return;
        }
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, getString(R.string.tv_cf_tip2));
            return;
        }
        if (TextUtils.isEmpty(provice)) {
            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, getString(R.string.tv_cf_tip3));
            return;
        }
        if (TextUtils.isEmpty(street)) {
            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, getString(R.string.tv_cf_tip4));
            return;
        }
        // The WeChat account is required only in order mode.
        if (page==page_order&&TextUtils.isEmpty(weixin)) {
            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, getString(R.string.tv_cf_tip5));
            return;
        }
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> map = new LinkedHashMap<>();
        if (isEdit&&page==0) {
            map.put("id", id);
        }
        map.put("realName", receiver);
        map.put("mobile", tel);
        map.put("area", provice);
        map.put("street", street);
        // Order mode sends the order id and WeChat account; every other page value sends isDefault
        // false instead.
        if ( page==page_order) {
            map.put("crowdfundOrderId", crowdfundOrderId);
            map.put("weixinAccount", weixin);
        }else {
            map.put("isDefault", false);
        }

        // The request runs on the io scheduler and its callbacks on the main thread, so the toast
        // and finish happen on the UI thread. The page value is passed along with the map.
        addSubscription(ApiRequest.addOrUpdateReceiveAddress(map,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(AddressBean bean) {
                        // Only status 1 counts as success. isChange must be set before finish() so
                        // that the result is attached.
                        if (bean.status==1) {
                            ToastUtils.showToast(CrowdfoudingAddAdsActivity.this, "保存成功");
                            isChange = true;
                            finish();
                        } else {
                            // Any other status goes to handleErrorStatus with the server's
                            // message, and the activity stays open.
                            handleErrorStatus(bean.status,bean.message);
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. Confirming finishes without a result unless a save
        // already succeeded; cancelling only closes the dialog.
        showDialog(this, getString(R.string.tip), getString(R.string.tv_tip1), getString(R.string.tv_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        // Reuses the launching intent as the result, adding the trimmed values last read by
        // saveAds under the server's key names.
        if (isChange) {
            Intent i = getIntent();
            i.putExtra("realName", receiver);
            i.putExtra("mobile", tel);
            i.putExtra("area", provice);
            i.putExtra("street", street);
            i.putExtra("weixinAccount", weixin);
            setResult(RESULT_OK,i);
        }
        super.finish();
    }
}
