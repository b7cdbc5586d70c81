package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.GetMailsBean;
import com.alpha.knight.db.MessageDao;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;

/**
 * One mail or notice (extra "message"). Opening it marks it read in MessageDao and tells the
 * list (ACTION_NOTIFY_MESSAGE_READ) to redraw its "new" markers.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setTitle(R.string.message_detail);
        GetMailsBean.Mail mail = (GetMailsBean.Mail) getIntent().getSerializableExtra("message");
        if (mail == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(mail.title);
        ((TextView) findViewById(R.id.tv_time)).setText(StringUtils.isEmpty(mail.sendtime) ? "" : mail.sendtime.replace("T", " "));
        // Mails carry their body in text, notices in suject.
        ((TextView) findViewById(R.id.tv_content)).setText(StringUtils.isEmpty(mail.text) ? mail.suject : mail.text);
        ImageView iv_image = findViewById(R.id.iv_image);
        if (StringUtils.isEmpty(mail.img)) {
            iv_image.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(mail.img, 3), iv_image);
        }
        if (MyApplication.getInstance().isLogin()) {
            MessageDao md = new MessageDao(this);
            if (!md.isMessageRead(mail.id)) {
                md.initDatas(mail);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(KnightConstans.ACTION_NOTIFY_MESSAGE_READ));
            }
        }
    }
}
