/*
 * Response model carrying a list of ExpoTypeInfo categories and a list of HomePage image entries,
 * alongside a status code and message.
 */
package com.alpha.knight.bean.expotrade;

import com.alpha.knight.bean.HomePage;

import java.io.Serializable;
import java.util.List;

/**
 * 展览 交易 列表页面
 */
public class ExpoTypeBean implements Serializable {

    /**
     * 串行ID
     */
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<ExpoTypeInfo> data;
    public List<HomePage> imglist;

    /**
     * This non-static inner class keeps a hidden reference to the outer bean, and that reference
     * is serialized along with each entry.
     */
    public class ExpoTypeInfo implements Serializable {
        public String remark;
        public boolean is_collection;
        public int liked;
        public int id;
        public String varieties, cover_url;
    }


}
