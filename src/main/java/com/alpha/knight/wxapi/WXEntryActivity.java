/*
 * Takes all WeChat callback handling unchanged from Umeng's callback activity.
 */
package com.alpha.knight.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
