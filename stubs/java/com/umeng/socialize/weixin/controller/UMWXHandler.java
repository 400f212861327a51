// Stand-in for Umeng social's UMWXHandler (not served by Maven Central; no WeChat client here).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void showCompressToast(boolean show) {
    }
}
