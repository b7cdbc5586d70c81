/*
 * Holds whether sharing is enabled, plus the title, content and image URL to share. The only
 * constructor sets all four fields, so there is no no-argument constructor.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

/**
 * @describe 分享功能
 */

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public boolean enableShare;
    public String title;
    public String content;
    public String imageUrl;

    public ShareInfo(boolean enableShare, String title, String content, String imageUrl) {
        this.enableShare = enableShare;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }
}
