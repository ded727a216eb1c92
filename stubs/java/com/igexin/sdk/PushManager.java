// Stand-in for the Getui push SDK (not served on Maven Central): the client-id query the login
// screens make and the receipt the push handlers send for a message. No push service is
// initialised here, so there is no client id; a receipt is taken as sent.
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
        return true;
    }
}
