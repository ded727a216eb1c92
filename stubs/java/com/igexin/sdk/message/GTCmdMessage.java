// Stand-in for the Getui push SDK (not served on Maven Central): a command result; its action
// code tells which kind it is.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
