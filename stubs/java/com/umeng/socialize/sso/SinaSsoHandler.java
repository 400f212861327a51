// Stand-in for Umeng social's SinaSsoHandler (not served by Maven Central).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
