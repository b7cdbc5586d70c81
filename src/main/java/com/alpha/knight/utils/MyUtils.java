package com.alpha.knight.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.activity.CourseDetailActivity;
import com.alpha.knight.activity.CourseKkDetailActivity;
import com.alpha.knight.activity.CrowdfundingDetailActivity;
import com.alpha.knight.activity.ExActivityActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.HomePage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MyUtils {

    /** HomePage.type：跳转的页面，typeid 为对应的 id */
    public static final int PAGE_WEB = 1;
    public static final int PAGE_NEWS = 2;
    public static final int PAGE_ACTIVITY = 3;
    public static final int PAGE_RACE = 4;
    public static final int PAGE_COURSE = 5;
    public static final int PAGE_COURSE_KK = 6;
    public static final int PAGE_TRAVEL = 7;
    public static final int PAGE_SUMMER = 8;
    public static final int PAGE_HORSE = 9;
    public static final int PAGE_CROWDFUNDING = 10;

    private MyUtils() {
    }

    /** 服务器相对路径的图片地址；size 为缩略图档位（服务器可忽略） */
    public static String getThumbUrl(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("/")) {
            return path;
        }
        return KnightConstans.picUrl + path;
    }

    public static String getThumbUrl(String path, int size) {
        String url = getThumbUrl(path);
        return url.startsWith(KnightConstans.picUrl) ? url + (url.contains("?") ? "&" : "?") + "size=" + size : url;
    }

    /** 骑士等级徽章图片地址 */
    public static String getLevleRes(int grade) {
        return KnightConstans.gradeUrl + "grade/" + grade + ".png";
    }

    /** 马匹分组的等级图标，0、1 组无图标 */
    public static int getHorseLevelImage(int groupid) {
        switch (groupid) {
            case 2:
                return R.drawable.horse_level_middle;
            case 3:
                return R.drawable.horse_level_senior;
            default:
                return 0;
        }
    }

    /** 去掉小数末尾的 0 和小数点，如 12.50 → 12.5，75.0 → 75 */
    public static String subZeroAndDot(double value) {
        return subZeroAndDot(BigDecimal.valueOf(value).toPlainString());
    }

    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return s;
    }

    /** 四舍五入保留两位小数 */
    public static double formatDouble(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 四舍五入保留一位小数 */
    public static double formatDouble1(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isExistFile(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return displayMetrics(context).heightPixels;
    }

    private static DisplayMetrics displayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 打开页面时弹出键盘 */
    public static void showKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void showKeyboard(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 城市搜索：拼音里是否含有输入的拼音（忽略大小写和空格） */
    public static boolean Compare(String filter, String pinyin) {
        if (filter == null || pinyin == null) {
            return false;
        }
        return pinyin.replace(" ", "").toLowerCase(Locale.US).contains(filter.replace(" ", "").toLowerCase(Locale.US));
    }

    /** 目录下的图片文件路径 */
    public static ArrayList<String> GetAllImagesFilesPathFromFolder(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /** 拨打电话（调用方已申请 CALL_PHONE 权限） */
    public static void callPhone(Activity activity, String tel) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    /** 有教练身份打开教练详情，否则打开骑士详情 */
    public static void jumpToFriedDetailOrCoachDetail(Activity activity, int coachId, int userId) {
        Intent intent;
        if (coachId > 0) {
            intent = new Intent(activity, CoachDetailActivity.class);
            intent.putExtra("id", coachId);
        } else {
            intent = new Intent(activity, FriendDetailActivity.class);
            intent.putExtra("id", userId);
        }
        activity.startActivity(intent);
    }

    /** 用地图应用打开这个位置 */
    public static void locationPosition(Activity activity, String address, double latitude, double longitude) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + (StringUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")"));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "未找到地图应用");
        }
    }

    public static void setWebView(WebView webView, String html) {
        setWebView(webView, html, 0, false);
    }

    /** fontSize：默认字号 */
    public static void setWebView(WebView webView, String html, int fontSize) {
        setWebView(webView, html, fontSize, false);
    }

    /** transparent：透明背景（放在对话框里） */
    public static void setWebView(WebView webView, String html, boolean transparent) {
        setWebView(webView, html, 0, transparent);
    }

    /** 显示服务器给的 HTML 片段，图片按宽度缩放 */
    private static void setWebView(WebView webView, String html, int fontSize, boolean transparent) {
        if (fontSize > 0) {
            webView.getSettings().setDefaultFontSize(fontSize);
        }
        if (transparent) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        String body = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(KnightConstans.picUrl, body, "text/html", "utf-8", null);
    }

    /** 二维码 */
    public static Bitmap Create2DCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400, hints));
    }

    /** 条形码（Code 128） */
    public static Bitmap creatBarcode(String content) throws WriterException {
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 600, 200));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 已下载这个版本的安装包时打开安装界面并返回 true，否则返回 false */
    public static boolean installApk(String versionName, Context context) {
        File apk = new File(KnightConstans.savePathFile + "/knight" + versionName + ".apk");
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** 打开 HomePage（横幅、外部链接）指向的页面，见 PAGE_* */
    public static void redictPage(Activity activity, HomePage page) {
        if (page == null) {
            return;
        }
        if (page.islogin && !MyApplication.getInstance().isLoginAndJumpTologin(activity)) {
            return;
        }
        Intent intent;
        switch (page.type) {
            case PAGE_NEWS:
                intent = new Intent(activity, NewsDetailActivity.class);
                intent.putExtra("id", page.typeid);
                intent.putExtra("title", page.title);
                break;
            case PAGE_ACTIVITY:
                intent = new Intent(activity, ActivityDetailActivity.class);
                intent.putExtra("activityId", page.typeid);
                break;
            case PAGE_RACE:
                intent = new Intent(activity, RaceDetailCoverActivity.class);
                intent.putExtra("id", page.typeid);
                break;
            case PAGE_COURSE:
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("courseid", page.typeid);
                break;
            case PAGE_COURSE_KK:
                intent = new Intent(activity, CourseKkDetailActivity.class);
                intent.putExtra("courseid", page.typeid);
                intent.putExtra("appointdate", page.date);
                break;
            case PAGE_TRAVEL:
            case PAGE_SUMMER:
                intent = new Intent(activity, ExActivityActivity.class);
                intent.putExtra("id", page.typeid);
                intent.putExtra("page", page.type == PAGE_TRAVEL ? ExActivityActivity.TRAVEL : ExActivityActivity.SUMMER);
                intent.putExtra("url", getThumbUrl(page.imgurl, 2));
                break;
            case PAGE_HORSE:
                intent = new Intent(activity, HorseDetailActivity.class);
                intent.putExtra("id", page.typeid);
                break;
            case PAGE_CROWDFUNDING:
                intent = new Intent(activity, CrowdfundingDetailActivity.class);
                intent.putExtra("id", page.typeid);
                break;
            default:
                String url = !StringUtils.isEmpty(page.url) ? page.url : page.shareurl;
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", page.title);
                break;
        }
        activity.startActivity(intent);
    }
}
