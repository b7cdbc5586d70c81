/*
 * Response model whose data wraps one ExpoTradeInfo in details together with its list of photo
 * files.
 */
package com.alpha.knight.bean.expotrade;

import com.alpha.knight.bean.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 展览 交易 列表页面
 */
public class ExpoTradeDetailBean implements Serializable {

    public int status;
    public String message;
    public ExpoTradeDetail data;

    public class ExpoTradeDetail implements Serializable {
        public ExpoTradeInfo details;
        public ArrayList<PhotoInfo> files;

    }


}
