/*
 * Builds a FlowLayout of tappable search keyword tags from a list of any of five search models and
 * reports each tap to a listener the caller supplies, as a (type, position) pair.
 * setFlowLayoutAdapter clears the layout, inflates one tag per item in list order, and picks each
 * label by the item's runtime class. HistorySearchData items are also filtered by the fromType
 * given to the constructor, which decides which searchType values are shown. A tap reports type 1
 * for hot-search items, 3 for related categories and 2 for history items, along with the item's
 * index in the list passed in, so the caller should keep that list to resolve the tap.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.HistorySearchData;
import com.branobex.gxw520.model.HotSearchData;
import com.branobex.gxw520.model.SearchResultData;
import com.branobex.gxw520.model.TaoBaoHistoryData;
import com.branobex.gxw520.model.TaoBaoHotSearchData;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class HotSearchFlowLayoutAdapter {

    private Context mContext;

    private int fromType;

    public HotSearchFlowLayoutAdapter(Context mContext, int fromType) {
        this.mContext = mContext;
        this.fromType = fromType;
    }

    private ClickSearchRelativeListenner mListenner;

    /**
     * The listener can be set or replaced at any time; taps that happen while it is null are
     * dropped.
     */
    public void setmListenner(ClickSearchRelativeListenner mListenner) {
        this.mListenner = mListenner;
    }

    public <T> void setFlowLayoutAdapter(ArrayList<T> list_data, FlowLayout myFlowLayout) {
        // Clearing first makes each call replace the tags instead of adding to them, so calling it
        // again with a new list refreshes the layout.
        myFlowLayout.removeAllViews();
        for (int i = 0; i < list_data.size(); i++) {
            T objectData = list_data.get(i);
            // Because it is inflated with a null parent, the layout_ attributes on the item's root
            // are ignored and addView gives the tag the FlowLayout's default layout params.
            final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_flow_layout_search, null);
            TextView tv_item = (TextView) layout.findViewById(R.id.tv_item);
            myFlowLayout.addView(layout);
            OnclicItemSearchListenner onclicItemSearchListenner = null;
            if (onclicItemSearchListenner == null) {
                onclicItemSearchListenner = new OnclicItemSearchListenner();
            }
            // Each tag keeps its own item and index i, and i also counts history tags that end up
            // hidden, so reported positions index the full list, not the visible tags.
            onclicItemSearchListenner.setItemData(objectData, i);
            tv_item.setOnClickListener(onclicItemSearchListenner);
            // An item of none of the classes below still gets a tag, but no text is set on it
            // here.
            if (objectData instanceof HotSearchData) {
                HotSearchData hotSearchData = (HotSearchData) objectData;
                tv_item.setText(hotSearchData.getKeyword());
            } else if (objectData instanceof SearchResultData.RelatedCateBean) {
                SearchResultData.RelatedCateBean relatedCateBean = (SearchResultData.RelatedCateBean) objectData;
                tv_item.setText(relatedCateBean.getCat_name());
            } else if (objectData instanceof HistorySearchData) {
                HistorySearchData historySearchData = (HistorySearchData) objectData;
                int searchType = historySearchData.getSearchType();
                // fromType 0 labels searchType 0 to 3 with a suffix for the kind and hides
                // searchType 4 to 7.
                if (fromType == 0) {
                    if (searchType == 4 || searchType == 5 || searchType == 6 || searchType == 7) {
                        tv_item.setVisibility(View.GONE);
                    } else {
                        if (searchType == 0) {
                            tv_item.setText(historySearchData.getKeyWord() + "(商品)");
                        } else if (searchType == 1) {
                            tv_item.setText(historySearchData.getKeyWord() + "(分类)");
                        } else if (searchType == 2) {
                            tv_item.setText(historySearchData.getKeyWord() + "(品牌)");
                        } else if (searchType == 3) {
                            tv_item.setText(historySearchData.getKeyWord() + "(店铺)");
                        }
                        tv_item.setVisibility(View.VISIBLE);
                    }
                } else if (fromType == 1) {
                    if (searchType == 4 || searchType == 5) {
                        if (searchType == 4) {
                            tv_item.setText(historySearchData.getKeyWord() + "(商品)");
                        } else if (searchType == 5) {
                            tv_item.setText(historySearchData.getKeyWord() + "(店铺)");
                        }
                        tv_item.setVisibility(View.VISIBLE);
                    } else {
                        tv_item.setVisibility(View.GONE);
                    }
                } else if (fromType == 2) {
                    if (searchType == 6 || searchType == 7) {
                        if (searchType == 6) {
                            tv_item.setText(historySearchData.getKeyWord());
                        } else {
                            tv_item.setText(historySearchData.getKeyWord() + "(分类)");
                        }
                    } else {
                        tv_item.setVisibility(View.GONE);
                    }
                }
            } else if (objectData instanceof TaoBaoHistoryData) {
                TaoBaoHistoryData taoBaoHistoryData = (TaoBaoHistoryData) objectData;
                int searchType = taoBaoHistoryData.getSearchType();
                // TaoBaoHistoryData ignores fromType: searchType 0 shows the bare keyword, and any
                // other value adds the same suffix as a category entry.
                if (searchType == 0) {
                    tv_item.setText(taoBaoHistoryData.getKeyWord());
                } else {
                    tv_item.setText(taoBaoHistoryData.getKeyWord() + "(分类)");
                }
            } else if (objectData instanceof TaoBaoHotSearchData.DataBean) {
                TaoBaoHotSearchData.DataBean taoBaoHotSearchData = (TaoBaoHotSearchData.DataBean) objectData;
                tv_item.setText(taoBaoHotSearchData.getKeyword());
            }

        }
    }

    class OnclicItemSearchListenner implements View.OnClickListener {

        private Object itemObject;

        private int position;

        public void setItemData(Object itemObject, int position) {
            this.itemObject = itemObject;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // type stays 0 for an item of any class not tested below.
            int type = 0;
            if (itemObject instanceof HotSearchData || itemObject instanceof TaoBaoHotSearchData.DataBean) {
                type = 1;
            } else if (itemObject instanceof SearchResultData.RelatedCateBean) {
                type = 3;
            } else if (itemObject instanceof HistorySearchData || itemObject instanceof TaoBaoHistoryData) {
                type = 2;
            }
            if (mListenner != null) {
                // position is the index the tag was built with, so the third item in the list
                // reports 2.
                mListenner.clickSearchItem(type, position);
            }

        }
    }

    public interface ClickSearchRelativeListenner {
        void clickSearchItem(int type, int position);
    }

}
