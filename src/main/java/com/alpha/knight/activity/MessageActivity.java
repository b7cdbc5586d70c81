/*
 * Shows the message screen: it tints the status bar white, binds views, then puts a new
 * conversation-list fragment into the container view with a replace transaction.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.fragment.EaseConversationListFragment;
import com.alpha.knight.utils.StatusBarUtil;

public class MessageActivity extends BaseActivity {

    private EaseConversationListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 45);
        ButterKnife.bind(this);
        // replace runs on every onCreate, so when the activity is recreated a new fragment takes
        // the place of any one the fragment manager restored into the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = new EaseConversationListFragment();
        transaction.replace(R.id.container, mFragment);
        transaction.commit();
    }
}
