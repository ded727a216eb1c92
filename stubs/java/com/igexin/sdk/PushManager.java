// Stand-in for the Getui push SDK (not served on Maven Central): the client's handle on the
// push service. No Getui service runs here: no client id is ever assigned (getClientid gives
// null, as before registration) and a feedback receipt is never sent (false).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return null;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
