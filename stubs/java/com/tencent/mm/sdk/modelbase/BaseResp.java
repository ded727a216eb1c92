// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): WeChat's answer to a
// request: errCode (0 = success) and the request type (5 = pay). No WeChat exists here, so none is
// ever made.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
