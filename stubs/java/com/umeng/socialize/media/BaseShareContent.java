// Stand-in for Umeng social's share-content base class (not served by Maven Central): title, text, target url and image.
package com.umeng.socialize.media;

public class BaseShareContent {
    private String title, shareContent, targetUrl;
    private UMImage shareMedia;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareMedia(UMImage image) {
        shareMedia = image;
    }

    public UMImage getShareMedia() {
        return shareMedia;
    }
}
