/*
 * Edits a height and a weight passed in as the intent extras "height" and "weight", and hands the
 * edited pair back to the caller. onCreate binds the two SuperEditText fields through ButterKnife
 * and fills them. It attaches a watcher to each field that empties it whenever its first character
 * is rejected, then builds the confirm menu. Confirming with both fields filled writes the values
 * into the launching intent and finishes with RESULT_OK; the navigation button finishes without
 * setting a result.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SuperEditText;

public class PersonalHeightActivity extends BaseActivity {


    @BindView(R.id.et_height)
    SuperEditText et_height;
    @BindView(R.id.et_weight)
    SuperEditText et_weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo_height_weight);
        // The bind must follow setContentView and come before the fields are used below, because
        // it is what fills et_height and et_weight.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String height = intent.getStringExtra("height");
        String weight = intent.getStringExtra("weight");

        setTitle(R.string.weight_height);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.hideKeyboard(PersonalHeightActivity.this);
                finish();
            }
        });


        // A missing extra gives null, which setText shows as an empty field.
        et_height.setText(height);
        et_weight.setText(weight);


        //以0开头的输入会被清空
        et_height.addTextChangedListener(new TextWatcher() {

            String digits = "0";

            // temp holds the last filtered text. A change equal to it is the watcher's own setText
            // coming back, and returning early stops the recursion.
            String temp = "";


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                if (str.equals(temp)) {
                    return;
                }

                StringBuffer buffer = new StringBuffer();
                // Each pass tests str.charAt(0), not the character at i, so all characters are
                // either dropped or kept: "05" gives "" and empties the field, while "175" is
                // copied whole and nothing is reset. An empty string never enters the loop, so
                // charAt(0) is never reached.
                for (int i = 0; i < str.length(); i++) {

                    if (digits.indexOf(str.charAt(0)) >= 0) {

                    } else {
                        buffer.append(str.charAt(i));
                    }
                }
                temp = buffer.toString();
                // Only a changed result is written back. setText fires this watcher again, and the
                // cursor is moved to the end because setText moves it.
                if (!temp.equals(str)) {
                    et_height.setText(temp);
                    et_height.setSelection(temp.length());
                }
            }
        });

        //以0或小数点开头的输入会被清空
        et_weight.addTextChangedListener(new TextWatcher() {

            // A leading '0' or '.' empties the weight field, so "0.5" and ".5" are both cleared
            // while "60.5" is kept.
            String digits = "0.";
            String limit = ".";

            String temp = "";


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                if (str.equals(temp)) {
                    return;
                }

                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {

                    if (digits.indexOf(str.charAt(0)) >= 0) {

                    } else {
                        buffer.append(str.charAt(i));
                    }
                }
                // The filter works the same all-or-nothing way as the height watcher, and the same
                // temp check ends the re-entry caused by setText.
                temp = buffer.toString();
                if (!temp.equals(str)) {
                    et_weight.setText(temp);
                    et_weight.setSelection(temp.length());
                }
            }
        });

        initMenu();
    }


    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String height = et_height.getText().toString();
                String weight = et_weight.getText().toString();
                // Both fields are required; if either is empty, a toast is shown and the method
                // returns true, which keeps the screen open.
                if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                    ToastUtils.showToast(PersonalHeightActivity.this, "请填入身高和体重！");
                    return true;
                }

                // The result reuses the launching intent, so any other extras travel back and
                // "height" and "weight" are overwritten.
                Intent intent = getIntent();
                //去掉末尾无用的0
                intent.putExtra("height", MyUtils.subZeroAndDot(height));
                intent.putExtra("weight", MyUtils.subZeroAndDot(weight));
                setResult(RESULT_OK, intent);
                // The keyboard is hidden before finish on this path, as on the navigation path.
                MyUtils.hideKeyboard(PersonalHeightActivity.this);
                finish();
                return true;
            }
        });
    }

}
