/*
 * Shows one text box for user feedback, capped at 70 characters, with a live remaining-character
 * count and a confirm menu action that sends the text to the server. onCreate binds the views,
 * sets the back arrow to finish, installs the length watcher and then builds the menu. The confirm
 * item calls save, which rejects empty text and otherwise posts it, closing the screen when the
 * reply has a positive status.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SuperEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until setContentView and bind have
     * run.
     */
    @BindView(R.id.et)
    SuperEditText et;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must come after setContentView, since the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle(R.string.feedback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            // Latest full text seen by onTextChanged. afterTextChanged measures the length from
            // this rather than from its own argument.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart=et.getSelectionStart();
                editEnd = et.getSelectionEnd();
                // Over 70, removes the excess characters before the selection start, up to the selection end. For
                // example, 71 characters with the cursor at 71 calls delete(70, 71). setText then
                // runs this watcher again with the shorter text.
                if (temp.length() > 70) {
                    ToastUtils.showToast(FeedbackActivity.this, R.string.input_limit);
                    // setText runs this watcher again, which overwrites editStart.
                    int start = editStart - (temp.length() - 70);
                    s.delete(start, editEnd);
                    et.setText(s);
                    // Puts the cursor back where the removed characters began, because setText
                    // does not keep the earlier cursor position.
                    et.setSelection(start);
                    tv_count.setText("0");
                }
                // Shows how many characters remain. For example, 25 typed characters show 45.
                tv_count.setText(70 - temp.length() + "");
            }
        });

        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reads the box at the moment of the click, so whatever text it holds then is what
                // gets sent.
                save(et.getText().toString());
                return true;
            }
        });
    }

    /**
     * Empty text stops here with a prompt and sends nothing. Whitespace-only text is not empty to
     * TextUtils.isEmpty, so it is sent as is.
     */
    private void save(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, R.string.please_input_feedback);
            return;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);

        showProgressDialog();
        // The request runs on an IO thread and its results arrive on the main thread, so the
        // callbacks can update views, show toasts and finish the activity.
        addSubscription(ApiRequest.feedBack(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                // The dialog is removed on completion or on error. After a successful onNext,
                // finish closes the screen anyway.
                removeProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                removeProgressDialog();
                handleError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Only a positive status counts as success. Zero or a negative status goes to
                // handleErrorStatus with the server's message and leaves the screen open with the
                // text intact.
                if (baseBean.status > 0) {
                    MyUtils.hideKeyboard(FeedbackActivity.this);
                    ToastUtils.showToast(FeedbackActivity.this, R.string.feedback_success);
                    FeedbackActivity.this.finish();
                } else {
                    handleErrorStatus(baseBean.status, baseBean.message);
                }
            }
        }));
    }


}
