// Stand-in for Umeng social's SHARE_MEDIA (not served by Maven Central): platforms, toString() gives the platform name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE("weixin_circle"), WEIXIN("weixin"), QQ("qq"), SINA("sina"), QZONE("qzone"), TENCENT("tencent");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
