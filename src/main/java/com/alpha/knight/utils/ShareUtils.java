package com.alpha.knight.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：底部面板选择微信、朋友圈、QQ、微博，或直接分享到一个平台（友盟分享）。
 * shareType：1 链接，2 网络/本地图片，3 邀请好友使用本应用，4 Bitmap 图片。
 */
public class ShareUtils {

    public static final int TYPE_LINK = 1;
    public static final int TYPE_IMAGE_URL = 2;
    public static final int TYPE_INVITE = 3;
    public static final int TYPE_BITMAP = 4;

    private static final String[] TARGET_NAMES = {"微信", "朋友圈", "QQ", "微博"};
    private static final SHARE_MEDIA[] TARGETS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /** 分享图片（imageUrl 或 bitmap），text 为附带文字 */
    public void showShareDialog(String imageUrl, Bitmap bitmap, String text, int shareType) {
        showShareDialog(null, text, imageUrl, bitmap, null, shareType, null);
    }

    /** 分享链接：标题、描述、缩略图（imageUrl 或 thumb）、链接 */
    public void showShareDialog(String title, String content, String imageUrl, Bitmap thumb, String targetUrl, int shareType) {
        showShareDialog(title, content, imageUrl, thumb, targetUrl, shareType, null);
    }

    /** tip 不为空时显示在面板上方 */
    public void showShareDialog(final String title, final String content, final String imageUrl, final Bitmap thumb,
                                final String targetUrl, final int shareType, String tip) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = MyUtils.dip2px(activity, 16);
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = text(tip, 14);
            tvTip.setPadding(padding, padding, padding, 0);
            root.addView(tvTip);
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TARGETS.length; i++) {
            final SHARE_MEDIA platform = TARGETS[i];
            TextView target = text(TARGET_NAMES[i], 15);
            target.setPadding(0, padding, 0, padding);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    shareByType(title, content, imageUrl, thumb, targetUrl, shareType, platform);
                }
            });
            row.addView(target, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        TextView cancel = text("取消", 15);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView text(String s, int sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void shareByType(String title, String content, String imageUrl, Bitmap thumb, String targetUrl,
                             int shareType, SHARE_MEDIA platform) {
        switch (shareType) {
            case TYPE_INVITE:
                String name = MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUserInfo().nickname : "";
                share(null, null, activity.getString(R.string.share_title),
                        activity.getString(R.string.share_code_content, name), KnightConstans.shareurl, platform);
                break;
            case TYPE_IMAGE_URL:
            case TYPE_BITMAP:
                share(imageUrl, thumb, null, content, null, platform);
                break;
            default:
                share(imageUrl, thumb, title, content, targetUrl, platform);
                break;
        }
    }

    /**
     * 直接分享到 platform：有 targetUrl 时分享链接（图片作缩略图），否则分享图片（imageUrl 或 bitmap）和文字。
     */
    public void share(String imageUrl, Bitmap bitmap, String title, String text, String targetUrl, SHARE_MEDIA platform) {
        UMImage image = null;
        if (bitmap != null) {
            image = new UMImage(activity, bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(activity, imageUrl);
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        if (!TextUtils.isEmpty(targetUrl)) {
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
            web.setDescription(TextUtils.isEmpty(text) ? title : text);
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else {
            if (image != null) {
                action.withMedia(image);
            }
            if (!TextUtils.isEmpty(text)) {
                action.withText(text);
            }
        }
        action.share();
    }

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
