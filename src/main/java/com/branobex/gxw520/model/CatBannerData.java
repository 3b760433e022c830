package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the category banner request.
 */
public class CatBannerData {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Adds no members, so it carries exactly the fields of the mall banner under its own type name;
     * CommonBannerImage shows and routes it through its ShoppingMallHomeData.BannerBean branch.
     */
    public static class BannerBean extends ShoppingMallHomeData.BannerBean {
    }
}
