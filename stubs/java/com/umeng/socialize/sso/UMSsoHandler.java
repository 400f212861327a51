// Stand-in for Umeng social's UMSsoHandler (not served by Maven Central; no SSO clients here): does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
