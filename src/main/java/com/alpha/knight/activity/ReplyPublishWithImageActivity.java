package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ChoosePicAdapter;
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.UploadUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a comment with pictures: on a horse (default), a club ("page" 2) or a ride ("page" 3,
 * where "scoreid", "reply" and "photos" carry the comment being edited). The text and the new
 * pictures go up in one upload; the caller gets "add" = true.
 */
public class ReplyPublishWithImageActivity extends BaseActivity {

    private static final int PAGE_RACE = 2;
    private static final int PAGE_TRACE = 3;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.ll_sync_wx)
    LinearLayout ll_sync_wx;
    @BindView(R.id.ll_other_see)
    LinearLayout ll_other_see;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.cb2)
    CheckBox cb2;

    private int page;
    private int id;
    private int scoreid;
    private ChoosePicAdapter adapter;
    /** Pictures of the edited comment: their URL in the grid and their id on the server. */
    private Map<String, Integer> oldPhotos = new HashMap<>();
    private boolean isPublishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_publish_image);
        ButterKnife.bind(this);
        setTitle(R.string.publish_comment);
        page = getIntent().getIntExtra("page", 0);
        id = getIntent().getIntExtra("id", 0);
        scoreid = getIntent().getIntExtra("scoreid", 0);

        adapter = new ChoosePicAdapter(this);
        gridView.setAdapter(adapter);
        String reply = getIntent().getStringExtra("reply");
        if (reply != null) {
            et_content.setText(reply);
            et_content.setSelection(reply.length());
        }
        ArrayList<PhotoInfo> photos = getIntent().getParcelableArrayListExtra("photos");
        if (photos != null && photos.size() > 0) {
            ArrayList<String> urls = new ArrayList<>();
            for (PhotoInfo photo : photos) {
                String url = MyUtils.getThumbUrl(photo.imgurl);
                oldPhotos.put(url, photo.id);
                urls.add(url);
            }
            adapter.addAll(urls);
        }

        ll_other_see.setVisibility(page == PAGE_TRACE ? View.VISIBLE : View.GONE);
        ll_sync_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!cb.isChecked());
            }
        });
        ll_other_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb2.setChecked(!cb2.isChecked());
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

    private void publish() {
        final String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content) && adapter.getValue().isEmpty()) {
            ToastUtils.showToast(this, R.string.hint_comment);
            return;
        }
        if (isPublishing) {
            return;
        }
        isPublishing = true;
        // Pictures already on the server are kept by id; only local ones are uploaded.
        ArrayList<String> files = new ArrayList<>();
        StringBuilder keep = new StringBuilder();
        for (String path : adapter.getValue()) {
            Integer photoId = oldPhotos.get(path);
            if (photoId != null) {
                keep.append(keep.length() > 0 ? "," : "").append(photoId);
            } else {
                files.add(path);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("content", content);
        int type;
        if (page == PAGE_TRACE) {
            type = 300;
            params.put("scoreid", scoreid + "");
            params.put("isopen", cb2.isChecked() + "");
            params.put("photoids", keep.toString());
        } else {
            type = page == PAGE_RACE ? 301 : 302;
        }
        MyUtils.hideKeyboard(this, et_content);
        showProgressDialog();
        new UploadUtils().startUpload(type, "files", params, files, new UploadUtils.OnUploadProcessListener() {
            @Override
            public void initUpload() {
            }

            @Override
            public void onUploadDone(String responseMsg) {
                ToastUtils.showToast(ReplyPublishWithImageActivity.this, R.string.publish_comment_success);
                if (cb.isChecked()) {
                    syncToWeixin(content);
                }
                Intent intent = getIntent();
                intent.putExtra("add", true);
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

    /** Shares the commented page to WeChat moments with the comment as its text. */
    private void syncToWeixin(String content) {
        String path = page == PAGE_TRACE ? KnightConstans.share_trace_score
                : page == PAGE_RACE ? KnightConstans.share_race_url : KnightConstans.share_horse_url;
        new ShareUtils(this).share(null, null, getString(R.string.app_name), content,
                KnightConstans.shareurl + path + id, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChoosePicAdapter.REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
            adapter.addAll(data.getStringArrayListExtra("listSelectPath"));
        }
    }
}
