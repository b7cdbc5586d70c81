package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.NewsDetail;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;
import com.alpha.knight.view.VerticalScrollView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A news article (extras "id", "title", "commentcount"; "image" is the list thumbnail) with its
 * comments through ReplyHelper (page 1), paged as the page scrolls to the bottom.
 */
public class NewsDetailActivity extends BaseActivity {

    private static final int PAGE_NEWS = 1;

    private LoadingViewLayout loadingView;
    private MyWebView webView;
    private ReplyHelper replyHelper;
    private int id;
    private int commentcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setTitle(R.string.news_detail);
        id = getIntent().getIntExtra("id", 0);
        commentcount = getIntent().getIntExtra("commentcount", 0);
        String title = getIntent().getStringExtra("title");
        TextView tv_title = findViewById(R.id.tv_title);
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        webView = findViewById(R.id.webView);
        VerticalScrollView sv = findViewById(R.id.sv);
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getNewsDetail();
            }
        });
        replyHelper = new ReplyHelper(this, commentcount);
        replyHelper.addReply(id, PAGE_NEWS, (LinearLayout) findViewById(R.id.layout_reply), replyHelper);
        sv.setOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                replyHelper.getComment(false);
            }
        });
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyHelper.showInputDialog(null);
            }
        });
        loadingView.showLoading();
        getNewsDetail();
    }

    private void getNewsDetail() {
        addSubscription(ApiRequest.getNewsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(NewsDetail bean) {
                        if (bean.status == 1 && bean.data != null && bean.data.size() > 0) {
                            loadingView.showContentView();
                            MyUtils.setWebView(webView, bean.data.get(0).subject);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                }));
    }

    /** The reply thread of a comment (request 1) returns how many replies were added in "num". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            replyHelper.update(commentcount + data.getIntExtra("num", 0));
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
