// Stand-in for the legacy WeChat SDK (PayResp), not the real SDK: WeChat's answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** 5: pay by WeChat. */
    @Override
    public int getType() {
        return 5;
    }
}
