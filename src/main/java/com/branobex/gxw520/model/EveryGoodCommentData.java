/*
 * Collects one good's review before it is serialized into the comment list. Values go in only
 * through the setters and there are no getters, so only a reflective serializer reads them back
 * out.
 */
package com.branobex.gxw520.model;

/**
 * The comment of one good, sent as an element of the commentList JSON array.
 */
public class EveryGoodCommentData {

    private String isHide;
    private String commentRank;
    private String recId;
    private String goodsId;
    private String content;
    /**
     * Six fixed picture slots, image1 to image6, so one review carries at most six pictures; a
     * slot whose setter is never called stays null.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setCommentRank(String commentRank) {
        this.commentRank = commentRank;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }
}
