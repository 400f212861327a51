// Stand-in for Umeng social's UMServiceFactory (not served by Maven Central).
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
