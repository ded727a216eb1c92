// Stand-in for the Umeng social share SDK (not served on Maven Central): the newer entry point
// that takes an activity result back from a share or sign-in app; none is ever started here, so
// there is no result to handle.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
