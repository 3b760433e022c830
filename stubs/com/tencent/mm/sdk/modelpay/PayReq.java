// Stand-in for the legacy WeChat SDK (PayReq), not the real SDK: a WeChat Pay request, signed by the shop's server.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /** 5: pay by WeChat. */
    @Override
    public int getType() {
        return 5;
    }
}
