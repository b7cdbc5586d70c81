/*
 * Collects a new activity's title, content, race, date, participant count, checkbox state and
 * picked pictures, then hands them to UploadUtils in one request. onCreate binds the views, reads
 * an optional preset race from the launching intent and wires the taps and the publish menu item.
 * Taps open SelectRaceActivity or ThemeActivity for a result, or a date dialog, and
 * onActivityResult and the dialog fill the shared fields raceId, raceName, checkThemeInfo and
 * selectData. postOrder checks those fields, posts them with the adapter's picture paths, and
 * opens the detail screen on success. Back and toolbar navigation go through exitOrder, and finish
 * passes the isUpdate flag back to the caller.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;
import cn.aigestudio.datepicker.views.MonthView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ChoosePicAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.activity.ActivityThemeBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.UploadUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InitiateActivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they share that
     * switch with ChoosePicAdapter.REQUEST_CHOOSE, so all three values must differ.
     */
    public static final int SELECT_THEME = 1;
    public static final int SELECT_RACE = 3;

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_race)
    TextView tv_race;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_jia)
    TextView tv_jia;
    @BindView(R.id.tv_jian)
    TextView tv_jian;
    @BindView(R.id.layout_public)
    LinearLayout layout_public;
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Participant count shown in tv_people and sent as "personcount"; the tv_jia and tv_jian
     * handlers keep it within 1 to 99.
     */
    private int peoples = 1;
    private ActivityThemeBean.ThemeInfo checkThemeInfo;
    /**
     * Picked date in yyyy-MM-dd form; it stays null until showDataDialog accepts a date, and
     * postOrder refuses to publish while it is null.
     */
    private String selectData;
    /**
     * raceId falls back to 0 when no "id" extra is present; postOrder and exitOrder test raceName,
     * not raceId, to decide whether a race was chosen.
     */
    private int raceId;
    private String raceName;
    private ChoosePicAdapter adapter;
    /**
     * Set by postOrder before the upload starts and cleared only in onFinish, so taps on publish
     * during an upload send nothing.
     */
    private boolean isPublishing;
    /**
     * Becomes true once a publish succeeds; finish() returns it to the caller as the "update"
     * extra.
     */
    boolean isUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_activity);
        ButterKnife.bind(this);
        setTitle(R.string.activity_create);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitOrder();
            }
        });
        // A caller may preset the race with the same "id" and "racename" extras that
        // SelectRaceActivity sends back.
        raceId = getIntent().getIntExtra("id", 0);
        raceName = getIntent().getStringExtra("racename");
        if (raceName != null)
            tv_race.setText(raceName);
        adapter = new ChoosePicAdapter(this);
        gridView.setAdapter(adapter);
        tv_race.setOnClickListener(this);
        tv_data.setOnClickListener(this);
        tv_theme.setOnClickListener(this);
        tv_jia.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_theme.setOnClickListener(this);
        layout_public.setOnClickListener(this);
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_publish);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                postOrder();
                return true;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_public:
            // Tapping anywhere on the row flips the checkbox; postOrder then sends activitytype
            // "2" when it is checked and "1" otherwise.
            if (cb.isChecked()) {
                cb.setChecked(false);
            } else {
                cb.setChecked(true);
            }
            break;
        case R.id.tv_data:
            showDataDialog();
            break;
        case R.id.tv_jia:
            // At the limit the count is left alone but the label is still rewritten; for example,
            // at 99 a tap on tv_jia keeps the label at 99.
            if (peoples < 99)
                peoples++;
            tv_people.setText(peoples + getString(R.string.ren));
            break;
        case R.id.tv_jian:
            if (peoples > 1)
                peoples--;
            tv_people.setText(peoples + getString(R.string.ren));
            break;
        case R.id.tv_race:
            MyUtils.hideKeyboard(this,et);
            Intent intent2 = new Intent(this, SelectRaceActivity.class);
            intent2.putExtra("page", 2);
            startActivityForResult(intent2, SELECT_RACE);
            break;
        case R.id.tv_theme:
            Intent intent = new Intent(this, ThemeActivity.class);
            // The current theme, possibly null, is passed to ThemeActivity under "theme".
            intent.putExtra("theme", checkThemeInfo);
            startActivityForResult(intent, SELECT_THEME);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored completely, including the call to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // ChoosePicAdapter's request. Its result carries the picked paths under
            // "listSelectPath", which are appended to the adapter, and then the adapter is set
            // again so the grid redraws.
            case ChoosePicAdapter.REQUEST_CHOOSE:
                ArrayList<String> list = data.getStringArrayListExtra("listSelectPath");
                adapter.addAll(list);
                gridView.setAdapter(adapter);
                break;
            case SELECT_THEME:
                boolean select = data.getBooleanExtra("select", false);
                // A theme result counts only when "select" is true; a null theme with "select"
                // true clears both text fields.
                if (select) {
                    checkThemeInfo = (ActivityThemeBean.ThemeInfo) data.getSerializableExtra("theme");
                    if (checkThemeInfo != null) {
                        et.setText(checkThemeInfo.themetitle);
                        et_content.setText(checkThemeInfo.themename);
                    } else {
                        et.setText(null);
                        et_content.setText(null);
                    }
                }
                break;
            case SELECT_RACE:
                raceId = data.getIntExtra("id", 0);
                raceName = data.getStringExtra("racename");
                if (raceName != null)
                    tv_race.setText(raceName);
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checks the title, then the content, then the race, then the date, and returns after showing
     * a toast for the first one that is missing; the map holds the form fields sent next to the
     * adapter's pictures under "files".
     */
    private void postOrder() {
        String etStr = et.getText().toString();
        String contentStr = et_content.getText().toString();
        if (TextUtils.isEmpty(etStr)) {
            ToastUtils.showToast(this, R.string.please_input_activity_title);
            return;
        }
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.showToast(this, R.string.please_input_activity_content);
            return;
        }
        if (raceName == null) {
            ToastUtils.showToast(this, R.string.tip_select_race);
            return;
        }
        if (selectData == null) {
            ToastUtils.showToast(this, R.string.tip_select_data);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("raceid", raceId + "");
        map.put("activitytype", (cb.isChecked() ? "2" : "1"));
        map.put("activitytitle", etStr);
        map.put("activitycontent", contentStr);
        map.put("personcount", peoples + "");
        map.put("activitydate", selectData);

        // This check comes after the map is built, so a repeated tap does that work and then
        // returns without sending anything.
        if (isPublishing) {
            return;
        }
        isPublishing = true;
        UploadUtils utils = new UploadUtils();
        showProgressDialog();
        // The progress dialog shown above is removed by both onError and onFinish; onError does
        // not reset isPublishing, which happens only in onFinish.
        utils.startUpload(306, "files", map, adapter.getValue(), new UploadUtils.OnUploadProcessListener() {

            @Override
            public void onError(Throwable throwable) {
                handleError(throwable);
                removeProgressDialog();
            }

            @Override
            public void handleStatus(int loadLevel, String reason) {
                handleErrorStatus(loadLevel, reason);
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
                isPublishing = false;
            }

            @Override
            public void onUploadDone(String result) {
                BaseBean base = new Gson().fromJson(result, BaseBean.class);
                // Status 1 counts as success: isUpdate is set, ActivityDetailActivity opens with
                // the returned activityid and this screen finishes. The server message is shown as
                // a toast on success and on failure.
                if (base.status == 1) {
                    isUpdate = true;
                    Intent intent = new Intent(InitiateActivityActivity.this, ActivityDetailActivity.class);
                    intent.putExtra("activityId", base.activityid);
                    startActivity(intent);
                    finish();
                }
                ToastUtils.showToast(InitiateActivityActivity.this, base.message);
            }

            @Override
            public void initUpload() {

            }
        });
    }

    private void showDataDialog(){
        final Dialog mDialog = new Dialog(this, R.style.dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_select_data, null);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 90% of the screen width; for example, a 1080 px screen gives 972 px.
        lp.width = (int) (MyUtils.getScreenWidth(this) * 0.9);
        dialogWindow.setAttributes(lp);
        DatePicker picker = (DatePicker) content.findViewById(R.id.datePicker);
        Calendar cal= Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month that is passed to
        // setDate.
        int month=cal.get(Calendar.MONTH) + 1;
        picker.setMode(DPMode.SINGLE);
        picker.setDate(year, month);
        picker.setOnDatePickedListener(new MonthView.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                //yyyy-M-d ---> yyyy-MM-dd
                String picked = DateUtil.getStringByFormat(date, "yyyy-M-d", "yyyy-MM-dd");
                // When compare2Date returns true for today's date and the picked date, the date is
                // rejected with the tip_today toast and the dialog stays open. Otherwise the date
                // is stored, the dialog closes and tv_data shows DateUtil.getMD of the date.
                if (DateUtil.compare2Date(DateUtil.getCurrentDate(DateUtil.dateFormatYMD), picked,
                                          DateUtil.dateFormatYMD)) {
                    ToastUtils.showToast(InitiateActivityActivity.this, R.string.tip_today);
                } else {
                    selectData = picked;
                    mDialog.dismiss();
                    tv_data.setText(DateUtil.getMD(selectData));
                }
            }

        });

    }

    /**
     * Finishes at once only when both texts are empty and there is no theme, no picture and no
     * race. A race preset from the intent counts as input, so that case asks for confirmation
     * first.
     */
    private void exitOrder() {
        String etStr = et.getText().toString();
        String contentStr = et_content.getText().toString();
        if (StringUtils.isEmpty(etStr) && StringUtils.isEmpty(contentStr)
                    && checkThemeInfo == null && adapter.getValue().size() <= 0 && raceName == null) {
            finish();
        }else{
            showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_acitivty_exit),
                       new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int i) {
                               finish();
                           }
                       });
        }
    }

    @Override
    public void finish() {
        // The launching intent is reused as the result data, so the caller gets back its own
        // extras plus "update". RESULT_OK is set even when nothing was published.
        Intent data = getIntent();
        data.putExtra("update", isUpdate);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitOrder so that unsaved input asks for confirmation; every other key
        // returns false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrder();
            return true;
        }
        return false;
    }
}
