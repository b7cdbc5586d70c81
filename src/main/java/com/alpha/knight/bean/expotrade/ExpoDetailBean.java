/*
 * Response model holding a list of ExpoTradeInfo items plus a details block with a collection
 * flag, image list and remark text.
 */
package com.alpha.knight.bean.expotrade;

import com.alpha.knight.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 展览 交易 列表页面
 */
public class ExpoDetailBean implements Serializable {

    /**
     * 串行ID
     */
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public List<ExpoTradeInfo> data;
    public ExpoTypeDetail details;
    /**
     * This is a non-static inner class, so each instance keeps a hidden reference to its outer
     * bean, and serialization writes that bean too.
     */
    public class ExpoTypeDetail implements Serializable {
        public boolean isCollection;
        public List<PhotoInfo> imglist;

        public String remark;
    }


}
