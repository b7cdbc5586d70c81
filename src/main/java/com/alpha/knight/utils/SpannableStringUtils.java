package com.alpha.knight.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alpha.knight.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpannableStringUtils {

    /** "@昵称"，到空白或冒号为止 */
    private static final Pattern MENTION = Pattern.compile("@[^\\s:：@]+");

    private SpannableStringUtils() {
    }

    /** 评论正文，"@昵称" 用主题蓝色显示 */
    public static CharSequence getSpan(Context context, String content) {
        if (content == null) {
            return "";
        }
        SpannableString span = new SpannableString(content);
        Matcher m = MENTION.matcher(content);
        int color = ContextCompat.getColor(context, R.color.blue_index);
        while (m.find()) {
            span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
