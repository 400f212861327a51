// Stand-in for Umeng social's SinaShareContent (not served by Maven Central).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
