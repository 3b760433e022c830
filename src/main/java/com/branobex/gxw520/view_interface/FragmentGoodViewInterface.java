/*
 * Callbacks a caller uses to push ready-formatted strings (title, current and old price, points,
 * shop and comment figures) and image counts into a view, plus calls that hide or show single
 * sections of it.
 */
package com.branobex.gxw520.view_interface;

public interface FragmentGoodViewInterface {
    void setHeader2UIContent(String goodTitle, String nowPrice,
                             String oldPrice, String jifen);

    void hiddenBottomView();

    void hidden_show_cuxiao(boolean isShow);

    void setShopMessage(String logo, String shopName,
                        boolean isSelfShop, String focuseNum, String goodsNum, String shopScore);

    /**
     * Total image count and current image position, for a pager counter.
     */
    void setImageNum(int imageAllNum, int imageCurrentNum);

    void hiddenHongBao();

    void setCommentContent(String commentNum, String goodRate);
}
