// Stand-in for Umeng social's QQShareContent (not served by Maven Central).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
