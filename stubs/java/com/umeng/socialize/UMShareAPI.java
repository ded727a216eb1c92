// Stand-in for Umeng share 6.x (not served on Maven Central): the result hand-over a screen makes
// after a share or login page returns. No share SDK runs here, so there is nothing to hand it to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
