/*
 * Holds a status, message and a list of ImageInfo entries, each with a name, a double distance, an
 * image URL and a last upload time.
 */
package com.alpha.knight.bean;

import java.util.List;

/**
 * @describe 首页赛事比赛图片展示
 */

public class IndexImageBean {

    public int status;
    public String message;
    public List<ImageInfo> datas;

    public class ImageInfo {
        public int id;
        public String lastRaceImageUploadTime;
        public String name;
        public double distance;
        public String raceImageUrl;
    }
}
