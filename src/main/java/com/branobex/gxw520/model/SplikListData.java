/*
 * Holds two lists, ads as SpikeAdBean and entries as SpikeBean, both null until set.
 */
package com.branobex.gxw520.model;

import java.util.List;

public class SplikListData {

    private List<SpikeAdBean> spikeAd;
    private List<SpikeBean> spikeList;

    public List<SpikeAdBean> getSpikeAd() {
        return spikeAd;
    }

    public void setSpikeAd(List<SpikeAdBean> spikeAd) {
        this.spikeAd = spikeAd;
    }

    public List<SpikeBean> getSpikeList() {
        return spikeList;
    }

    public void setSpikeList(List<SpikeBean> spikeList) {
        this.spikeList = spikeList;
    }


    /**
     * Declares no members of its own; every field and accessor comes from
     * ShoppingMallHomeData.IndexAdOneBean.
     */
    public static class SpikeAdBean extends ShoppingMallHomeData.IndexAdOneBean{
    }
}
