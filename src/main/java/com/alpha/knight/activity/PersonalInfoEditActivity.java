/*
 * Lets the user edit one line of text passed in the "title" and "value" extras, and returns the
 * edited text. onCreate shows the title, fills the field, moves the cursor to the end and opens
 * the keyboard. Confirming stores the trimmed text as "value" on the launching intent with
 * RESULT_OK, while the navigation button just finishes.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.SuperEditText;

/**
 *EditText里的内容编辑页面
 */

public class PersonalInfoEditActivity extends BaseActivity {


    /**
     * Looked up with findViewById in onCreate rather than by ButterKnife, so it stays null until
     * onCreate has run.
     */
    SuperEditText et;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);


        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String value = intent.getStringExtra("value");


        setTitle(title);
        et = (SuperEditText) findViewById(R.id.et);

        // The field is filled only when StringUtils.isEmpty rejects value; otherwise it keeps the
        // text from the layout.
        if(!StringUtils.isEmpty(value)) {
            et.setText(value);
        }
        //光标移到末尾并呼出键盘
        et.setSelection(et.getText().length());
        MyUtils.showKeyboard(this);



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.hideKeyboard(PersonalInfoEditActivity.this);
                finish();
            }
        });

        initMenu();
    }

    private void initMenu(){
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String edittext = et.getText().toString();

                // The launching intent is returned, so the caller also gets its own "title" extra
                // back.
                Intent intent = getIntent();
                // No input is rejected here: "  abc " comes back as "abc", and blank input comes
                // back as an empty string.
                intent.putExtra("value", edittext.trim());
                setResult(RESULT_OK, intent);

                MyUtils.hideKeyboard(PersonalInfoEditActivity.this);
                finish();

                return true;
            }
        });
    }

}
