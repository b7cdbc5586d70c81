package com.alpha.knight.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alpha.knight.R;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** 升级分享图：主题色底，上方圆形头像，下方等级徽章 */
    public static Bitmap genlevelUpImage(Context context, Bitmap level, Bitmap head) {
        int width = 720;
        int height = 900;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(ContextCompat.getColor(context, R.color.blue_index));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int headSize = 240;
        RectF headRect = new RectF((width - headSize) / 2f, 120, (width + headSize) / 2f, 120 + headSize);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(headRect.centerX(), headRect.centerY(), headSize / 2f + 8, paint);
        if (head != null) {
            canvas.drawBitmap(head, null, headRect, paint);
        }
        if (level != null) {
            int levelWidth = 360;
            int levelHeight = level.getWidth() > 0 ? levelWidth * level.getHeight() / level.getWidth() : levelWidth;
            Rect levelRect = new Rect((width - levelWidth) / 2, 440, (width + levelWidth) / 2, 440 + levelHeight);
            canvas.drawBitmap(level, null, levelRect, paint);
        }
        return result;
    }

    /** 把已布局的 view 画成 Bitmap（白底） */
    public static Bitmap getBitmapByView(View view, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(context, R.color.white));
        view.draw(canvas);
        return bitmap;
    }
}
