/*
 * Shows a single race announcement. onCreate binds the views, reads the announcement id from the
 * launching intent and passes it to getData. getData fetches the announcement on an io scheduler
 * and delivers the result on the main thread. A status of 1 fills the time and content views. Any
 * other status, and any request error, goes to the base class error handlers.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.AnnouncementBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnnounceActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ButterKnife.bind(this);
        setTitle(R.string.race_annoucement);
        //公告ID
        int id = getIntent().getIntExtra("id", 1);
        // When the intent carries no "id" extra, getIntExtra supplies 1, so announcement 1 is
        // requested.
        getData(id);
    }

    private void getData(int id) {
        // The subscription is handed to addSubscription rather than kept in a field of this class.
        addSubscription(ApiRequest.getRaceAnnouncement(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnnouncementBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(AnnouncementBean b) {
                        // Only status 1 counts as success. Every other value is routed to the
                        // error handler together with the server message.
                        if (b.status == 1) {
                            // The time view is written only for a non-empty createTime. replace
                            // turns every "T" into a space, so a value with a T between its date
                            // and time parts shows a space there instead.
                            if (!TextUtils.isEmpty(b.announcement.createTime))
                                tv_time.setText(b.announcement.createTime.replace("T", " "));
                            tv_content.setText(b.announcement.announcement);
                        } else {
                            // The false passed here differs from the true that onError passes to
                            // handleError.
                            handleErrorStatus(b.status, b.message, false);
                        }
                    }
                }));
    }

}
