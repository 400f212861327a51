// Stand-in for Umeng social's SocializeEntity (not served by Maven Central): plain holder.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
