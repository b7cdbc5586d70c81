package com.alpha.knight.helper;

import android.content.Intent;

/**
 * 录制页返回的结果：视频路径 "path"、缩略图路径数组 "thumbnail"、时长 "duration"（毫秒）。
 */
public class RecordResult {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_THUMBNAIL = "thumbnail";
    public static final String EXTRA_DURATION = "duration";

    private final String path;
    private final String[] thumbnail;
    private final long duration;

    public RecordResult(Intent data) {
        path = data == null ? null : data.getStringExtra(EXTRA_PATH);
        String[] thumbs = data == null ? null : data.getStringArrayExtra(EXTRA_THUMBNAIL);
        // 调用方直接读 [0]，没有缩略图时给一个空位
        thumbnail = thumbs != null && thumbs.length > 0 ? thumbs : new String[1];
        duration = data == null ? 0 : data.getLongExtra(EXTRA_DURATION, 0);
    }

    public String getPath() {
        return path;
    }

    public String[] getThumbnail() {
        return thumbnail;
    }

    public long getDuration() {
        return duration;
    }
}
