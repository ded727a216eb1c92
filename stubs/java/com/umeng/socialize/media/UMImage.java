// Stand-in for the Umeng social share SDK (not served on Maven Central): a share image taken from
// a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {


    public UMImage(Context context, int resId) {
    }
}
