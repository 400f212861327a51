// Stand-in for Umeng social's SocializeConfig (not served by Maven Central): platform settings are accepted and ignored;
// the last SSO handler set is kept.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private UMSsoHandler ssoHandler;

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    /**
     * requestCode is ignored; Umeng picks the handler registered for it.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandler;
    }
}
