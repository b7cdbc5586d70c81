package com.alpha.knight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MyAdapterForNineGridImageView;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.trace.GetTraceComment;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The evaluation of a ride (extras from TraceScoreActivity: "id" ride, "comment_id", "reply",
 * "nickname", "headurl", "photos", "isOther"), refreshed from RidingRecord/GetCommentInfo. The
 * rider may delete their own; the result then carries "add" = true so the ride page reloads.
 */
public class TraceReplyActivity extends BaseActivity {

    private int commentId;
    private NineGridImageView<PhotoInfo> ng_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_reply);
        setTitle(R.string.comments_detail);
        ng_iv = findViewById(R.id.ng_iv);
        commentId = getIntent().getIntExtra("comment_id", 0);
        ArrayList<PhotoInfo> photos = getIntent().getParcelableArrayListExtra("photos");
        show(getIntent().getStringExtra("headurl"), getIntent().getStringExtra("nickname"), null,
                getIntent().getStringExtra("reply"), photos);
        if (!getIntent().getBooleanExtra("isOther", false)) {
            toolbar.addRightView(R.drawable.bg_corners_blue, R.string.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getString(R.string.tip), getString(R.string.tip_deleteComment), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete();
                        }
                    });
                }
            });
        }
        getComment();
    }

    private void show(String headurl, String nickname, String time, String content, List<PhotoInfo> photos) {
        GlideImageLoader.loadCircleHeadDefault(this, MyUtils.getThumbUrl(headurl), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(nickname);
        ((TextView) findViewById(R.id.tv_time)).setText(StringUtils.isEmpty(time) ? "" : time.replace("T", " "));
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        if (photos == null || photos.size() == 0) {
            ng_iv.setVisibility(View.GONE);
        } else {
            ng_iv.setVisibility(View.VISIBLE);
            ng_iv.setAdapter(new MyAdapterForNineGridImageView(photos, this, ng_iv));
            ng_iv.setImagesData(photos);
        }
    }

    private Map<String, Object> idMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", commentId);
        return map;
    }

    private void getComment() {
        addSubscription(ApiRequest.getTraceComment(idMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTraceComment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetTraceComment bean) {
                        if (bean.status == 1 && bean.data != null) {
                            GetTraceComment.TraceComment c = bean.data;
                            show(c.headurl, c.nickname, c.addtime, c.title, c.photos);
                            TextView tv_race = findViewById(R.id.tv_race);
                            tv_race.setText((StringUtils.isEmpty(c.racename) ? "" : c.racename) + (StringUtils.isEmpty(c.itemname) ? "" : " · " + c.itemname));
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void delete() {
        showProgressDialog();
        addSubscription(ApiRequest.delRidLogComment(idMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTraceComment>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetTraceComment bean) {
                        if (bean.status == 1) {
                            ToastUtils.showToast(TraceReplyActivity.this, R.string.tip_delete);
                            setResult(RESULT_OK, new Intent().putExtra("add", true));
                            finish();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }
}
