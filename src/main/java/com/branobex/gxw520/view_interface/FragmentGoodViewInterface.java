package com.branobex.gxw520.view_interface;

/**
 * View contract the goods presenter uses to push header, shop, image-count and comment text.
 */
public interface FragmentGoodViewInterface {
    void setHeader2UIContent(String goodName, String goodPrice,
                             String buySum, String integral);

    void hiddenBottomView();

    void hidden_show_cuxiao(boolean isHidden);

    void setShopMessage(String shopAddress, String distance,
                        boolean statuesShop, String shopName, String shop_qq, String shopId);

    /**
     * Current image position and total image count, for a pager counter.
     */
    void setImageNum(int imageCurrentNum, int imageAllNum);

    void hiddenHongBao();

    void setCommentContent(String commentNum, String addComment);
}
