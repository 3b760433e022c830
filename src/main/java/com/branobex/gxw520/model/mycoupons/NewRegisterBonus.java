/*
 * show is a string, so test it with "1".equals(show), which also handles a null flag.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;

/** 新人红包 */
public class NewRegisterBonus {

    /** 是否显示：0 不显示，1 显示 */
    @Expose
    private String show;
    @Expose
    private String pic;

    public String getShow() {
        return show;
    }

    public String getPic() {
        return pic;
    }
}
