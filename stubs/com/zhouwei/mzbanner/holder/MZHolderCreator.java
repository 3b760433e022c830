// Small working replacement for MZBannerView's MZHolderCreator: hands the banner a new holder for each page it builds.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
