// Stand-in for the Umeng social share SDK (not served on Maven Central): the share result
// callback (onStart, then onComplete with platform and status code, 200 meaning shared).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }
}
