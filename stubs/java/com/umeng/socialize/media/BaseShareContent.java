// Stand-in for the Umeng social share SDK (not served on Maven Central): what a platform's
// share carries (text, title, link, image); nothing is shared, so nothing is kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {


    public void setShareContent(String shareContent) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareImage(UMImage shareImage) {
    }
}
