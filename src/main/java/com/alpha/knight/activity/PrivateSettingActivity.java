/*
 * Shows the photo-permission settings screen, with two clickable rows that both report to one
 * click handler. Only the ll_look row leads anywhere: it opens LookSettingActivity.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;

public class PrivateSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.ll_add_friend)
    LinearLayout ll_add_friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        ButterKnife.bind(this);
        setTitle(R.string.photo_permission_setting);
        initView();
    }

    private void initView() {
        ll_look.setOnClickListener(this);
        ll_add_friend.setOnClickListener(this);
    }

    /**
     * The view id decides the action, and only R.id.ll_look starts a new screen, through the
     * startActivity(Class) overload.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_look) {
            startActivity(LookSettingActivity.class);
        }
    }
}
