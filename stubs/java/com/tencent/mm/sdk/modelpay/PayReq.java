// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): the payment request
// the app hands to WeChat; it carries the server's prepay order.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String sign;
}
