package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ChoosePicAdapter;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.UploadUtils;
import com.alpha.knight.view.SuperEditText;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我要卖马: publishes a horse for sale (breed "typeid"/"typename", texts, sex, birthday, pictures)
 * in one upload; the caller gets "update" = true.
 */
public class ExpoPublishTradeActivity extends BaseActivity {

    private static final int REQUEST_TYPE = 1;

    @BindView(R.id.et_title)
    SuperEditText et_title;
    @BindView(R.id.et_tz)
    SuperEditText et_tz;
    @BindView(R.id.et_tel)
    SuperEditText et_tel;
    @BindView(R.id.et_price)
    SuperEditText et_price;
    @BindView(R.id.et_zone)
    SuperEditText et_zone;
    @BindView(R.id.et_high)
    SuperEditText et_high;
    @BindView(R.id.et_passport)
    SuperEditText et_passport;
    @BindView(R.id.et_win)
    SuperEditText et_win;
    @BindView(R.id.et_skill)
    SuperEditText et_skill;
    @BindView(R.id.rb_sex1)
    RadioButton rb_sex1;
    @BindView(R.id.rb_sex2)
    RadioButton rb_sex2;
    @BindView(R.id.rb_sex3)
    RadioButton rb_sex3;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.gridView)
    GridView gridView;

    private int typeId;
    private String birthday;
    private ChoosePicAdapter adapter;
    private boolean isPublishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo_publish_trade);
        ButterKnife.bind(this);
        setTitle(R.string.expo_sell_horse);
        typeId = getIntent().getIntExtra("typeid", 0);
        tv_type.setText(getIntent().getStringExtra("typename"));
        adapter = new ChoosePicAdapter(this);
        gridView.setAdapter(adapter);

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpoPublishTradeActivity.this, ExpoTypeSelectListActivity.class);
                intent.putExtra("id", typeId);
                startActivityForResult(intent, REQUEST_TYPE);
            }
        });
        tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayDialog();
            }
        });
        toolbar.inflateMenu(R.menu.menu_publish);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                publish();
                return true;
            }
        });
    }

    private void showBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                birthday = DateUtil.getStringByFormat(year + "-" + (month + 1) + "-" + day, "yyyy-M-d", DateUtil.dateFormatYMD);
                tv_birthday.setText(birthday);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    private static String text(SuperEditText et) {
        return et.getText().toString().trim();
    }

    private void publish() {
        if (TextUtils.isEmpty(text(et_title))) {
            ToastUtils.showToast(this, R.string.expo_input_title);
            return;
        }
        if (TextUtils.isEmpty(text(et_price))) {
            ToastUtils.showToast(this, R.string.expo_input_price);
            return;
        }
        if (TextUtils.isEmpty(text(et_tel))) {
            ToastUtils.showToast(this, R.string.expo_input_tel);
            return;
        }
        if (adapter.getValue().isEmpty()) {
            ToastUtils.showToast(this, R.string.expo_select_pic);
            return;
        }
        if (isPublishing) {
            return;
        }
        isPublishing = true;
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId + "");
        params.put("title", text(et_title));
        params.put("content", text(et_tz));
        params.put("contact", text(et_tel));
        params.put("price", text(et_price));
        params.put("address", text(et_zone));
        params.put("height", text(et_high));
        params.put("cardId", text(et_passport));
        params.put("winLog", text(et_win));
        params.put("specialty", text(et_skill));
        params.put("sex", (rb_sex1.isChecked() ? 1 : rb_sex2.isChecked() ? 2 : rb_sex3.isChecked() ? 3 : 0) + "");
        params.put("birthDay", birthday);
        MyUtils.hideKeyboard(this);
        showProgressDialog();
        new UploadUtils().startUpload(307, "files", params, adapter.getValue(), new UploadUtils.OnUploadProcessListener() {
            @Override
            public void initUpload() {
            }

            @Override
            public void onUploadDone(String responseMsg) {
                ToastUtils.showToast(ExpoPublishTradeActivity.this, R.string.publish_dyna_sucess);
                Intent intent = getIntent();
                intent.putExtra("update", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void handleStatus(int status, String message) {
                handleErrorStatus(status, message);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
                isPublishing = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ChoosePicAdapter.REQUEST_CHOOSE) {
            adapter.addAll(data.getStringArrayListExtra("listSelectPath"));
        } else if (requestCode == REQUEST_TYPE) {
            typeId = data.getIntExtra("typeid", typeId);
            tv_type.setText(data.getStringExtra("typename"));
        }
    }
}
