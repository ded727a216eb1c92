// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): a request WeChat sends
// to the app; none arrives here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
